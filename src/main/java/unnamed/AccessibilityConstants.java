package unnamed;

/**
 * 权限 SDK 自动授权所用的无障碍服务
 */
public final class AccessibilityConstants {
    /** 权限 SDK (com.test.rommatch) 的无障碍服务类名; 本程序不含此服务, 故自动授权不可用, 走手动授权 */
    public static final String SERVICE_CLASS_NAME = "com.test.rommatch.service.AutoPermissionAccessibilityService";

    private AccessibilityConstants() {
    }
}

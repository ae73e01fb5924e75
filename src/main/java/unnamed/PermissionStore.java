package unnamed;

/**
 * 权限 SDK 的本地数据
 */
public class PermissionStore {

    /** 读入已下载的 ROM 规则 */
    public static void load() {
        SdkConfigManager.getInstance().reload();
    }
}

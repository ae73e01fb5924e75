/*
 * PermissionDialog treats null or empty types as every type.
 */
package unnamed;

/**
 * 一次权限申请: 要开启的权限类型
 */
public class PermissionRequest {
    public final int[] types;

    public PermissionRequest(int... types) {
        this.types = types;
    }
}

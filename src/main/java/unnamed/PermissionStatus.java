/*
 * Immutable pair of a permission type and its PermissionChecker status value.
 */
package unnamed;

/**
 * 某项权限的状态 (状态值同 PermissionChecker: 3 已授权)
 */
public class PermissionStatus {
    public final int type;
    public final int status;

    public PermissionStatus(int type, int status) {
        this.type = type;
        this.status = status;
    }
}

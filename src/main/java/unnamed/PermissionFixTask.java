package unnamed;

/**
 * 权限修复任务
 */
public class PermissionFixTask {

    public interface FixCallback {
        /**
         * @param result 修复后仍未授权的权限数
         */
        void onFinish(int result);
    }
}

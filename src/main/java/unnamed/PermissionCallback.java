/*
 * Receives the denied and granted permission lists from a request.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {
    void onDenied(List<String> deniedPermissions, boolean doNotAskAgain);
    void onGranted(List<String> grantedPermissions, boolean allGranted);
}

/*
 * Callback that asks for one permission from an activity and reports through a ShareListener.
 */
package unnamed;

import android.app.Activity;

public interface PermissionActionListener {

    void onPermissionRequest(Activity activity, String permission, ShareListener listener);
}

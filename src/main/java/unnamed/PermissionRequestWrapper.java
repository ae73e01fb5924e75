/*
 * Binds a PermissionBuilder to one PermissionTask so callers can show the handle-permission dialog
 * without passing the task each time. Every method forwards to showHandlePermissionDialog with
 * true as the second argument. The last argument is either a custom dialog, a rationale fragment,
 * or a permission list with title, negative and settings texts.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.permissionx.guolindev.dialog.RationaleDialogFragment;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;

public class PermissionRequestWrapper {
    private PermissionBuilder permissionBuilder;
    private PermissionTask chain;

    public PermissionRequestWrapper(PermissionBuilder permissionBuilder, PermissionTask chain){
        this.permissionBuilder = permissionBuilder;
        this.chain = chain;
    }

    public void requestCallback(@NonNull ReasonDialog callback){
        permissionBuilder.showHandlePermissionDialog(chain, true, callback);
    }

    public void showRationale(@NonNull RationaleDialogFragment fragment){
        permissionBuilder.showHandlePermissionDialog(chain, true, fragment);
    }

    public void request(List<String> permissions, String title, String negativeStr) {
        // Same as requestWithMessages with a null settings text.
        requestWithMessages(permissions, title, negativeStr, null);
    }

    public void requestWithMessages(List<String> permissions, String title, String negativeStr, String settings){
        permissionBuilder.showHandlePermissionDialog(chain, true, permissions,title, negativeStr,settings);
    }
}

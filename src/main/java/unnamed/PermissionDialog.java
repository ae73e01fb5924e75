/*
 * Builds one AlertDialog listing the titles of openable permissions that are not yet granted,
 * optionally narrowed to a PermissionRequest's types. Both buttons, and the case with nothing to
 * fix, end in the FixCallback with a count; the positive button first opens the settings page of
 * the first listed type only.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lorvaria.cleaner.R;
import com.test.rommatch.entity.AutoPermission;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限修复引导弹窗: 列出未开启的权限, 逐项打开系统设置页
 */
public class PermissionDialog {
    /**
     * Passed to checkStatus as its source argument.
     */
    private final int scene;
    private PermissionFixTask.FixCallback fixCallback;
    private AlertDialog dialog;

    public PermissionDialog(int scene, int style) {
        this.scene = scene;
    }

    public void setFixCallback(PermissionFixTask.FixCallback fixCallback) {
        this.fixCallback = fixCallback;
    }

    public void show(Context context, PermissionRequest request) {
        List<String> names = new ArrayList<>();
        int firstType = 0;
        for (AutoPermission permission : PermissionRepository.getOpenablePermissions()) {
            int type = permission.getPermissionType();
            // A null request, or one whose types are null or empty, lets every openable type
            // through (see contains).
            if ((request == null || contains(request.types, type))
                    && PermissionChecker.checkStatus(context, type, scene) != PermissionChecker.STATUS_GRANTED) {
                names.add(permission.getTitle());
                // Zero means "not set yet"; no type in the permission table is 0, so the first
                // match stays.
                if (firstType == 0) {
                    firstType = type;
                }
            }
        }
        if (names.isEmpty()) {
            // With nothing to fix, the callback gets 0 at once and no dialog is built.
            finish(0);
            return;
        }
        int type = firstType;
        // The count is taken at show time and is not rechecked after the settings page returns;
        // for example, three denied types report 3 whether the user opens the page or cancels.
        int left = names.size();
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(TextUtils.join("\n", names))
                .setPositiveButton(R.string.permission_dialog_open, (d, which) -> {
                    try {
                        // FLAG_ACTIVITY_NEW_TASK lets this start work from a non-Activity context;
                        // a failed start is logged and the callback still runs.
                        context.startActivity(PermissionRepository.settingsIntent(context, type)
                                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish(left);
                })
                .setNegativeButton(R.string.permission_dialog_cancel, (d, which) -> finish(left))
                .create();
        dialog.show();
    }

    private static boolean contains(int[] types, int type) {
        if (types == null || types.length == 0) {
            return true;
        }
        for (int t : types) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private void finish(int left) {
        if (fixCallback != null) {
            fixCallback.onFinish(left);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

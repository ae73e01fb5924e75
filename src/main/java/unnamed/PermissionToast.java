/*
 * Shows a long toast explaining a permission, placed relative to an on-screen rectangle. initToast
 * builds the toast once; showTip does nothing until it has run. release drops the toast so that a
 * later initToast can build a fresh one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.test.rommatch.R;

public class PermissionToast implements PermissionTip {
    private TextView tipsText;
    private View toastView;
    private Toast toast;

    public PermissionToast() {
    }

    /**
     * Unknown type ids give -1, and showTip then keeps whatever text the toast already had.
     */
    private static int getTipResId(int typeId) {
        switch (typeId) {
            case 1:
                return R.string.float_window_desc;
            case 2:
                return R.string.notification;
            case 3:
                return R.string.auto_start;
            case 10:
                return R.string.allow_notification;
            case 31:
                return R.string.write_settings;
            case 32:
                return R.string.lock_screen_display;
            case 100:
                return R.string.bg_start_activity;
            default:
                return -1;
        }
    }

    @Override
    public void initToast(Context context) {
        if (toast != null) {
            return;
        }

        if (context == null) {
            return;
        }

        toast = new Toast(context);
        toastView = LayoutInflater.from(context).inflate(R.layout.permission_toast_layout, null);
        toast.setView(toastView);
        tipsText = toastView.findViewById(R.id.tips_textview);
        toast.setDuration(Toast.LENGTH_LONG);
    }

    @Override
    public void showTip(Rect rect, int typeId) {
        if (rect == null) {
            return;
        }

        if (toast == null) {
            return;
        }

        // The offset is measured from the screen's vertical center. With a screen height of 2000
        // and rect.bottom at 600, the offset is -(1000 - 600) = -400.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, -(DisplayUtils.getScreenHeight() / 2 - rect.bottom));
        toast.show();

        if (tipsText != null) {
            int resId = getTipResId(typeId);
            if (resId == -1) {
                return;
            }
            // The text is set after show(), so it updates a toast that is already displayed.
            tipsText.setText(Html.fromHtml(toastView.getContext().getString(resId)));
        }
    }

    @Override
    public void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    @Override
    public void release() {
        if (toast != null) {
            toast.cancel();
            toast = null;
            toastView = null;
        }
    }
}

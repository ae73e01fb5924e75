package unnamed;

import android.content.Context;
import android.graphics.Rect;

/** A tip shown over a system settings page, next to the permission to turn on. */
public interface PermissionTip {
    void initToast(Context context);

    void showTip(Rect rect, int typeId);

    void cancel();

    void release();
}

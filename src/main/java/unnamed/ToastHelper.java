/*
 * Creates toasts from the application context of whatever context is passed in. show drops a null
 * context or empty text, then shows a short toast; makeToast and showToast are other names for
 * makeText and show.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts shown with the application context, so a closing screen does not cut them short.
 */
public class ToastHelper {

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // context must not be null here, because only show checks it.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static Toast makeToast(Context context, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public static void show(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}

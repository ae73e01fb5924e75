package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Tells the developer of a debug build what the SDK found (a toast on the main thread). */
public final class MessageNotifier {
    private MessageNotifier() {
    }

    public static void show(Context context, String message) {
        if (SceneAdSdk.isDebug() && context != null) {
            ThreadUtils.runOnMainThread(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
        }
    }
}

package unnamed;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.umeng.analytics.MobclickAgent;

/**
 * Umeng counting events.
 */
public final class Statistics {

    private Statistics() {
    }

    public static void onEvent(String eventId) {
        Log.i("Statistics", String.valueOf(eventId));
        try {
            MobclickAgent.onEvent(Utils.getApp(), eventId);
        } catch (RuntimeException | LinkageError e) {
            // LinkageError: Umeng's bytecode fails verification on hosts that verify it (JVM without -noverify)
            Log.w("Statistics", "umeng onEvent failed", e);
        }
    }
}

package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Lock-screen ads: records pull-up launches and stops when the app is in review. */
public class LockScreenAdTrigger {
    private static final LockScreenAdTrigger INSTANCE = new LockScreenAdTrigger();
    private static final String PREFS = "lock_screen_ad";

    private volatile boolean enabled = true;

    public static LockScreenAdTrigger getInstance() {
        return INSTANCE;
    }

    /** Counts a launch from the lock screen, with its time. */
    public void recordLaunch() {
        android.content.SharedPreferences p = SceneAdSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        p.edit().putInt("launch_count", p.getInt("launch_count", 0) + 1)
                .putLong("launch_time", System.currentTimeMillis()).apply();
    }

    /** Stops lock-screen ads for this run. */
    public void unregisterReceiver(Context context) {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

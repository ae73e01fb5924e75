/*
 * Keeps start-flow flags in two places. Volatile statics reset with the process: skip, loading,
 * alias launch, start recorded and resume time. Keys in the ad_config preferences survive
 * restarts. Persisted getters and setters reach the preferences through SceneAdSdk.getApplication,
 * so that application must exist before they are called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

/** Start-flow ad flags: what the splash and pre-loaded ads may do, and what the start screen recorded. */
public class AdConfig {
    private static final String PREFS = "ad_config";
    private static volatile boolean skipNext;
    private static volatile boolean loading;
    private static volatile boolean aliasLaunch;
    private static volatile boolean startRecorded;
    private static volatile long resumedTime;

    /**
     * The preferences are looked up on each call; getSharedPreferences returns the same instance
     * for the same name.
     */
    private static SharedPreferences prefs() {
        return SceneAdSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isAdEnabled() {
        return prefs().getBoolean("ad_enabled", true);
    }

    public static boolean isAdBlocked() {
        return prefs().getBoolean("ad_blocked", false);
    }

    public static boolean isSkipNext() {
        return skipNext;
    }

    public static void setSkipNext(boolean value) {
        skipNext = value;
    }

    /** Whether a show of the pre-loaded ad was asked for. */
    public static boolean isShowEnabled() {
        // Defaults to true, so a show counts as requested until setShowRequested(false) has been
        // written.
        return prefs().getBoolean("show_requested", true);
    }

    public static void setShowRequested(boolean value) {
        prefs().edit().putBoolean("show_requested", value).apply();
    }

    /**
     * Inverse of the loading flag: true until setLoading(true), and true again after
     * setLoading(false).
     */
    public static boolean canLoadAd() {
        return !loading;
    }

    public static void setLoading(boolean value) {
        loading = value;
    }

    public static void setAliasLaunch(boolean value) {
        aliasLaunch = value;
    }

    public static boolean isAliasLaunch() {
        return aliasLaunch;
    }

    public static void setStartRecorded(boolean value) {
        startRecorded = value;
    }

    public static boolean isStartRecorded() {
        return startRecorded;
    }

    public static void markResumed() {
        // Wall-clock milliseconds; 0 means markResumed has not run in this process.
        resumedTime = System.currentTimeMillis();
    }

    public static long getResumedTime() {
        return resumedTime;
    }

    public static void setWallpaperApplied(boolean value) {
        prefs().edit().putBoolean("wallpaper_applied", value).apply();
    }

    public static boolean isWallpaperSet() {
        return prefs().getBoolean("wallpaper_applied", false);
    }

    public static int getWidgetAddCount() {
        return prefs().getInt("widget_add_count", 0);
    }
}

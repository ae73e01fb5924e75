/*
 * Static reads and writes over one shared-preferences file, opened through the utility library's
 * app object, so the Context parameters many methods take are never used to reach it. Eleven
 * methods only forward to isRestrictedMode, some of them negated, and the two widget getters read
 * the same key. Unset keys fall back to defaults chosen per method: the launch, first-start,
 * ad-enabled and new-user flags default to true, and most others to false, 0 or an empty string.
 * Writes use apply, so they return before the file is saved. A few methods read system state
 * instead: the animator scale, storage access and the network.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * App state kept in SharedPreferences: audit (review) mode, ad switches and times, launch, guide, score,
 * tab cache, widget, permission and user-info records.
 */
public final class AdTimeStore {

    private static final String PREFS = "ad_time_store";
    /**
     * Thirty seconds, the window isInCooldown measures from the last shown ad.
     */
    private static final long AD_COOLDOWN_MILLIS = 30 * 1000L;

    private static final String KEY_AUDIT = "audit_open";
    private static final String KEY_AD_ENABLED = "ad_enabled";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    private static final String KEY_ONEKEY_CLEAN = "onekey_clean";
    private static final String KEY_LAST_BOOST_TIME = "last_boost_time";
    private static final String KEY_TABS = "tabs_json";
    private static final String KEY_HOME_GUIDE = "home_guide_shown";
    private static final String KEY_GUIDE = "guide_shown";
    private static final String KEY_SAVED_SCORE = "saved_score";
    private static final String KEY_SCORE = "score";
    private static final String KEY_LAUNCH_TIME = "launch_time";
    private static final String KEY_LAUNCH_FLAG = "launch_flag";
    private static final String KEY_RESUME_FLAG = "resume_flag";
    private static final String KEY_CHANNEL = "channel_name";
    private static final String KEY_WIDGET_REQUESTED = "widget_requested";
    private static final String KEY_WIDGET_ENABLED = "widget_enabled";
    private static final String KEY_TIMESTAMP = "timestamp";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_FIRST_START_HOME = "first_start_home";
    private static final String KEY_PERMISSION_TIME = "permission_request_time";
    private static final String KEY_NEW_USER = "account_new_user";

    private AdTimeStore() {
    }

    /**
     * Opens the file on each call; the platform caches the instance, so repeated calls stay cheap.
     */
    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    private static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    // ---- audit (review) mode: no ads, no extra tabs
    public static void setAuditOpen(Context context, boolean open) {
        putBoolean(KEY_AUDIT, open);
    }

    /**
     * The context is ignored, which is why isAdSwitchEnabled can pass null.
     */
    public static boolean isRestrictedMode(Context context) {
        return sp().getBoolean(KEY_AUDIT, false);
    }

    public static boolean isInReview(Context context) {
        return isRestrictedMode(context);
    }

    public static boolean isReview(Context context) {
        return isRestrictedMode(context);
    }

    public static boolean isMarket(Context context) {
        return isRestrictedMode(context);
    }

    public static boolean isAdFree(Context context) {
        return isRestrictedMode(context);
    }

    public static boolean isAdDisabled(Context context) {
        return isRestrictedMode(context);
    }

    public static boolean isAdBlocked(Context context) {
        return isRestrictedMode(context);
    }

    public static boolean shouldSkipAd(Context context) {
        return isRestrictedMode(context);
    }

    public static boolean isAdShowable(Context context) {
        return !isRestrictedMode(context);
    }

    public static boolean shouldShowAd(Context context) {
        return !isRestrictedMode(context);
    }

    public static boolean canShowAd(Context context) {
        return !isRestrictedMode(context);
    }

    public static boolean isAdSwitchEnabled() {
        return !isRestrictedMode(null);
    }

    // ---- ad switch and times
    public static void setAdEnabled(Context context, boolean enabled) {
        putBoolean(KEY_AD_ENABLED, enabled);
    }

    /**
     * Ads count as on until something saves false.
     */
    public static boolean isAdEnabled() {
        return sp().getBoolean(KEY_AD_ENABLED, true);
    }

    /** The home screen starts a fresh ad round. */
    public static void refresh() {
        putBoolean(KEY_AD_ENABLED, true);
    }

    /** Ads wait until the splash has recorded this launch. */
    public static boolean isAdReady() {
        // The launch time reads 0 until setLaunchTime stores one, so this stays false before that.
        return getStartTime() > 0;
    }

    public static void setLastAdTime(long time) {
        putLong(KEY_LAST_AD_TIME, time);
    }

    /**
     * Stamps the current time as the last ad time that isInCooldown measures from.
     */
    public static void markShown() {
        setLastAdTime(System.currentTimeMillis());
    }

    public static long getLastShownTime() {
        return sp().getLong(KEY_LAST_AD_TIME, 0L);
    }

    /**
     * Example: an ad shown 10 s ago gives 10000 < 30000, so true. With no ad ever recorded the
     * last time is 0 and the gap is the whole clock value, so false.
     */
    public static boolean isInCooldown(Context context) {
        return System.currentTimeMillis() - getLastShownTime() < AD_COOLDOWN_MILLIS;
    }

    // ---- clean and boost records
    public static void markOnekeyClean() {
        markClean(true);
    }

    public static void markNormalClean() {
        markClean(false);
    }

    /**
     * The time and the one-key flag go in one edit, so a reader never sees the new time paired
     * with the old flag.
     */
    private static void markClean(boolean onekey) {
        sp().edit().putLong(KEY_LAST_CLEAN_TIME, System.currentTimeMillis()).putBoolean(KEY_ONEKEY_CLEAN, onekey).apply();
    }

    public static long getLastTime() {
        return sp().getLong(KEY_LAST_CLEAN_TIME, 0L);
    }

    /**
     * AdSdkHelper.refreshBoostTime writes the current time here, and it reads 0 until then.
     */
    public static void setLastBoostTime(long time) {
        putLong(KEY_LAST_BOOST_TIME, time);
    }

    public static long getLastBoostTime() {
        return sp().getLong(KEY_LAST_BOOST_TIME, 0L);
    }

    // ---- tabs cache
    public static String getCachedTabJson() {
        // Returns an empty string, not null, when no tabs were saved.
        return sp().getString(KEY_TABS, "");
    }

    public static void saveTabs(String json) {
        sp().edit().putString(KEY_TABS, json).apply();
    }

    // ---- guides
    public static void markHomeGuideShown() {
        putBoolean(KEY_HOME_GUIDE, true);
    }

    public static boolean hasShownHomeGuide() {
        return sp().getBoolean(KEY_HOME_GUIDE, false);
    }

    public static void markGuideShown() {
        putBoolean(KEY_GUIDE, true);
    }

    /** The style-3 home guide is shown once: after that the user counts as known. */
    public static boolean isNewUser() {
        // Reads the guide flag, so it turns true after markGuideShown and stays true.
        return sp().getBoolean(KEY_GUIDE, false);
    }

    // ---- score
    public static void saveScore(float score) {
        sp().edit().putFloat(KEY_SAVED_SCORE, score).apply();
    }

    /** Resets the saved score before a new scan. */
    public static void saveScanFlag(int flag) {
        // The int is stored as the float score, so 0 becomes 0.0f and replaces any earlier score.
        // setScore writes a separate int key.
        saveScore(flag);
    }

    public static float getSavedScore() {
        return sp().getFloat(KEY_SAVED_SCORE, 0f);
    }

    public static void setScore(int score) {
        sp().edit().putInt(KEY_SCORE, score).apply();
    }

    public static int getScore() {
        return sp().getInt(KEY_SCORE, 0);
    }

    // ---- animations
    public static boolean isAnimationEnabled() {
        // Reads the system animator duration scale, taking 1 when unset. Only an exact 0, the off
        // setting, returns false.
        return Settings.Global.getFloat(Utils.getApp().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
    }

    /** The clean queue waits between items while animations run. */
    public static boolean isQueueBusy() {
        return isAnimationEnabled();
    }

    // ---- launch
    public static void setLaunchTime(long time) {
        putLong(KEY_LAUNCH_TIME, time);
    }

    public static long getStartTime() {
        return sp().getLong(KEY_LAUNCH_TIME, 0L);
    }

    public static void setLaunchFlag(Context context, boolean flag) {
        putBoolean(KEY_LAUNCH_FLAG, flag);
    }

    public static boolean isFirstLaunch(Context context) {
        // True until setLaunchFlag stores false.
        return sp().getBoolean(KEY_LAUNCH_FLAG, true);
    }

    public static void setResumeFlag(Context context, boolean flag) {
        putBoolean(KEY_RESUME_FLAG, flag);
    }

    public static void setChannelName(String channel) {
        sp().edit().putString(KEY_CHANNEL, channel).apply();
    }

    /** The first recorded time; saved on first call. */
    public static long getTimestamp() {
        // 0 marks a time not yet saved. The first call stores the current time, and later calls
        // return that same value.
        long time = sp().getLong(KEY_TIMESTAMP, 0L);
        if (time == 0L) {
            time = System.currentTimeMillis();
            putLong(KEY_TIMESTAMP, time);
        }
        return time;
    }

    // ---- widgets
    public static boolean isWidgetRequested() {
        return sp().getBoolean(KEY_WIDGET_REQUESTED, false);
    }

    public static void setWidgetRequested(boolean requested) {
        putBoolean(KEY_WIDGET_REQUESTED, requested);
    }

    public static void setWidgetEnabled(boolean enabled) {
        putBoolean(KEY_WIDGET_ENABLED, enabled);
    }

    public static boolean shouldRefreshNewWidget() {
        // Both widget getters read the one flag setWidgetEnabled writes.
        return sp().getBoolean(KEY_WIDGET_ENABLED, false);
    }

    public static boolean shouldUpdateCleanWidget() {
        return sp().getBoolean(KEY_WIDGET_ENABLED, false);
    }

    // ---- user info
    public static String getUserInfoJson() {
        return sp().getString(KEY_USER_INFO, "");
    }

    public static void putUserInfoJson(String json) {
        sp().edit().putString(KEY_USER_INFO, json).apply();
    }

    public static void saveAccountState(Context context, boolean isNewUser) {
        putBoolean(KEY_NEW_USER, isNewUser);
    }

    public static boolean isExpired(Context context) {
        // Inverted: an unset new-user flag counts as new, so the account is not expired until
        // saveAccountState stores false.
        return !sp().getBoolean(KEY_NEW_USER, true);
    }

    // ---- permissions
    public static boolean isFirstStart(Context context) {
        return sp().getBoolean(KEY_FIRST_START_HOME, true);
    }

    public static void setFirstStartHomeFlag(Context context, boolean flag) {
        putBoolean(KEY_FIRST_START_HOME, flag);
    }

    public static boolean isHomePermissionDialogShown(Context context) {
        // Both dialog checks negate isFirstStart, so they turn true once setFirstStartHomeFlag
        // stores false.
        return !isFirstStart(context);
    }

    public static boolean isFirstStartDialogShown(Context context) {
        return !isFirstStart(context);
    }

    public static long getLastPermissionRequestTime(Context context) {
        return sp().getLong(KEY_PERMISSION_TIME, 0L);
    }

    public static void setLastPermissionRequestTime(Context context, long time) {
        putLong(KEY_PERMISSION_TIME, time);
    }

    public static boolean hasRequestedPermission(Context context) {
        // Any stored time above 0 counts as requested. getPermissionList returns the negation.
        return getLastPermissionRequestTime(context) > 0;
    }

    /** Whether the permission list still has to be asked for (force init). */
    public static boolean getPermissionList(Context context) {
        return !hasRequestedPermission(context);
    }

    /** Big-file scanning walks shared storage, so it needs storage access. */
    public static boolean isEnabled(Context context) {
        // On Android 11 and later, all-files access is enough. Otherwise, or without that access,
        // the read-storage permission decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isStorageManager()) {
            return true;
        }
        return context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean isStorageManager() {
        try {
            return Environment.isExternalStorageManager();
        } catch (RuntimeException e) {
            // the package has no uid entry (e.g. on a host without a package manager record)
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAlive(Context context) {
        // A missing connectivity service and no active network both give false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

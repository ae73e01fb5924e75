/*
 * Keeps app-wide account, launch, ad and timing values in one private SharedPreferences file,
 * behind static getters and setters. Each accessor opens the file through the app context from
 * Utils, so callers pass no context. Unset booleans read false, and unset times and counts read 0.
 * Writes use apply, so later reads in the same process see them at once while the write to disk
 * happens in the background. Login state is not a key in this file; it comes from stored user
 * info.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

/**
 * App-wide account, launch and screen-ad flags, kept in SharedPreferences.
 */
public final class AccountManager {

    /**
     * Renaming the file or any key string loses the value stored under the old name, because reads
     * then fall back to their defaults.
     */
    private static final String PREFS = "account_manager";
    private static final String KEY_ALIAS_LAUNCH = "launched_from_alias";
    private static final String KEY_RETURN_HOME = "return_home_pending";
    private static final String KEY_BOOST_PENDING = "boost_pending";
    private static final String KEY_CLEAN_PENDING = "clean_pending";
    private static final String KEY_HOME_FLAG = "home_flag";
    private static final String KEY_DESTROY_FLAG = "destroy_flag";
    private static final String KEY_REVIEW_FLAG = "review_flag";
    private static final String KEY_AD_LIMITED = "ad_limited";
    private static final String KEY_VIP = "vip";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_SCREEN_AD_DISABLED = "screen_ad_disabled";
    private static final String KEY_SKIP_SCREEN_AD = "skip_screen_ad";
    private static final String KEY_SCREEN_AD_PENDING = "screen_ad_pending";
    private static final String KEY_AD_FINISHED = "ad_finished";
    private static final String KEY_USER_AB = "user_ab_enabled";
    private static final String KEY_WALLPAPER_SET = "wallpaper_set";
    private static final String KEY_LAUNCH_MARKED = "launch_marked";
    private static final String KEY_LAUNCH_RESUME_TIME = "launch_resume_time";
    private static final String KEY_FUNC_REFRESH_TIME = "func_refresh_time";
    private static final String KEY_ACTION_TIME = "last_action_time";
    private static final String KEY_PLAIN_LAUNCH = "plain_launch";
    private static final String KEY_OPEN_NUMBER = "open_number";
    private static final String KEY_SHOW_COUNT = "show_count";
    private static final String KEY_PERIOD_START = "period_start";
    private static final String KEY_LAST_SHOW_TIME = "last_show_time";

    private AccountManager() {
    }

    /**
     * Looked up on every call; the platform returns the same instance for the same file name
     * within a process, so every accessor shares one store.
     */
    private static SharedPreferences sp() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as false, so each flag starts off until a setter stores true.
     */
    private static boolean get(String key) {
        return sp().getBoolean(key, false);
    }

    private static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * A time never stored reads as 0, so "now minus it" is larger than any interval.
     */
    private static long getTime(String key) {
        return sp().getLong(key, 0L);
    }

    private static void putTime(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void setLaunchedFromAlias(boolean value) {
        put(KEY_ALIAS_LAUNCH, value);
    }

    public static boolean isReturnHomePending() {
        return get(KEY_RETURN_HOME);
    }

    public static void setReturnHomePending(boolean value) {
        put(KEY_RETURN_HOME, value);
    }

    public static void setBoostPending(boolean value) {
        put(KEY_BOOST_PENDING, value);
    }

    /** Back is held while a boost is still pending. */
    public static boolean isBackBlocked() {
        // Reads the same key that setBoostPending writes, so storing true there holds Back until
        // false is stored.
        return get(KEY_BOOST_PENDING);
    }

    public static void setCleanPending(boolean value) {
        put(KEY_CLEAN_PENDING, value);
    }

    /** Logged in once the account's user info has been stored. */
    public static boolean isLoggedIn() {
        // TextUtils.isEmpty treats null and "" alike, so either value reads as logged out.
        return !TextUtils.isEmpty(AdTimeStore.getUserInfoJson());
    }

    public static boolean isLogin() {
        // Same answer as isLoggedIn.
        return isLoggedIn();
    }

    public static void setHomeFlag(boolean value) {
        put(KEY_HOME_FLAG, value);
    }

    public static void setDestroyFlag(boolean value) {
        put(KEY_DESTROY_FLAG, value);
    }

    public static void setReviewFlag(boolean value) {
        put(KEY_REVIEW_FLAG, value);
    }

    public static boolean isAdLimited() {
        return get(KEY_AD_LIMITED);
    }

    public static void setAdLimited(boolean value) {
        put(KEY_AD_LIMITED, value);
    }

    public static boolean isVip() {
        return get(KEY_VIP);
    }

    public static boolean isEnabled() {
        return get(KEY_ENABLED);
    }

    public static boolean isScreenAdDisabled() {
        return get(KEY_SCREEN_AD_DISABLED);
    }

    public static boolean shouldSkipScreenAd() {
        return get(KEY_SKIP_SCREEN_AD);
    }

    public static void setSkipScreenAd(boolean value) {
        put(KEY_SKIP_SCREEN_AD, value);
    }

    public static boolean isScreenAdPending() {
        return get(KEY_SCREEN_AD_PENDING);
    }

    public static void setScreenAdPending(boolean value) {
        put(KEY_SCREEN_AD_PENDING, value);
    }

    public static void setAdFinished(boolean value) {
        put(KEY_AD_FINISHED, value);
    }

    public static boolean isUserAbEnabled() {
        return get(KEY_USER_AB);
    }

    public static boolean isWallpaperSet() {
        return get(KEY_WALLPAPER_SET);
    }

    public static void setWallpaperSet(boolean value) {
        put(KEY_WALLPAPER_SET, value);
    }

    public static void setLaunchMarked(boolean value) {
        put(KEY_LAUNCH_MARKED, value);
    }

    public static void onLaunchResume() {
        // Stores wall-clock milliseconds, so changing the device clock shifts any interval
        // measured from this value.
        putTime(KEY_LAUNCH_RESUME_TIME, System.currentTimeMillis());
    }

    public static long getFuncRefreshTime() {
        return getTime(KEY_FUNC_REFRESH_TIME);
    }

    public static void setFuncRefreshTime(long time) {
        putTime(KEY_FUNC_REFRESH_TIME, time);
    }

    /** Last time a function was used from the notification bar. */
    public static long getLastFuncUseTime() {
        // Reads the same key as getLastActionTime, the one saveActionTime writes, so the
        // notification-bar use time and the last action time are one value.
        return getTime(KEY_ACTION_TIME);
    }

    public static long getLastActionTime() {
        return getTime(KEY_ACTION_TIME);
    }

    public static void saveActionTime(long time) {
        putTime(KEY_ACTION_TIME, time);
    }

    public static void setPlainLaunch(boolean value) {
        put(KEY_PLAIN_LAUNCH, value);
    }

    public static int getOpenNumber() {
        // Unset reads as 0. Changing the number means a read and then a separate write, two steps
        // with nothing tying them together.
        return sp().getInt(KEY_OPEN_NUMBER, 0);
    }

    public static void setOpenNumber(int number) {
        sp().edit().putInt(KEY_OPEN_NUMBER, number).apply();
    }

    public static int getShowCount() {
        // The show count, the period start and the last show time are stored separately, and
        // nothing in this class resets the count when a new period starts.
        return sp().getInt(KEY_SHOW_COUNT, 0);
    }

    public static void setShowCount(int count) {
        sp().edit().putInt(KEY_SHOW_COUNT, count).apply();
    }

    public static long getPeriodStart() {
        return getTime(KEY_PERIOD_START);
    }

    public static void setPeriodStart(long time) {
        // Expects milliseconds, like the other stored times, so it can be compared with them and
        // with System.currentTimeMillis.
        putTime(KEY_PERIOD_START, time);
    }

    public static long getLastShowTime() {
        return getTime(KEY_LAST_SHOW_TIME);
    }

    public static void setLastShowTime(long time) {
        putTime(KEY_LAST_SHOW_TIME, time);
    }
}

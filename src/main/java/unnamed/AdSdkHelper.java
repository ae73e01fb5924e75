/*
 * Static accessors over one shared-preferences file: review and hidden flags that gate showing
 * ads, a boost counter, and per-day report markers stored as date strings. Methods without a
 * context reach the file through the application the SDK returns.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The app's ad switches and the dates and times of ad-related reports, kept in shared preferences. */
public class AdSdkHelper {
    private static final String PREFS = "ad_sdk_helper";
    private static final String KEY_REVIEW = "review_mode";
    private static final String KEY_AD_HIDDEN = "ad_hidden";
    private static final String KEY_BOOST_FLAG = "boost_flag";
    private static final String KEY_BOOST_COUNT = "boost_count";
    private static final String KEY_SPEED_TASK_DATE = "speed_task_date";
    private static final String KEY_CHANNEL_REPORT_DATE = "channel_report_date";
    private static final String KEY_RESET_REPORT_DATE = "reset_report_date";
    private static final String KEY_IMAGE_CACHE_TYPE = "image_cache_type";

    /**
     * MODE_PRIVATE keeps the file to this app, and the same name opens the same file from any
     * context.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(SceneAdSdk.getApplication());
    }

    /**
     * Formats the current date as yyyy-MM-dd in the default locale and time zone. Two saves on the
     * same local day therefore store equal strings, and a caller can compare them to skip a second
     * report that day.
     */
    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }

    /** Whether the app runs in store-review mode, where it shows no ads. */
    public static boolean isReviewMode(Context context) {
        return prefs(context).getBoolean(KEY_REVIEW, false);
    }

    /**
     * Review mode wins: when it is on, ads count as hidden whatever the hidden flag holds.
     * isAdDisabled returns this result and isShowAllowed returns its negation.
     */
    public static boolean isAdHidden(Context context) {
        return isReviewMode(context) || prefs(context).getBoolean(KEY_AD_HIDDEN, false);
    }

    public static boolean isAdDisabled(Context context) {
        return isAdHidden(context);
    }

    public static boolean isShowAllowed(Context context) {
        return !isAdHidden(context);
    }

    public static void setBoostFlag(Context context, boolean flag) {
        prefs(context).edit().putBoolean(KEY_BOOST_FLAG, flag).apply();
    }

    /** Counts one boost scan. */
    public static void recordBoost() {
        SharedPreferences p = prefs();
        // Reads the count, which is 0 when never saved, and writes it plus one, so 2 becomes 3.
        // apply saves in the background.
        p.edit().putInt(KEY_BOOST_COUNT, p.getInt(KEY_BOOST_COUNT, 0) + 1).apply();
    }

    /** Records the boost's time where the home screen reads it (AdTimeStore.getLastBoostTime). */
    public static void refreshBoostTime() {
        AdTimeStore.setLastBoostTime(System.currentTimeMillis());
    }

    public static String getSpeedTaskDate(Context context) {
        return prefs(context).getString(KEY_SPEED_TASK_DATE, "");
    }

    public static String getLastChannelReportDate() {
        // Null until saveChannelReportDate runs once, unlike getSpeedTaskDate, which returns an
        // empty string when unset.
        return prefs().getString(KEY_CHANNEL_REPORT_DATE, null);
    }

    public static void saveChannelReportDate() {
        prefs().edit().putString(KEY_CHANNEL_REPORT_DATE, today()).apply();
    }

    public static String getLastResetReportDate() {
        return prefs().getString(KEY_RESET_REPORT_DATE, null);
    }

    public static void saveResetReportDate() {
        prefs().edit().putString(KEY_RESET_REPORT_DATE, today()).apply();
    }

    /** The image cache type chosen for the app, or the default given. */
    public static String getString(Context context, String defaultType) {
        return prefs(context).getString(KEY_IMAGE_CACHE_TYPE, defaultType);
    }
}

package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * The last boost scan (app count, scan time), kept in SharedPreferences and cleared when the home screen goes.
 */
public final class EventCleaner {

    private static final String PREFS = "boost_scan_state";

    private EventCleaner() {
    }

    public static void setAppCount(int count) {
        Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("app_count", count).apply();
    }

    public static void setScanTime(long time) {
        Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("scan_time", time).apply();
    }

    public static void clear() {
        Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

/*
 * Counts ad shows and clicks per calendar day in one private SharedPreferences file and keeps a
 * city string there too. A stored count only holds while the day key equals today's yyyyMMdd date:
 * read gives 0 for an older day, and the first add of a new day rewrites the day and zeroes both
 * counters before adding. read and add lock the class, so concurrent records in one process do not
 * lose increments.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.base.services.ISdkConfigService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts today's ad shows and clicks (they start again from 0 on a new day) and keeps the user's city.
 * The chain calls {@link #recordAdShow} when an ad is shown and {@link #recordAdClick} when it is clicked.
 */
public class SdkConfigService implements ISdkConfigService {
    static final String PREFS = "scene_ad_sdk_stat";
    static final String KEY_DAY = "day";
    static final String KEY_SHOW = "show_times";
    static final String KEY_CLICK = "click_times";
    static final String KEY_CITY = "city";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String today() {
        // Uses the default time zone, so the counts restart at local midnight.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static synchronized int read(Context context, String key) {
        SharedPreferences p = prefs(context);
        return today().equals(p.getString(KEY_DAY, null)) ? p.getInt(key, 0) : 0;
    }

    private static synchronized int add(Context context, String key) {
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor e = p.edit();
        String day = today();
        if (!day.equals(p.getString(KEY_DAY, null))) {
            e.putString(KEY_DAY, day).putInt(KEY_SHOW, 0).putInt(KEY_CLICK, 0);
        }
        // read still sees the stored, older day because the editor has not been applied yet, so a
        // new day starts from 0: yesterday's show_times of 7 turns into 1, while on the same day 7
        // becomes 8.
        int n = read(context, key) + 1;
        e.putInt(key, n).apply();
        return n;
    }

    public static int recordAdShow(Context context) {
        return add(context, KEY_SHOW);
    }

    public static int recordAdClick(Context context) {
        return add(context, KEY_CLICK);
    }

    public static void setCity(Context context, String city) {
        prefs(context).edit().putString(KEY_CITY, city).apply();
    }

    @Override
    public String getCity() {
        return prefs(com.obraren.sceneadsdk.adcore.core.SceneAdSdk.getApplication()).getString(KEY_CITY, "");
    }

    @Override
    public int getAdShowTimes(Context context) {
        return read(context, KEY_SHOW);
    }

    @Override
    public int getAdClickTimes(Context context) {
        return read(context, KEY_CLICK);
    }
}

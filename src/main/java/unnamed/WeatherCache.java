/*
 * Reads the weather JSON and the per-city names kept in the app's weather_cache SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;

/**
 * 本地缓存的天气 (json) 与城市名
 */
public class WeatherCache {
    private static final String PREFS = "weather_cache";
    private static final String KEY_WEATHER_JSON = "weather_json";
    /**
     * A prefix: the city code is appended, e.g. code 101010100 gives the key city_name_101010100.
     */
    private static final String KEY_CITY_NAME = "city_name_";

    private static SharedPreferences prefs() {
        return Utils.getApp().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getWeatherJson() {
        // Null when no weather is stored, while getLocationName gives an empty string instead.
        return prefs().getString(KEY_WEATHER_JSON, null);
    }

    public static String getLocationName(String cityCode) {
        return prefs().getString(KEY_CITY_NAME + cityCode, "");
    }
}

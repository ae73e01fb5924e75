/*
 * Maps a skycon name to a weather icon by prefix and substring tests, with cloudy for null and for
 * unknown names.
 */
package unnamed;

import com.lorvaria.cleaner.R;

/**
 * 天气现象 (彩云天气 skycon, 如 CLEAR_DAY, LIGHT_RAIN) 对应的图标
 */
public class WeatherIconHelper {

    public static int getWeatherIcon(String skycon) {
        if (skycon == null) {
            return R.drawable.ic_weather_cloudy;
        }
        if (skycon.startsWith("CLEAR")) {
            return R.drawable.ic_weather_sunny;
        }
        // The tests run in order, so CLEAR_NIGHT gives sunny and LIGHT_RAIN gives rain; FOG, DUST
        // and SAND match only as whole names.
        if (skycon.contains("RAIN")) {
            return R.drawable.ic_weather_rain;
        }
        if (skycon.contains("SNOW")) {
            return R.drawable.ic_weather_snow;
        }
        if (skycon.contains("HAZE") || skycon.equals("FOG") || skycon.equals("DUST") || skycon.equals("SAND")) {
            return R.drawable.ic_weather_haze;
        }
        return R.drawable.ic_weather_cloudy;
    }
}

/*
 * Caps the system font scale at 1.3 for a Resources object: getResources copies the configuration,
 * lowers fontScale and applies it to the same instance in place, then returns that instance.
 */
package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtils {

    public static final String TAG = "FontCompatUtils";

    /**
     * 最大的字体缩放系数
     */
    public static final float MAX_FONT_SCALE = 1.3f;

    /**
     * 判断是否需要修复字体
     *
     * @return true 表示需要适配
     */
    public static boolean isFontScaleTooLarge(Configuration configuration) {
        return configuration.fontScale > MAX_FONT_SCALE;
    }

    public static Resources getResources(Resources resources) {
        Configuration configuration = resources.getConfiguration();
        if (isFontScaleTooLarge(configuration)) {
            // The check is strict, so a scale of exactly 1.3 is left alone, while 1.5 becomes 1.3.
            Configuration resetConfig = new Configuration(configuration);
            resetConfig.fontScale = MAX_FONT_SCALE;
            resources.updateConfiguration(resetConfig, resources.getDisplayMetrics());
        }
        return resources;
    }
}

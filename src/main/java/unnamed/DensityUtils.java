/*
 * Converts both ways with Math.round against the system display density, not the app's resources:
 * at density 3, 10 dp gives 30 px and 45 px gives 15 dp.
 */
package unnamed;

import android.content.res.Resources;

/** dp and px by the screen's density. */
public class DensityUtils {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}

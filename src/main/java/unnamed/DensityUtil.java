/*
 * Converts dp to pixels with the system density, adding 0.5 before truncating: 10 dp at density
 * 2.75 gives 27.5 + 0.5 = 28.
 */
package unnamed;

import android.content.res.Resources;

public class DensityUtil {

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}

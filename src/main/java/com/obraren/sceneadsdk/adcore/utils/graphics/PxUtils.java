/*
 * Converts between pixels and density-independent pixels using the system display density,
 * rounding to nearest; at density 3.0, 10 dp becomes 30 px.
 */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.content.res.Resources;

public final class PxUtils {
    private PxUtils() {
    }

    public static int px2dip(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

/*
 * Computes a Rect of the drawable's intrinsic size centred on a point. Example: centre (100, 50)
 * with a 30×20 drawable gives (85, 40, 115, 60). For odd sizes each half is truncated, so a
 * 31-wide drawable also gets a width of 30.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class DrawableBounds {
    public static Rect centeredBounds(int centerCoordX, int centerCoordY, Drawable drawable) {
        return new Rect(
                centerCoordX - drawable.getIntrinsicWidth() / 2,
                centerCoordY - drawable.getIntrinsicHeight() / 2,
                centerCoordX + drawable.getIntrinsicWidth() / 2,
                centerCoordY + drawable.getIntrinsicHeight() / 2
        );
    }
}

/*
 * An Indicator subclass that draws a bitmap, stretched to a fixed width and height and rotated
 * with the pointer angle. Every constructor leads into the four-argument one, which checks the
 * size. Resource ids are decoded with BitmapFactory, and a bare Bitmap uses its own pixel size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.tools.speedlib.views.components.Indicators.Indicator;

public class BitmapIndicator extends Indicator<BitmapIndicator> {

    private Bitmap bitmap;
    /**
     * One RectF reused by every draw call, so no rectangle is allocated per frame.
     */
    private RectF bounds;
    private int bitmapWidth;
    private int bitmapHeight;

    public BitmapIndicator(Context context, int resId) {
        // decodeResource returns null for a resource that cannot be decoded, and the Bitmap
        // overload then fails on b.getWidth().
        this(context, BitmapFactory.decodeResource(context.getResources(), resId));
    }

    public BitmapIndicator(Context context, int resId, int width, int height) {
        this(context, BitmapFactory.decodeResource(context.getResources(), resId), width, height);
    }

    public BitmapIndicator(Context context, Bitmap b) {
        this(context, b, b.getWidth(), b.getHeight());
    }

    public BitmapIndicator(Context context, Bitmap b, int width, int height) {
        super(context);
        this.bounds = new RectF();
        this.bitmap = b;
        this.bitmapWidth = width;
        this.bitmapHeight = height;
        // The size checks run after super(context) and the field writes; a bitmap with zero width
        // or height, passed without an explicit size, also throws here.
        if (bitmapWidth <= 0) {
            throw new IllegalArgumentException("width must be bigger than 0");
        }
        if (bitmapHeight <= 0) {
            throw new IllegalArgumentException("height must be bigger than 0");
        }
    }

    /**
     * Returns a constant 0; x and v are empty overrides.
     */
    @Override
    public float f() {
        return 0.0f;
    }

    @Override
    public void x() {

    }

    @Override
    public void v(boolean b) {

    }

    @Override
    public void c(Canvas canvas, float pointerDegrees) {
        canvas.save();
        // Rotates by pointerDegrees plus 90 around the point from d() and e(), and the bounds are
        // centred on that same point. For example, a 40x100 bitmap centred at (200, 200) fills 180
        // to 220 by 150 to 250 before rotation.
        canvas.rotate(pointerDegrees + 90.0f, d(), e());
        this.bounds.set(d() - this.bitmapWidth / 2.0f, e() - this.bitmapHeight / 2.0f, d() + this.bitmapWidth / 2.0f, e() + this.bitmapHeight / 2.0f);
        canvas.drawBitmap(this.bitmap, null, this.bounds, this.a_5);
        // Pairs with save above, so the rotation does not affect later drawing on this canvas.
        canvas.restore();
    }
}

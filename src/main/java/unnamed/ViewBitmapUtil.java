/*
 * Renders a view that is not attached to a window into a bitmap, by measuring, laying out and
 * drawing it itself.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 把未挂到窗口上的 View 画成图片
 */
public class ViewBitmapUtil {

    /** 按布局里的尺寸 (未给出时按内容) 测量并绘制 */
    public static Bitmap viewToBitmap(View view) {
        if (view == null) {
            return null;
        }
        // Only a positive layout width or height is used exactly; MATCH_PARENT, WRAP_CONTENT or
        // missing params give 0, which makes the measure UNSPECIFIED so content decides.
        int w = view.getLayoutParams() != null && view.getLayoutParams().width > 0 ? view.getLayoutParams().width : 0;
        int h = view.getLayoutParams() != null && view.getLayoutParams().height > 0 ? view.getLayoutParams().height : 0;
        view.measure(w > 0 ? View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY) : View.MeasureSpec.UNSPECIFIED,
                h > 0 ? View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY) : View.MeasureSpec.UNSPECIFIED);
        // At least 1 pixel each way, since createBitmap rejects a zero size.
        int width = Math.max(1, view.getMeasuredWidth());
        int height = Math.max(1, view.getMeasuredHeight());
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The view was laid out at (0,0), so it draws from the bitmap's top-left corner.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}

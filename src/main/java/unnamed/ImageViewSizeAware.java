/*
 * Adapts an ImageView for an image loader. It reports a target size and scale type, and it puts
 * decoded bitmaps or drawables into the view. When the base class gives no positive width or
 * height, it falls back to the view's max width or height, read by reflection. Reflection failures
 * are reported and count as 0. Each size and scale query first checks that the view behind viewRef
 * still exists.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;

public class ImageViewSizeAware extends BaseViewAware {


    public ImageViewSizeAware(ImageView imageView) {
        super(imageView);
    }

    public ImageViewSizeAware(ImageView imageView, boolean checkActualViewSize) {
        super(imageView, checkActualViewSize);
    }

    @Override
    public int getWidth() {
        // A base width of 0 or less means the width is unknown, so mMaxWidth is tried instead. The
        // result can still be 0 when the view is gone or the field is unset or unreadable.
        int width = super.getWidth();
        if (width <= 0) {
            ImageView imageView = (ImageView)viewRef.get();
            if (imageView != null) {
                width = resolveInt(imageView, "mMaxWidth");
            }
        }

        return width;
    }

    @Override
    public int getHeight() {
        int height = super.getHeight();
        if (height <= 0) {
            ImageView imageView = (ImageView)viewRef.get();
            if (imageView != null) {
                height = resolveInt(imageView, "mMaxHeight");
            }
        }

        return height;
    }

    @Override
    public ViewScaleType getScaleType() {
        // The scale type comes from the live view; the base default is used only once the view is
        // gone.
        ImageView imageView = (ImageView)viewRef.get();
        if (imageView != null) {
            return ViewScaleType.fromImageView(imageView);
        }
        return super.getScaleType();
    }

    @Override
    public ImageView getWrappedView() {
        return (ImageView)super.getWrappedView();
    }

    @Override
    public void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // Animations are started right after being set, so they play without a separate start
        // call.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable)drawable).start();
        }
    }


    /**
     * Reads an int field of ImageView by reflection; returns 0 if it is unset or unreadable.
     */
    private static int resolveInt(Object object, String fieldName) {
        // The value stays 0 unless the field holds a value from 1 to Integer.MAX_VALUE - 1. For
        // example, a field of 300 gives 300, while Integer.MAX_VALUE or 0 gives 0.
        int value = 0;

        try {
            // The field is looked up on ImageView.class itself, so it must be declared there. The
            // object passed in may be an instance of a subclass.
            Field field = ImageView.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            int fieldValue = (int) field.get(object);
            if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
                value = fieldValue;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return value;
    }
}

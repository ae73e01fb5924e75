/*
 * A ConstraintLayout whose background is a top-to-bottom, two-color GradientDrawable. On
 * construction it reads the end and start colors from its styleable attributes, falling back to
 * colors parsed from StringDecoder strings, and builds the gradient. setStartColor and setEndColor
 * store the new color and rebuild the whole drawable. The get…Color methods return three-color
 * arrays from fixed light and dark palettes in one of two orders for callers to use; the layout
 * itself never reads them.
 */
package com.lorvaria.cleaner.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lorvaria.cleaner.R;

import unnamed.StringDecoder;

public class GradientDrawableConstraintLayout extends ConstraintLayout {

    private GradientDrawable gradientDrawable;
    private int startColor;
    private int endColor;

    /**
     * Shared two-slot array: index 0 is the top (start) color and index 1 the bottom (end) color.
     * initColor must create it before either setter runs.
     */
    private int[] colors;

    public static final int lightColor1 = Color.parseColor(StringDecoder.decode(""));
    public static final int lightColor2 = Color.parseColor(StringDecoder.decode(""));
    public static final int lightColor3 = Color.parseColor(StringDecoder.decode(""));

    public static final int darkColor1 = Color.parseColor(StringDecoder.decode(""));
    public static final int darkColor2 = Color.parseColor(StringDecoder.decode(""));
    public static final int darkColor3 = Color.parseColor(StringDecoder.decode(""));

    /**
     * Returns the palette in order 3, 2, 1, while the boot and junk clean variants use order 1, 2,
     * 3.
     */
    public int[] getLightColor() {
        return new int[]{lightColor3,lightColor2,lightColor1};
    }

    public int[] getDarkColor() {
        return new int[]{darkColor3,darkColor2,darkColor1};
    }

    public int[] getBootLightColor() {
        return new int[]{lightColor1,lightColor2,lightColor3};
    }

    public int[] getBootDarkColor() {
        return new int[]{darkColor1,darkColor2,darkColor3};
    }

    public int[] getJunkCleanLightColor() {
        return new int[]{lightColor1,lightColor2,lightColor3};
    }

    public int[] getJunkCleanDarkColor() {
        return new int[]{darkColor1,darkColor2,darkColor3};
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        // This overload takes the end color first and then the start color, so the argument order
        // matters here.
        setBackground(endColor,startColor);
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        setBackground(endColor,startColor);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context) {
        // Passes null attributes, so initColor uses the fallback colors.
        super(context, null);
        init(context,null);
    }

    private void init(Context context,AttributeSet attributeSet) {
        initColor(context,attributeSet);

        setBackground(gradientDrawable);
    }

    private void initColor(Context context,AttributeSet attributeSet) {
        // Styleable index 0 feeds endColor and index 1 feeds startColor, so attribute order in the
        // styleable declaration decides which color lands at the bottom.
        TypedArray array = context.obtainStyledAttributes(attributeSet, R.styleable.GradientDrawableConstraintLayout);
        // If the array were null, both colors would stay 0, which is fully transparent.
        if(array != null) {
            this.endColor = array.getColor(0, Color.parseColor(StringDecoder.decode("")));
            this.startColor = array.getColor(1, Color.parseColor(StringDecoder.decode("")));
            array.recycle();
        }

        colors = new int[2];
        colors[0] = startColor;
        colors[1] = endColor;
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
    }

    /**
     * Builds a new GradientDrawable each time instead of changing the old one, then replaces the
     * background by calling the View.setBackground(Drawable) overload.
     */
    private void setBackground(int endColor,int startColor) {
        colors[0] = startColor;
        colors[1] = endColor;
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
        setBackground(gradientDrawable);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public GradientDrawableConstraintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }
}

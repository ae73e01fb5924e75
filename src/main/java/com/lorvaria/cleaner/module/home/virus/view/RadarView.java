/*
 * Draws a rotating radar sweep. An endless animator turns degrees from 0 to 360 every 1.5 s, and
 * onDraw rotates the canvas by that amount around the center before filling a circle with a sweep
 * gradient. The gradient is built lazily in onDraw, and setCenterPosition drops it so it is
 * rebuilt around the new center. The animator runs only while the view is attached and visible.
 */
package com.lorvaria.cleaner.module.home.virus.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 雷达扫描光：以 (宽/2, centerY) 为圆心旋转的扇形渐变
 */
public class RadarView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    /**
     * A negative value means no center was set, so onDraw uses the vertical middle.
     */
    private float centerY = -1f;
    private float degrees;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        animator.setDuration(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            degrees = (float) a.getAnimatedValue();
            invalidate();
        });
    }

    /**
     * 雷达圆心的纵坐标（窗口坐标）
     */
    public void setCenterPosition(float y) {
        int[] location = new int[2];
        getLocationInWindow(location);
        // Turns a window y into a view-local one. For example, y 800 with the view's top at 200 in
        // the window gives 600. A y above the view's top comes out negative and falls back to the
        // middle.
        centerY = y - location[1];
        paint.setShader(null);
        invalidate();
    }

    public void setCenterPosition(int y) {
        setCenterPosition((float) y);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && isAttachedToWindow()) {
            animator.start();
        } else {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = centerY >= 0 ? centerY : getHeight() / 2f;
        if (paint.getShader() == null) {
            paint.setShader(new SweepGradient(cx, cy, new int[]{Color.TRANSPARENT, Color.TRANSPARENT, 0x8866E0FF},
                    new float[]{0f, 0.75f, 1f}));
        }
        // The distance from the center to the farthest corner, so the circle covers the whole view
        // at any angle. For example, 400 by 600 with center (200, 100) gives hypot(200, 500),
        // about 538.
        float radius = (float) Math.hypot(Math.max(cx, getWidth() - cx), Math.max(cy, getHeight() - cy));
        canvas.save();
        canvas.rotate(degrees, cx, cy);
        canvas.drawCircle(cx, cy, radius, paint);
        canvas.restore();
    }
}

/*
 * A FrameLayout that, while a repeating animator runs, draws an expanding, fading white circle
 * from its center under its children. prepareRipple creates the 1200 ms endlessly repeating
 * animator once, startRipple starts it, and each frame stores the fraction and redraws. stopRipple
 * and detaching from the window both cancel it.
 */
package com.lorvaria.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带水波纹扩散动画的容器: 从中心向外扩散并渐隐的圆, 画在子 View 之下
 */
public class RippleFrameLayout extends FrameLayout {

    private final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator rippleAnimator;
    private float rippleFraction;

    public RippleFrameLayout(Context context) {
        this(context, null);
    }

    public RippleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        ripplePaint.setColor(Color.WHITE);
    }

    public void prepareRipple() {
        if (rippleAnimator == null) {
            rippleAnimator = ValueAnimator.ofFloat(0f, 1f);
            rippleAnimator.setDuration(1200);
            rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            rippleAnimator.addUpdateListener(animation -> {
                rippleFraction = (float) animation.getAnimatedValue();
                invalidate();
            });
        }
    }

    public void startRipple() {
        prepareRipple();
        // isStarted prevents restarting a running animator from fraction 0.
        if (!rippleAnimator.isStarted()) {
            rippleAnimator.start();
        }
    }

    public void stopRipple() {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
        }
        // Reset and redrawn even with no animator; dispatchDraw skips the circle once the animator
        // isn't running.
        rippleFraction = 0f;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (rippleAnimator != null && rippleAnimator.isRunning()) {
            // The radius grows to half the longer side and alpha falls from 90 to 0 over one
            // cycle, e.g. 200x100 at fraction 0.5 gives 50px at alpha 45.
            float maxRadius = Math.max(getWidth(), getHeight()) / 2f;
            ripplePaint.setAlpha((int) (90 * (1f - rippleFraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * rippleFraction, ripplePaint);
        }
        // Drawn before super.dispatchDraw so children paint over the circle.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rippleAnimator != null) {
            // The animator is kept, so startRipple works again after reattaching.
            rippleAnimator.cancel();
        }
    }
}

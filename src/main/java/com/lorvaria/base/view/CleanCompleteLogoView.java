/*
 * Draws a green filled circle with a white check mark whose drawn length follows progress.
 * progress starts at 1, so the finished mark shows without animating. show and
 * playCompleteAnimation start a 400 ms animator that moves progress from 0 to 1 and invalidates on
 * each frame. onDraw rebuilds the check path from the current size on every pass.
 */
package com.lorvaria.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * 清理完成标志：圆底上画出对勾的动画
 */
public class CleanCompleteLogoView extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint checkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path checkPath = new Path();
    private final Path drawPath = new Path();
    private float progress = 1f;
    private ValueAnimator animator;

    public CleanCompleteLogoView(Context context) {
        this(context, null);
    }

    public CleanCompleteLogoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanCompleteLogoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        circlePaint.setColor(Color.parseColor("#2ECC71"));
        checkPaint.setColor(Color.WHITE);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeCap(Paint.Cap.ROUND);
        checkPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void show() {
        setVisibility(VISIBLE);
        playCompleteAnimation();
    }

    public void playCompleteAnimation() {
        // Cancelling the running animator first keeps two animators from writing progress at once
        // when replayed quickly.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping on detach keeps the update listener from invalidating a view that has left the
        // window.
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the scale so the circle fits, and every check point is a fraction
        // of it. For example, a 200 by 300 view gives size 200, a circle of radius 100 centered at
        // (100, 150), and a stroke width of about 16.7.
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f, circlePaint);
        checkPaint.setStrokeWidth(size / 12f);
        checkPath.reset();
        checkPath.moveTo(cx - size * 0.22f, cy);
        checkPath.lineTo(cx - size * 0.05f, cy + size * 0.17f);
        checkPath.lineTo(cx + size * 0.24f, cy - size * 0.15f);
        PathMeasure measure = new PathMeasure(checkPath, false);
        drawPath.reset();
        // getSegment copies the first length times progress of the path into drawPath, starting
        // with a move to its own first point. At progress 0.5, half of the total check length is
        // drawn.
        measure.getSegment(0, measure.getLength() * progress, drawPath, true);
        canvas.drawPath(drawPath, checkPaint);
    }
}

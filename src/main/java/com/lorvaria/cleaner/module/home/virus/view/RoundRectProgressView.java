/*
 * Draws a horizontal pill-shaped progress bar. setProgress clamps the value and redraws, and
 * onDraw paints the full-width track and then the filled part over it.
 */
package com.lorvaria.cleaner.module.home.virus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆角条形进度，progress 取 0..1
 */
public class RoundRectProgressView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;

    public RoundRectProgressView(Context context) {
        this(context, null);
    }

    public RoundRectProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRectProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(0x33FFFFFF);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A corner radius of half the height makes both ends fully round.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        // Reuses the same rect and cuts its right edge to the filled width. For example, width 300
        // at progress 0.4 ends the fill at 120.
        rect.right = getWidth() * progress;
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}

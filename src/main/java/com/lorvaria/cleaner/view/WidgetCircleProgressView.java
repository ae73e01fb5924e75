/*
 * Draws a track ring, a progress arc painted with a sweep gradient through colors, and optionally
 * the percent centered in the ring. Progress is clamped to 0..100, and both setters redraw.
 * withText is a public field read only in onDraw, so a change shows on the next redraw.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 桌面小部件的环形进度 (绘制成图片后放进 RemoteViews)
 */
public class WidgetCircleProgressView extends View {
    /** 是否在圆环中间写出百分比 */
    public boolean withText = true;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int[] colors = {Color.parseColor("#FF3D7BFF"), Color.parseColor("#FF23C6FF")};
    private int progress;

    public WidgetCircleProgressView(Context context) {
        this(context, null);
    }

    public WidgetCircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 5 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.parseColor("#FFE6E9F0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.parseColor("#FF4F525D"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size uses scaledDensity, so it follows the user's font scale; the stroke is 5dp by
        // density.
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 渐变色 (起点, 终点) */
    public void setColors(int[] colors) {
        // Arrays with fewer than two colors are ignored, since SweepGradient needs at least two;
        // the array is kept, not copied.
        if (colors != null && colors.length > 1) {
            this.colors = colors;
            invalidate();
        }
    }

    /**
     * @param progress 0..100
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = trackPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // A new shader each draw, centered on the ring, with colors spread evenly round the circle
        // because positions are null.
        progressPaint.setShader(new SweepGradient(oval.centerX(), oval.centerY(), colors, null));
        canvas.save();
        // The rotation makes both the arc and the gradient start at 12 o'clock; restore undoes it
        // so the text stays upright.
        canvas.rotate(-90, oval.centerX(), oval.centerY());
        // Sweeps 3.6 degrees per percent, e.g. 40 gives 144 degrees.
        canvas.drawArc(oval, 0, 360f * progress / 100, false, progressPaint);
        canvas.restore();
        if (withText) {
            // ascent is negative, so subtracting half of descent plus ascent lowers the baseline
            // to center the glyphs, e.g. ascent -13 and descent 3 put it 5px below the center.
            float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(progress + "%", oval.centerX(), y, textPaint);
        }
    }
}

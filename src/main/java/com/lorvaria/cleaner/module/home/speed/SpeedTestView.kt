/*
 * Draws a gauge whose track arc, filled arc and needle all follow one fraction, percent.
 * setPercent animates percent from its current value to the clamped target and redraws on each
 * frame, so onDraw reads only percent and the view size. The running animator is the only other
 * state, and a new call or detaching from the window cancels it.
 */
package com.lorvaria.cleaner.module.home.speed

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import com.lorvaria.cleaner.R
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/**
 * 网速仪表盘：270 度刻度弧 + 指针，setPercent 设置指针位置（0~1）
 */
class SpeedTestView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.speed_gauge_track)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.speed_gauge_progress)
    }
    private val needlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL_AND_STROKE
        strokeCap = Paint.Cap.ROUND
        color = ContextCompat.getColor(context, R.color.speed_gauge_needle)
    }
    private val arcRect = RectF()
    private var percent = 0f
    private var animator: ValueAnimator? = null

    /**
     * Clamps the target (1.4 becomes 1, -0.2 becomes 0), then eases to it in 200 ms from wherever
     * the needle is now, even mid-animation.
     */
    fun setPercent(target: Float) {
        val to = target.coerceIn(0f, 1f)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(percent, to).apply {
            duration = 200
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                percent = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The gauge fits the smaller padded side. For example, a 320 px square gives stroke 20,
        // radius 140 and a needle of 112. Taking a full stroke off half the size keeps the
        // stroke's outer edge inside the view.
        val size = min(width - paddingLeft - paddingRight, height - paddingTop - paddingBottom).toFloat()
        if (size <= 0) return
        val stroke = size / 16
        trackPaint.strokeWidth = stroke
        progressPaint.strokeWidth = stroke
        needlePaint.strokeWidth = stroke / 3
        val cx = paddingLeft + (width - paddingLeft - paddingRight) / 2f
        val cy = paddingTop + (height - paddingTop - paddingBottom) / 2f
        val radius = size / 2 - stroke
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius)
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint)
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * percent, false, progressPaint)
        // Angles run clockwise from three o'clock with y pointing down. The arc starts at 135
        // (lower left) and ends at 405, that is 45 (lower right), leaving the bottom open. At
        // percent 0.5 the angle is 270, so cos is 0, sin is -1 and the needle points straight up.
        val angle = Math.toRadians((START_ANGLE + SWEEP_ANGLE * percent).toDouble())
        val needle = radius * 0.8f
        canvas.drawLine(cx, cy, cx + (needle * cos(angle)).toFloat(), cy + (needle * sin(angle)).toFloat(), needlePaint)
        canvas.drawCircle(cx, cy, stroke / 2, needlePaint)
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val START_ANGLE = 135f
        const val SWEEP_ANGLE = 270f
    }
}

/*
 * Draws a half-circle progress gauge over the image: a grey-style background arc, then a coloured
 * progress arc on top, both in one rectangle that onLayout insets by mPadding. startProgressAnim
 * picks the arc colour from the score, then animates a fraction from 0 to targetValue / total,
 * calling invalidate on each frame so onDraw sweeps 180 degrees times that fraction. Detaching
 * from the window removes the animator's update listeners.
 */
package com.lorvaria.cleaner.module.home.index.style4.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.lorvaria.cleaner.R
import unnamed.StringDecoder

class HalfCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Fraction of the half circle to fill, written by the animator; 0.6 gives a sweep of 108
     * degrees.
     */
    var mProgress: Float = 0f

    var mProgressAnimator: ValueAnimator? = null

    var targetAngle = 0F

    private var mBgPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var mProgressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var mRectF = RectF()

    var mPadding = resources.getDimension(R.dimen.dp_16)
    var badColor = StringDecoder.decode("")
    var healthColor = StringDecoder.decode("")

    init {
        mBgPaint.color = Color.parseColor(StringDecoder.decode(""))
        mBgPaint.style = Paint.Style.STROKE
        mBgPaint.strokeCap = Paint.Cap.ROUND
        mBgPaint.strokeWidth = resources.getDimension(R.dimen.dp_8)

        mProgressPaint.color = Color.parseColor(badColor)
        mProgressPaint.style = Paint.Style.STROKE
        mProgressPaint.strokeCap = Paint.Cap.ROUND
        mProgressPaint.strokeWidth = resources.getDimension(R.dimen.dp_8)

    }

    // A score of 6 or more counts as healthy
    private fun changeProgressColor(score: Float) {
        // Compares the raw score, not the fraction, so the colour cutoff stays at 6 whatever total
        // is passed.
        if (score >= 6) {
            mProgressPaint.color = Color.parseColor(healthColor)
        } else {
            mProgressPaint.color = Color.parseColor(badColor)
        }
    }

    fun startProgressAnim(targetValue: Float, total: Float = 10f) {
        changeProgressColor(targetValue)
        // Example: targetValue 7 with the default total 10 animates mProgress from 0 to 0.7 over
        // one second.
        mProgressAnimator = ObjectAnimator.ofFloat(0f, targetValue / total).apply {
            duration = 1000L
            addUpdateListener {
                mProgress = it.animatedValue as Float
                invalidate()
            }
        }
        mProgressAnimator?.start()

    }

    fun destroy() {
        // Stops frames from updating mProgress and invalidating after detach; the animator itself
        // is not cancelled.
        mProgressAnimator?.removeAllUpdateListeners()
    }

    private fun drawBgProgress(canvas: Canvas) {
        // Angle 180 is the left side in Android's clockwise angles, so a 180-degree sweep runs
        // over the top to the right.
        canvas.drawArc(mRectF, 180f, 180f, false, mBgPaint)
    }

    private fun drawProgress(canvas: Canvas) {
        canvas.drawArc(
            mRectF, 180f, 180f * mProgress, false, mProgressPaint
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The background is drawn first so the progress arc paints over it.
        canvas?.let { drawBgProgress(it) }
        canvas?.let { drawProgress(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        destroy()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The stroke straddles the rect edge, so the inset keeps the arc and its round caps inside
        // the view.
        mRectF.set(mPadding, mPadding, width - mPadding, height - mPadding)
    }
}

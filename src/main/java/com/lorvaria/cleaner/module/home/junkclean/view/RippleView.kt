/*
 * Draws a single stroked circle that repeatedly expands and fades. A 1500 ms infinitely repeating
 * animator drives mProgress from 0 to 1 and redraws on each tick. The radius grows from
 * mStartRadius to mStartRadius + mRadiusRange while alpha falls from 255 to 0. The center is
 * mCirclePointArray when set, otherwise the view's own center.
 */
package com.lorvaria.cleaner.module.home.junkclean.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet

import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView

import com.lorvaria.cleaner.R

import unnamed.StringDecoder

/**
 *<pre>
 *    @desc : 涟漪view
 *</pre>
 */
@Keep
class RippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {

    var mAnim: ValueAnimator

    var mPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    var mProgress = 0F

    var mRadiusRange = 200F

    var mStartRadius = 100F

    var mCirclePointArray: IntArray? = null

    init {
        mPaint.color = Color.parseColor(StringDecoder.decode(""))
        mPaint.style = Paint.Style.STROKE // 绘制空心圆
        mPaint.strokeWidth = resources.getDimension(R.dimen.dp_0_5)
        mAnim = ValueAnimator.ofFloat(0F, 1F)
        mAnim.duration = 1500 // 时长
        mAnim.repeatCount = ValueAnimator.INFINITE // 无限循环
        mAnim.addUpdateListener { anim ->
            mProgress = anim.animatedValue as Float
            invalidate()// 调用invalidate() 会调用本View的onDraw方法
        }
    }

    /**
     * Cancels the infinite animator when detached so it stops calling invalidate on a view that is
     * off screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnim()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // For example, progress 0.5 gives alpha 127 and, with the defaults, a radius of 100 + 0.5
        // * 200 = 200.
        mPaint.alpha = (255 * (1 - mProgress)).toInt()// 透明效果
        // The stored point is used as given in this view's canvas coordinates, and each axis falls
        // back to half the view size when the array is null.
        canvas?.drawCircle(mCirclePointArray?.get(0)?.toFloat() ?: (width / 2f), mCirclePointArray?.get(1)?.toFloat() ?: (height / 2f), mStartRadius + mProgress * mRadiusRange, mPaint)
    }

    fun startAnim() {
        mAnim.start()
    }

    fun stopAnim() {
        mAnim.cancel()
    }

}

/*
 * Drives a rocket launch sequence inside an inflated layout: an idle scan loop, then a boost run
 * that slides the build_bottom panel down, lifts the rocket, collapses its boots_rocket_weiqi
 * trail and later sends the rocket off the top. Each stage is a separate ValueAnimator held in a
 * field, and the next stage is started from the previous stage's end listener, so the order is
 * build bottom, then rise, then exit. All animators write translationY, alpha or layout height
 * directly onto child views looked up by id. cancelAnimations removes listeners before cancelling
 * so no queued stage starts afterwards, and it also runs when the view is detached.
 */
package com.lorvaria.cleaner.module.home.boost.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.ScreenUtils
import com.lorvaria.cleaner.R

import kotlin.math.abs

import unnamed.AccountManager
import unnamed.ReportHelper
import unnamed.StringDecoder

class BoostNewRocketRocketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Starting translationY of lav_rocket, read after inflation; rocket positions are this value
     * minus the animated distance, so larger animated values move the rocket further up.
     */
    private val baseTranslationY: Float
    private val baseWeiqiTranslationY: Float
    private var riseAnimator: ValueAnimator? = null
    private var exitAnimator: ValueAnimator? = null
    private var loopAnimator: ValueAnimator? = null
    private var buildBottomAnimator: ValueAnimator? = null
    /**
     * Alpha and height collapse of the trail; once created it is never set back to null in this
     * class, which stops onRiseUpdate from resizing the trail and keeps the collapse to at most
     * once per view.
     */
    private var transitionSet: AnimatorSet? = null

    init {
        inflate(context, R.layout.activity_boost_new_rocket, this)
        baseTranslationY = findViewById<LottieAnimationView>(R.id.lav_rocket).translationY
        baseWeiqiTranslationY = findViewById<FrameLayout>(R.id.boots_rocket_weiqi).translationY
        findViewById<LottieAnimationView>(R.id.lav_rocket).repeatCount = LottieDrawable.INFINITE
        findViewById<LottieAnimationView>(R.id.lav_rocket).setAnimation(StringDecoder.decode(""))
        findViewById<LottieAnimationView>(R.id.cloud_bottom).setAnimation(StringDecoder.decode(""))
        // Scan loop: moves boost_rocket_scan down from 0 to dp_120 each second and repeats until
        // cancelled; only startLoop starts it.
        val animator = ValueAnimator.ofFloat(0f, resources.getDimension(R.dimen.dp_120))
        animator.duration = 1000L
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { valueAnimator ->
            updateScanTranslation(valueAnimator)
        }
        loopAnimator = animator
        // Rocket's resting height above its start: half the screen height (integer division, since
        // getAppScreenHeight returns an Int) minus dp_120. With a 2000 px screen and dp_120 = 360
        // px, endY is 640.
        val endY = ScreenUtils.getAppScreenHeight() / 2 - resources.getDimension(R.dimen.dp_120)
        // Three keyframes make the rocket overshoot by dp_43 and settle back: with endY 640 and
        // dp_43 = 129 px it goes 0, then 769, then 640, over 800 ms.
        riseAnimator = ValueAnimator.ofFloat(0F, resources.getDimension(R.dimen.dp_43) + endY, endY).apply {
            interpolator = DecelerateInterpolator()
            duration = 800L

            addUpdateListener { valueAnimator -> onRiseUpdate(endY,valueAnimator) }
        }
        // Exit continues from endY to beyond the screen height plus dp_116, so the rocket leaves
        // the top; the anticipate-overshoot curve first pulls it back briefly.
        exitAnimator = ValueAnimator.ofFloat(endY, ScreenUtils.getAppScreenHeight() + resources.getDimension(R.dimen.dp_116)).apply {
            interpolator = AnticipateOvershootInterpolator()
            duration = 800L

            addUpdateListener { valueAnimator -> updateRocketTranslation(valueAnimator) }
        }

    }

    fun startLoop() {
        loopAnimator?.start()
    }

    /**
     * duration 动画总时长，包括火箭起飞时间、留在太空时间、返回地球时间
     */
    fun startBoostAnimation(duration: Int, runnable: Runnable) {
        // Posting defers the run to the view's message queue, so the build_bottom height read
        // inside runBoostAnimation is taken after any pending layout.
        post {
            runBoostAnimation(duration, runnable)
        }
    }

    /**
     * duration 动画总时长，包括火箭起飞时间、留在太空时间、返回地球时间
     */
    private fun runBoostAnimation(duration: Int,  runnable: Runnable) {

        //先隐藏掉scan view
        findViewById<FrameLayout>(R.id.boost_rocket_scan).visibility = INVISIBLE
        // The scan loop is stopped here; only another startLoop call starts it again.
        loopAnimator?.cancel()

        //build bottom下移到屏幕外 为火箭起飞做准备
        buildBottomAnimator = ValueAnimator.ofFloat(0f, findViewById<FrameLayout>(R.id.build_bottom).height.toFloat()).apply {
            interpolator = DecelerateInterpolator()
            this.duration = 700L
            addUpdateListener {
                updateBuildBottomTranslation(it)
            }
            addListener(object: AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)


                    // Rise listener: shows the trail when the rise begins and, when the rise ends,
                    // schedules the exit.
                    riseAnimator?.addListener(object: AnimatorListenerAdapter(){
                        override fun onAnimationStart(animation: Animator?) {
                            super.onAnimationStart(animation)
                            findViewById<FrameLayout>(R.id.boots_rocket_weiqi).visibility = View.VISIBLE
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            // The report is sent only when AccountManager.isEnabled() is true; the
                            // exit is scheduled either way.
                            if (AccountManager.isEnabled()) {
                                ReportHelper.report(StringDecoder.decode(""))
                            }
                            // RocketCompletionListener receives the caller's runnable and this
                            // view and is attached to exitAnimator.
                            exitAnimator?.addListener(RocketCompletionListener(runnable,this@BoostNewRocketRocketView))
                            // The delay subtracts the 800 ms rise and 800 ms exit durations from
                            // the total: duration 4000 gives a 2400 ms pause with the rocket held
                            // at endY.
                            exitAnimator?.startDelay = (duration - 800 - 800).toLong()
                            exitAnimator?.start()
                        }
                    })

                    riseAnimator?.start()
                    // Speed drops start at the same moment as the rise.
                    findViewById<BoostSpeedEffectView>(R.id.boost_speed_effect_view).show()
                }

                override fun onAnimationStart(animation: Animator?) {
                    super.onAnimationStart(animation)
                    // The background is cleared as the panel starts moving, so only the Lottie
                    // frames show while it plays.
                    findViewById<LottieAnimationView>(R.id.lav_rocket).background = null
                    findViewById<LottieAnimationView>(R.id.lav_rocket).playAnimation()
                }
            })
        }

        // The cloud animation plays alongside the panel slide.
        findViewById<LottieAnimationView>(R.id.cloud_bottom).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.cloud_bottom).playAnimation()
        buildBottomAnimator?.start()
    }

    fun cancelAnimations() {
        removeCallbacks(null)
        // Listeners are removed first because ValueAnimator.cancel notifies onAnimationEnd; if
        // they were still attached, cancelling buildBottomAnimator or riseAnimator would start the
        // next stage.
        clearListeners()
        loopAnimator?.cancel()
        riseAnimator?.cancel()
        exitAnimator?.cancel()
        buildBottomAnimator?.cancel()
        transitionSet?.cancel()
    }

    private fun clearListeners() {
        loopAnimator?.removeAllListeners()
        riseAnimator?.removeAllListeners()
        exitAnimator?.removeAllListeners()
        buildBottomAnimator?.removeAllListeners()
        transitionSet?.removeAllListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops every animator when the view leaves the window, so none keeps writing to detached
        // children.
        cancelAnimations()
    }

    private fun updateRocketTranslation(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        findViewById<LottieAnimationView>(R.id.lav_rocket).translationY = baseTranslationY - value
    }

    private fun onRiseUpdate(endY: Float,valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        // The rise passes endY on its way up to the overshoot peak, so the collapse starts at that
        // first crossing rather than at the end; the null check makes that crossing the only
        // trigger.
        if (value >= endY && transitionSet == null) {
            val alphaValueAnimator = ValueAnimator.ofFloat(1f, 0f)
            alphaValueAnimator.addUpdateListener { valueAnimator -> updateWeiqiAlpha(valueAnimator) }
            alphaValueAnimator.addListener(object:AnimatorListenerAdapter(){
                override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                    findViewById<FrameLayout>(R.id.boots_rocket_weiqi).alpha = 1f
                }
            })

            // Height shrinks from the trail's current laid-out height to 0 while alpha fades from
            // 1 to 0.
            val heightValueAnimator = ValueAnimator.ofFloat(findViewById<FrameLayout>(R.id.boots_rocket_weiqi).height.toFloat(), 0f)
            heightValueAnimator?.interpolator = AnticipateOvershootInterpolator()
            heightValueAnimator?.addUpdateListener { valueAnimator -> updateWeiqiHeight(valueAnimator) }

            transitionSet = AnimatorSet().apply {
                // Setting the duration on the set gives both child animators 200 ms.
                duration = 200L
                playTogether(alphaValueAnimator, heightValueAnimator)
            }.also {
                it.start()
            }
        }
        findViewById<LottieAnimationView>(R.id.lav_rocket).translationY =
            baseTranslationY - value
        // Until the collapse starts, the trail's height follows the rocket: absolute translation
        // plus dp_54, e.g. a rocket at -500 px with dp_54 = 162 px gives 662 px.
        if (transitionSet == null) {
            val layoutParams = findViewById<FrameLayout>(R.id.boots_rocket_weiqi).layoutParams
            layoutParams.height =
                abs(findViewById<LottieAnimationView>(R.id.lav_rocket).translationY).toInt() + resources.getDimensionPixelOffset(
                    R.dimen.dp_54
                )
            findViewById<FrameLayout>(R.id.boots_rocket_weiqi).layoutParams = layoutParams
        }
    }

    private fun updateScanTranslation(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        findViewById<FrameLayout>(R.id.boost_rocket_scan).translationY = value
    }

    private fun updateBuildBottomTranslation(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        findViewById<FrameLayout>(R.id.build_bottom).translationY = value

    }

    private fun updateWeiqiHeight(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        val layoutParams = findViewById<FrameLayout>(R.id.boots_rocket_weiqi).layoutParams
        layoutParams.height = value.toInt()
        // A computed height of exactly 0 is raised to 1 px, so a fully collapsed trail keeps 1 px.
        if (layoutParams.height == 0) {
            layoutParams.height = 1
        }
        findViewById<FrameLayout>(R.id.boots_rocket_weiqi).layoutParams = layoutParams
    }

    private fun updateWeiqiAlpha(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        findViewById<FrameLayout>(R.id.boots_rocket_weiqi).alpha = value
    }

    fun reset() {}
}

/*
 * Runs the boost screen's animation. A rocket animation plays once, and its end fires the caller's
 * callback. Two icon views repeatedly change and move, and each repeat swaps in the icon of the
 * next app from the QuickenModel list. A counter shows the app count and then counts down to zero.
 * Both icon animations share appDatas and appDatasIndex, so together they walk the list once. The
 * list is only found when the view's context is a NewQuickenActivity; otherwise only the rocket
 * runs.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import java.util.ArrayList
import unnamed.AppUtils3 as AppUtils
import unnamed.StringDecoder
import unnamed.ThunkFunction
import unnamed.cp3

/**
 * The constructor takes a non-null AttributeSet, as when the view is inflated from XML.
 */
class BoostingView @JvmOverloads constructor(context: Context, attr: AttributeSet) : LinearLayout(context, attr) {

    /**
     * Holds the model's app list as read in startBoost; the icon repeat listeners read it.
     */
    var appDatas: ArrayList<BoostAppInfo>? = null
    /**
     * Shared cursor into appDatas. Both icon animations advance it on their repeats, so the two
     * views take turns showing successive apps.
     */
    var appDatasIndex = 0
    var mQuickModel: QuickenModel? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_boosting_layout, this, true)
        // Both icon views stay fully transparent until their animations begin.
        findViewById<ImageView>(R.id.iv_boost_app_icon).alpha = 0f
        findViewById<ImageView>(R.id.iv_boost_app_icon2).alpha = 0f
    }

    /**
     * Writes the counter animator's current Int as plain text, which replaces the suffixed label
     * set in startBoost.
     */
    private fun updateSoftwareCount(valueAnimator: ValueAnimator) {
        findViewById<TextView>(R.id.tv_software).text = valueAnimator.animatedValue.toString()
    }

    /**
     * 启动加速
     */
    fun startBoost(onFinish: ThunkFunction<cp3>) {
        //启动火箭动画
        findViewById<LottieAnimationView>(R.id.lottie_view_rocket).visibility = View.VISIBLE
        findViewById<LottieAnimationView>(R.id.lottie_view_rocket).playAnimation()
        // onFinish depends only on the rocket's Lottie animation ending, not on the icon or
        // counter animations.
        findViewById<LottieAnimationView>(R.id.lottie_view_rocket).addAnimatorListener(
            RocketAnimEndListener(onFinish)
        )
        if (context != null && context is NewQuickenActivity) {
            // An activity-scoped lookup returns the QuickenModel instance the host activity
            // shares; its appList supplies the apps to show.
            mQuickModel = ViewModelProvider(context as NewQuickenActivity).get(
                QuickenModel::class.java
            )
            // Falls back to 0 when the model or its list value is absent.
            findViewById<TextView>(R.id.tv_software).text = "${mQuickModel?.appList?.value?.size ?: 0}款"
        }
        appDatas =
            mQuickModel?.appList?.value
        // With no list, nothing beyond the rocket animates.
        if (appDatas == null) {
            return
        }
        findViewById<TextView>(R.id.tv_software).text = appDatas?.size?.toString()
        // Each icon repeats interval times. For example, 9 apps give interval 4, while a single
        // app gives 0 and skips the icon and counter animations.
        val interval = (appDatas?.size?:0) / 2
        if (interval == 0) {
            return
        }
        // Divides 4000 ms by the repeat count, so interval 4 gives 1000 ms per cycle. interval is
        // at least 1 here.
        val duration = (4 * 1000 / interval).toLong()
        // Start delays of 100 ms and 500 ms keep the two icons out of step.
        animateIcon(findViewById<ImageView>(R.id.iv_boost_app_icon), duration, 100, interval)
        animateIcon(findViewById<ImageView>(R.id.iv_boost_app_icon2), duration, 500, interval)
        animateSoftwareCount(4 * 1000, appDatas?.size?:0)
    }

    /**
     * Plays four animators together on one icon. Each has repeatCount = interval, so the view runs
     * interval + 1 cycles of duration ms each.
     */
    private fun animateIcon(iconView: ImageView?, duration: Long, delay: Long, interval: Int) {
        if (interval <= 0)
            return
        // Goes from 1 to 0 on a decoded property name. It carries the listener that swaps icons on
        // each repeat and reveals the software panel at start.
        val alphaAnim = ObjectAnimator.ofFloat(iconView, StringDecoder.decode(""), 1f, 0f)
            .apply {
                repeatCount = interval
                repeatMode = ValueAnimator.RESTART
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                        // An empty or missing list leaves the icon unchanged.
                        if (appDatas == null || appDatas!!.isEmpty()) {
                            return
                        }
                        // Once the shared index reaches the list size, later repeats keep the last
                        // icon shown.
                        if ((appDatas?.size ?: 0) > appDatasIndex)
                            iconView?.run {
                                setImageDrawable(
                                    AppUtils.getAppIcon(
                                        context,
                                        appDatas!![appDatasIndex].packageName
                                    )
                                )
                                // The index advances after the swap, so the first repeat of either
                                // icon shows entry 0.
                                appDatasIndex++
                            }
                    }

                    override fun onAnimationEnd(animation: Animator?) {

                    }

                    override fun onAnimationStart(animation: Animator?) {
                        // Only the first icon to start changes visibility; for the second start
                        // the row is already visible, so this is a no-op.
                        if (findViewById<LinearLayout>(R.id.ll_boost_software).visibility == View.GONE) {
                            findViewById<LinearLayout>(R.id.ll_boost_software).visibility =
                                View.VISIBLE
                            findViewById<TextView>(R.id.tv_boost_desc).visibility = View.VISIBLE
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                })
            }
        // The next two animators use keyframes 1, 1.1 and 0.8, and the third goes from 0 to -100.
        // Each repeats as often as alphaAnim, on properties named by decoded strings.
        val xAnim = ObjectAnimator.ofFloat(iconView, StringDecoder.decode(""), 1f, 1.1f, 0.8f)
            .apply { repeatCount = interval }
        val yAnim = ObjectAnimator.ofFloat(iconView, StringDecoder.decode(""), 1f, 1.1f, 0.8f)
            .apply { repeatCount = interval }
        val translateAnim = ObjectAnimator.ofFloat(iconView, StringDecoder.decode(""), 0f, -100f)
            .apply { repeatCount = interval }

        AnimatorSet().apply {
            // The set's duration and startDelay apply to all four children, so they run in
            // lockstep.
            play(alphaAnim).with(xAnim).with(yAnim).with(translateAnim)
            this.duration = duration
            this.startDelay = delay
            start()
        }.addListener(BoostingAnimListener())
    }

    /**
     * Counts from num down to 0 over duration ms after a 400 ms delay. Each value is written into
     * the counter text.
     */
    private fun animateSoftwareCount(duration: Long, num: Int) {
        if (num == 0) {
            return
        }
        ValueAnimator.ofInt(num, 0).apply {
            this.duration = duration
            this.startDelay = 400
            start()
            addUpdateListener {
                updateSoftwareCount(it)
            }
        }
    }

    fun reset() {

    }
}

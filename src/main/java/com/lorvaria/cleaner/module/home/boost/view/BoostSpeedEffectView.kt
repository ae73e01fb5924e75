/*
 * Spawns a continuous stream of falling drop views: each drop is a thin view near the left or
 * right edge that falls the screen height while fading out over one second and is removed when
 * done. When a drop has fallen its own height, the next drop is created, so drops chain one after
 * another while the view stays visible and attached. show starts the chain; hide makes the view
 * invisible and clears any drops in flight.
 */
package com.lorvaria.cleaner.module.home.boost.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import com.blankj.utilcode.util.ScreenUtils
import com.lorvaria.cleaner.R

import kotlin.random.Random

class BoostSpeedEffectView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {


    private fun createDrop() = View(context).also {
        val layoutParams = LayoutParams(resources.getDimensionPixelOffset(R.dimen.dp_3),
            resources.getDimensionPixelOffset(R.dimen.dp_144))
        // The inward offset is random from dp_53 up to but not including dp_107 and is applied
        // toward the centre from the chosen edge, so right-side drops get a negative translationX.
        val translation = Random.nextInt(resources.getDimensionPixelOffset(R.dimen.dp_53),
            resources.getDimensionPixelOffset(R.dimen.dp_107))
        if (Random.nextBoolean()) {
            layoutParams.gravity = Gravity.LEFT
            it.translationX = translation.toFloat()
        } else {
            layoutParams.gravity = Gravity.RIGHT
            it.translationX = -translation.toFloat()

        }
        it.layoutParams = layoutParams
        it.setBackgroundResource(R.mipmap.boots_water_drop)
    }

    private fun animateDrop(view: View, onReached: () -> Unit) {
        var reached = false
        ValueAnimator.ofFloat(0f, ScreenUtils.getAppScreenHeight().toFloat()).apply translate@{
            addUpdateListener {
                val value = it.animatedValue as Float
                view.translationY = value
                // The reached flag makes onReached fire once per drop, on the first frame where
                // its fall reaches dp_144, the drop's own height.
                if (!reached && value >= resources.getDimensionPixelOffset(R.dimen.dp_144)) {
                    reached = true
                    onReached()
                }
            }

            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                    super.onAnimationStart(animation, isReverse)
                    // Adding the drop on start and removing it on end ties each drop's presence in
                    // the layout to its own animation.
                    addView(view)
                }

                override fun onAnimationEnd(animation: Animator?) {
                    super.onAnimationEnd(animation)
                    removeView(view)
                }
            })

            val animator = ValueAnimator.ofFloat(1f, 0f)
            animator.addUpdateListener {
                view.alpha = it.animatedValue as Float
            }
            animator.addListener(DropFadeListener(view))
            AnimatorSet().apply {
                // The set's 1000 ms applies to both the fall and the fade.
                duration = 1000L
                playTogether(this@translate,animator)
            }.also {
                it.start()
            }
        }
    }

    private fun startAnimation() {
        val drop = createDrop()
        animateDrop(drop) {
            // The chain stops once hide or detachment breaks this condition; a drop already
            // falling still runs to the end of its animation.
            if (visibility == View.VISIBLE && isAttachedToWindow) startAnimation()
        }
    }

    fun show() {
        visibility = View.VISIBLE
        startAnimation()
    }

    fun hide() {
        visibility = View.INVISIBLE
        removeAllViews()
    }

    fun reset() {}
}

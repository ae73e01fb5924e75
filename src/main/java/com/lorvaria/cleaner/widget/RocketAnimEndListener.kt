/*
 * Adapts a no-argument callback into an Animator listener that calls it only when the animation
 * ends; start, repeat and cancel are ignored.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import unnamed.ThunkFunction
import unnamed.cp3

class RocketAnimEndListener(private val onEnd: ThunkFunction<cp3>) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        onEnd.invoke()
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }
}

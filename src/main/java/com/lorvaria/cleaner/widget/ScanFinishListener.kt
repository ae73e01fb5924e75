/*
 * Wraps a lambda as an Animator listener with nullable parameters that runs it at each animation
 * end, and cancelled animations end too.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator

class ScanFinishListener(val callback: () -> Unit) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator?) {
        callback()
    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }

}

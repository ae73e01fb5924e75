/*
 * Wraps a no-argument lambda as an Animator listener that runs it on every animation end and
 * ignores start, repeat and cancel.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator

class FinishListener(val callback:()->Unit):Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    /**
     * On Android, cancel() is followed by onAnimationEnd, so a cancelled animation also runs the
     * callback.
     */
    override fun onAnimationEnd(animator: Animator) {
        callback()
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }
}

/*
 * Runs a completion action when an animation ends, but only if the given view is still attached to
 * a window.
 */
package com.lorvaria.cleaner.module.home.boost.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 火箭飞出屏幕后通知加速动画结束（火箭视图已离开窗口时不再通知）
 */
class RocketCompletionListener(private val runnable: Runnable, private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // The listener removes itself first, so the action cannot run again if the same animator
        // is restarted.
        animation.removeListener(this)
        if (view.isAttachedToWindow) {
            runnable.run()
        }
    }
}

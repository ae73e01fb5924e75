/*
 * Reveals mCleanLayout when StormVirusView's animation starts. When it ends, hands the view to
 * AdLayoutHelper.show with a StormVirusCleanCallback to continue the clean flow.
 */
package com.lorvaria.cleaner.module.home.virus.view

import android.animation.Animator
import android.app.Activity
import android.view.View
import unnamed.AdLayoutHelper
import unnamed.StringDecoder

/**
 * 动画监听事件
 */
class StormVirusAnimatorListener(private val view: StormVirusView) : Animator.AnimatorListener {


    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // Requires the view's context to be an Activity; otherwise the cast throws
        // ClassCastException.
        AdLayoutHelper.show(this.view.context as Activity, this.view, StormVirusCleanCallback(this.view),
                StringDecoder.decode(""))
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        view.mCleanLayout?.visibility = View.VISIBLE
    }
}

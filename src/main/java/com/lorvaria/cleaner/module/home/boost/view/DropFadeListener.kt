/*
 * Hides the view when its animation ends. INVISIBLE is used rather than GONE, so the view keeps
 * its layout space.
 */
package com.lorvaria.cleaner.module.home.boost.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * 水滴淡出结束后隐藏水滴
 */
class DropFadeListener(private val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }
}

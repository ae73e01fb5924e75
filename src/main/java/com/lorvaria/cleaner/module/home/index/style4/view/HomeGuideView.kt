/*
 * Adapts the style 3 guide to its own TYPE enum and listener interface. It maps between the two
 * enums by constant name and forwards to the base listener setter and showAt.
 */
package com.lorvaria.cleaner.module.home.index.style4.view

import android.app.Activity
import com.lorvaria.cleaner.module.home.index.style3.view.HomeGuideView as BaseGuideView

/**
 * 首页(样式4)新手引导, 同样式3的引导遮罩
 */
class HomeGuideView(activity: Activity?) : BaseGuideView(activity) {

    enum class TYPE { NEW_CLEAN_ITEM }

    interface OnGuideClickListener {
        fun onDismiss(type: TYPE)
        fun onCoverClick(type: TYPE)
    }

    fun setOnClickListener(listener: OnGuideClickListener) {
        setOnClickListener(object : BaseGuideView.OnGuideActionListener {
            // Mapping by name needs both enums to declare the same constant names; valueOf throws
            // if a name is missing.
            override fun onCoverClick(type: BaseGuideView.TYPE) = listener.onCoverClick(TYPE.valueOf(type.name))
            override fun onGuideDismiss(type: BaseGuideView.TYPE) = listener.onDismiss(TYPE.valueOf(type.name))
        })
    }

    /**
     * Checks attachment directly rather than the base class's shown flag.
     */
    fun isShowing(): Boolean = parent != null

    fun show(activity: Activity?, type: TYPE, x: Int, y: Int, width: Int, height: Int) {
        showAt(activity, BaseGuideView.TYPE.valueOf(type.name), x, y, width, height)
    }
}

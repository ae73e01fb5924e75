/*
 * Inflates the deep-clean result layout and provides setters for the cleaned-size text and the
 * back-button action. loadDeepCleanResultFlowAd shows the completion logo and reveals the ad
 * container. It does nothing if the activity is finishing.
 */
package com.lorvaria.cleaner.module.home.boost.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvaria.base.view.CleanCompleteLogoView
import com.lorvaria.cleaner.R

/**
 * 深度清理完成页：清理量、返回按钮、信息流广告位
 */
class DeepCleanResultView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var mClickBack: (() -> Unit)? = null

    init {
        inflate(context, R.layout.view_deep_clean_result, this)
        // mClickBack is read at click time, so setClickBack can be called after construction. If
        // none is set, the click does nothing.
        findViewById<View>(R.id.iv_deep_clean_back).setOnClickListener { mClickBack?.invoke() }
    }

    fun setResultSize(size: String) {
        findViewById<TextView>(R.id.tv_deep_clean_result_size).text = size
    }

    fun setClickBack(clickBack: () -> Unit) {
        mClickBack = clickBack
    }

    /**
     * 显示结果并打开信息流广告位（广告由广告 SDK 填入 fl_deep_clean_ad）
     */
    fun loadDeepCleanResultFlowAd(activity: Activity) {
        // A finishing activity gets neither the logo nor the ad container.
        if (activity.isFinishing) return
        findViewById<CleanCompleteLogoView>(R.id.iv_deep_clean_done).show()
        findViewById<View>(R.id.fl_deep_clean_ad).visibility = View.VISIBLE
    }
}

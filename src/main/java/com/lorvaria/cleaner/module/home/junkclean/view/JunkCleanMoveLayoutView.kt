/*
 * Inflates the scan-result layout with the junk list and a clean button. It exposes the list and
 * forwards button clicks to mListener, which is read on each click and so may be set or replaced
 * at any time. startAnim pulses the button: 300 ms up to 1.05 scale, then 300 ms back to 1.
 */
package com.lorvaria.cleaner.module.home.junkclean.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.view.HeaderExpandableListView

/**
 * 扫描结果: 垃圾分组列表和底部清理按钮
 */
class JunkCleanMoveLayoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var mCleanFolderListView: HeaderExpandableListView? = null

    var mListener: View.OnClickListener? = null

    private val mCleanButton: View

    init {
        inflate(context, R.layout.junk_clean_move_layout, this)
        mCleanFolderListView = findViewById(R.id.junk_clean_list)
        mCleanButton = findViewById(R.id.junk_clean_btn)
        mCleanButton.setOnClickListener { v -> mListener?.onClick(v) }
    }

    fun startAnim() {
        mCleanButton.animate().scaleX(1.05f).scaleY(1.05f).setDuration(300).withEndAction {
            mCleanButton.animate().scaleX(1f).scaleY(1f).setDuration(300).start()
        }.start()
    }

    fun clearAnim() {
        // cancel() also skips the withEndAction step, so a pulse stopped during the first half
        // leaves the button at its partial scale.
        mCleanButton.animate().cancel()
        mCleanButton.clearAnimation()
    }
}

/*
 * A completion notice that starts hidden but still keeps its layout space. showResult fades it in
 * from fully transparent over 300 ms, and reset hides it at once.
 */
package com.lorvaria.cleaner.module.home.speed

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorvaria.cleaner.R

/**
 * 测速完成提示：showResult 时淡入，reset 时隐藏
 */
class SpeedResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.speed_result_view, this, true)
        visibility = INVISIBLE
    }

    fun showResult() {
        // Stopping a fade that is still running makes a repeat call restart from zero alpha.
        animate().cancel()
        alpha = 0f
        visibility = VISIBLE
        animate().alpha(1f).setDuration(300).start()
    }

    fun reset() {
        animate().cancel()
        visibility = INVISIBLE
    }
}

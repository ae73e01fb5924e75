/*
 * Row of the result page showing one recommended feature's icon, title, description and action
 * label. setData fills the row and makes a click on it open item.target and finish the hosting
 * activity. The action label can then be restyled or reworded.
 */
package com.lorvaria.cleaner.view.result.bean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvaria.cleaner.R
import unnamed.CleanResultItem

/** 结果页的一行推荐功能: 点击打开该功能并关闭结果页 */
class CleanResultFuncView(context: Context) : LinearLayout(context) {

    private val action: TextView

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Padding is 16 dp at the sides and 8 dp at top and bottom; at density 2 that is 32 and 16
        // px.
        val pad = (16 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
        inflate(context, R.layout.view_clean_result_func, this)
        action = findViewById(R.id.tv_func_action)
    }

    fun setData(item: CleanResultItem, isEnable: Boolean) {
        findViewById<ImageView>(R.id.iv_func_icon).setImageResource(item.icon)
        findViewById<TextView>(R.id.tv_func_title).text = item.title
        findViewById<TextView>(R.id.tv_func_desc).text = item.desc
        action.text = item.actionText
        // Only the label's enabled state changes; the row stays clickable.
        action.isEnabled = isEnable
        setOnClickListener {
            // The current screen closes only when the context is an Activity; otherwise the new
            // screen opens and nothing is finished.
            context.startActivity(Intent(context, item.target))
            (context as? Activity)?.finish()
        }
    }

    fun applySpecialStyle() {
        action.setTypeface(null, Typeface.BOLD)
    }

    /**
     * Replaces the label text set by setData until setData runs again.
     */
    fun setActionText(text: String) {
        action.text = text
    }
}

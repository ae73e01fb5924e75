/*
 * Vertical panel that inflates a result layout with a title, a description, a close button and an
 * item list, and fills the list with one CleanResultFuncView per CleanResultItem. Both bind
 * methods remove the previous rows first, so calling them again replaces the list instead of
 * appending to it. bindItemsWithStyle also applies a special row style for one flag value and
 * adjusts action texts when the network is not restricted.
 */
package com.lorvaria.cleaner.view.result.bean

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorvaria.cleaner.R
import unnamed.CleanResultItem
import unnamed.NetworkUtils
import unnamed.StringDecryptor

class CleanResultContainerView : LinearLayout {

    var title: TextView? = null
    var des: TextView? = null
    val style: Int
    private var itemContainer : LinearLayout?= null

    @JvmOverloads
    constructor(context: Context, style: Int, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        this.style = style
        orientation = VERTICAL
        val contentView = inflate(getContext(), R.layout.layout_new_result_view, this)
        contentView?.let {
            itemContainer = it.findViewById(R.id.item_container)
            title = it.findViewById(R.id.tv_clean_tip)
            des = it.findViewById(R.id.tv_clean_number)
            // The close button casts the view's context to Activity, so this view must be created
            // with an Activity context or the click throws ClassCastException.
            it.findViewById<ImageView>(R.id.btn_close).setOnClickListener {
                (context as Activity).finish()
            }
        }
    }


    fun bindItems(tips: Pair<String, String>, items: ArrayList<CleanResultItem>) {
        itemContainer?.removeAllViews()
        title?.text = tips.first
        des?.text = tips.second

        var index = 0
        items.forEach {
            val cleanResultFuncView = CleanResultFuncView(context)
            // Only the first row is enabled; with three items, row 0 is enabled and rows 1 and 2
            // are not.
            val isEnable = index == 0
            cleanResultFuncView.setData(it, isEnable)
            itemContainer?.addView(cleanResultFuncView)

            index++
        }
    }

    fun bindItemsWithStyle(tips: Pair<SpannableStringBuilder, String>, items: ArrayList<CleanResultItem>, isHaveRestAction:Int) {
        itemContainer?.removeAllViews()
        title?.text = tips.first
        des?.text = tips.second

        var index = 0
        items.forEach {
            val cleanResultFuncView = CleanResultFuncView(context)
            val isEnable = index == 0
            cleanResultFuncView.setData(it, isEnable)
            // Only the value 14 triggers the special style; any other value leaves rows as setData
            // made them.
            if (isHaveRestAction == 14){
                cleanResultFuncView.applySpecialStyle()
            }

            // When the network is restricted no action text is set here, so rows keep whatever
            // setData gave them.
            if (!NetworkUtils.isRestricted(context)){
                // The first row keeps its item's own action text while every later row gets the
                // same fixed text.
                if (index == 0){
                    cleanResultFuncView.setActionText(it.getActionText())
                } else {
                    cleanResultFuncView.setActionText(StringDecryptor.decrypt(""))
                }
            }


            itemContainer?.addView(cleanResultFuncView)
            index++
        }

    }

}

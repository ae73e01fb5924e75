/*
 * Describes one row of the home list for MultiTypeAsyncAdapter. The adapter takes its layout from
 * getType and hands the view to BindingAdapter.bindItem. itemClick routes to the action Uri,
 * records the time through HomeStyle3ViewModel.saveTime and then sends three report calls.
 */
package com.lorvaria.cleaner.module.home.index.style3.bean

import android.net.Uri
import android.view.View
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.adapter.BindingAdapter
import com.lorvaria.cleaner.module.home.index.style3.HomeStyle3ViewModel
import unnamed.ARouterFacade
import unnamed.ReportHelper
import unnamed.StringDecoder

class HomeListItem : MultiTypeAsyncAdapter.AdapterItem {

    var show = true
    var title: String? = null
    var hint: String? = "" // 提示文字
    var btnName: String? = "" // 按钮文字
    var score: Any? = ""
    var icon: Any? = null
    var img: Any? = null
    var action:String? = null
    var mainCount: Pair<String, String>? = null
    /**
     * The default of -1 is passed unchanged to saveTime when no type is set.
     */
    var actionType = -1

    var json: String? = null

    var showButtonAnim = false
    var cashBean = 0

    // data binding variable id
    override fun getVariableId(): Int {
        return 1
    }

    override fun getType(): Int {
        return R.layout.home_list_item_layout
    }

    override fun bindView(view: View) {
        BindingAdapter.bindItem(view, this)
    }


    fun itemClick() {
        try {
            // Uri.parse throws on a null action, so the catch below also skips the time save and
            // all reports.
            ARouterFacade.getInstance().build(Uri.parse(action))
                    .navigation()
            HomeStyle3ViewModel.saveTime(actionType, title)
            ReportHelper.reportAction(StringDecoder.decode(""))
            ReportHelper.reportActionWithTitle(StringDecoder.decode(""), title)
            ReportHelper.reportTitle(title)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}

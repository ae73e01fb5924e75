/*
 * Bottom-section item for MultiTypeAsyncAdapter that renders main_bottom_item_layout through
 * BindingAdapter.bindItem. On itemClick it navigates to the action Uri without any reporting, and
 * a failed parse or navigation is only logged.
 */
package com.lorvaria.cleaner.module.home.index.style3.bean

import android.net.Uri
import android.view.View
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.adapter.BindingAdapter
import unnamed.ARouterFacade

class MainBottomItem : MultiTypeAsyncAdapter.AdapterItem {

    var title: String? = null
    var titleTag: String? = ""
    var action: String? = null
    var img: String? = null
    /**
     * Nested adapter items; this class never reads the list itself.
     */
    var dataArrayList: ArrayList<MultiTypeAsyncAdapter.AdapterItem>? = null

    // data binding variable id
    override fun getVariableId(): Int {
        return 1
    }

    override fun getType(): Int {
        return R.layout.main_bottom_item_layout
    }

    override fun bindView(view: View) {
        BindingAdapter.bindItem(view, this)
    }

    fun itemClick() {
        try {
            // A null action makes Uri.parse throw, which lands in the catch.
            ARouterFacade.getInstance().build(Uri.parse(action))
                    .navigation()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}

/*
 * Builds the menu rows for the me screen and publishes them through listDataLiveData.
 * fetchListIItemList always adds a message row whose description wraps a cleaning summary, and it
 * may add a second row. Observers get a fresh list on each call.
 */
package com.lorvaria.cleaner.module.mine.index.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import unnamed.AdTimeStore
import unnamed.AppContextHolder
import unnamed.CleanActionHelper
import unnamed.MeMenuItem
import unnamed.PermissionChecker
import unnamed.PermissionRepository
import unnamed.StringDecoder

class MeFragmentViewModel(application: Application):AndroidViewModel(application) {

    var listDataLiveData:MutableLiveData<ArrayList<MultiTypeAsyncAdapter.Item>> = MutableLiveData()


    /**
     * Counts the entries from PermissionRepository whose check result is anything other than 3. A
     * null or empty list gives 0.
     */
    private fun getPermissionCount():Int{
        var count = 0
        val autoPermissions = PermissionRepository.getAutoPermissions()
        if (autoPermissions != null&&!autoPermissions.isNullOrEmpty()) {
            autoPermissions.forEach {
                val autoPermissionState = PermissionChecker.check(getApplication(), it.permissionType, 1)
                if (autoPermissionState != 3) {
                    count ++
                }
            }
        }
        return count
    }

    fun fetchListIItemList(){
        val itemList = ArrayList<MultiTypeAsyncAdapter.Item>()
        val description = CleanActionHelper.buildSummary(getApplication())
        val message = MeMenuItem()
        message.title = StringDecoder.decode("")
        message.iconRes = R.drawable.ic_me_msg
        message.isRedDot = false
        message.description = StringDecoder.decode("") + description + StringDecoder.decode("")
        itemList.add(message)

        if (StringDecoder.decode("") == StringDecoder.decode("") || StringDecoder.decode("") == StringDecoder.decode("")) {
            // When ads are showable, the message row gets a red dot and a second row with the
            // settings icon follows it.
            if(AdTimeStore.isAdShowable(AppContextHolder.appContext())){
                message.isRedDot = true
                val autoPermissionItem = MeMenuItem()
                autoPermissionItem.title = StringDecoder.decode("")
                autoPermissionItem.iconRes = R.drawable.ic_me_setting
                autoPermissionItem.isRedDot = false
                autoPermissionItem.description= StringDecoder.decode("")
                itemList.add(autoPermissionItem)
            }

        }
        // postValue allows calling from a background thread. If several posts arrive before the
        // main thread runs, only the last list is delivered.
        listDataLiveData.postValue(itemList)
    }

}

/*
 * Checks through AppOpsManager whether the app holds usage access and, from an activity, either
 * runs a callback or opens the system usage access settings. One shared instance is created
 * eagerly in the companion object and reached with getInstance.
 */
package com.lorvaria.cleaner.utils

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings

/**
 * 应用管理所需的 "使用情况访问" 权限
 */
class PermissionUtils private constructor() {

    fun isUsageAccessGranted(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // From API 29 unsafeCheckOpNoThrow is called, older systems use checkOpNoThrow; both check
        // the usage-stats op for this app's uid and package.
        @Suppress("DEPRECATION")
        val mode = if (Build.VERSION.SDK_INT >= 29) ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        else ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        // Only MODE_ALLOWED counts; default, ignored and errored modes all return false.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    /** 已授权则执行 [onGranted], 否则打开系统的使用情况访问设置页 */
    fun checkPermission(activity: Activity, onGranted: () -> Unit) {
        if (isUsageAccessGranted(activity)) {
            onGranted()
            return
        }
        try {
            // onGranted is not run on this path, even if the user grants access in settings; a
            // failure to open the page is only printed.
            activity.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val instance = PermissionUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * Permission dialogs share one base. PermissionRequestDialog shows a title, text and two buttons,
 * cannot be dismissed by back or outside taps, and dismisses itself before calling onConfirm or
 * onCancel. CommonPermissionDialog sends the user to this app's system settings,
 * FirstStartHomePermissionDialog requests the storage or media permissions, and
 * FirstStartPermissionStyle3Dialog leaves the request to its caller. The first two report through
 * OnPermissionResult.
 */
package com.lorvaria.cleaner.module.permission

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Window
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.lorvaria.cleaner.R

/** 权限结果回调, 结果码同 PermissionUtils3.PermissionCallback: 1 已授权, 2 未授权 */
fun interface OnPermissionResult {
    fun onResult(resultCode: Int)
}

/** 权限弹窗: 标题, 说明, 确认 / 取消 */
abstract class PermissionRequestDialog(protected val activity: FragmentActivity, private val titleRes: Int,
                                       private val contentRes: Int, private val confirmRes: Int) : Dialog(activity) {

    abstract fun onConfirm()

    /**
     * Does nothing unless a subclass overrides it, so cancel then only closes the dialog.
     */
    open fun onCancel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_permission_request)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_permission_title).setText(titleRes)
        findViewById<TextView>(R.id.tv_permission_content).setText(contentRes)
        findViewById<TextView>(R.id.tv_permission_confirm).apply {
            setText(confirmRes)
            setOnClickListener { dismiss(); onConfirm() }
        }
        findViewById<TextView>(R.id.tv_permission_cancel).setOnClickListener { dismiss(); onCancel() }
    }
}

/** 动态权限被拒后的引导: 去系统设置开启 */
class CommonPermissionDialog(activity: FragmentActivity, private val callback: OnPermissionResult, vararg permissionGroups: Int) :
    PermissionRequestDialog(activity, R.string.permission_denied_title, R.string.permission_denied_content, R.string.permission_go_settings) {

    override fun onConfirm() {
        try {
            activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Reports 2 whether or not the settings screen opened, because nothing has been granted
        // yet at this point. A later check must find out what the user changed.
        callback.onResult(2)
    }

    override fun onCancel() = callback.onResult(2)
}

/** 首次进入首页: 说明后申请存储权限 */
class FirstStartHomePermissionDialog(activity: FragmentActivity, private val callback: OnPermissionResult) :
    PermissionRequestDialog(activity, R.string.permission_first_title, R.string.permission_first_content, R.string.permission_agree) {

    override fun onConfirm() {
        // API 33 and up asks for READ_MEDIA_IMAGES and READ_MEDIA_VIDEO; older levels use the
        // external storage read and write pair.
        val permissions = if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // When every permission is already held, it reports 1 without showing the system prompt.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onResult(1)
            return
        }
        // The launcher starts as null because the callback below refers to it before the
        // assignment completes.
        var launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>? = null
        // Registering on the registry by key also works after onCreate, unlike
        // registerForActivityResult. The launcher unregisters itself in its callback, so the same
        // key can be registered again next time.
        launcher = activity.activityResultRegistry.register("first_start_permission", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            launcher?.unregister()
            // Reports 1 only if every requested permission came back granted. For example, images
            // granted and video denied gives 2.
            callback.onResult(if (result.values.all { it }) 1 else 2)
        }
        launcher.launch(permissions)
    }

    override fun onCancel() = callback.onResult(2)
}

/** 首次启动 (样式 3): 同意后由调用方申请权限 */
class FirstStartPermissionStyle3Dialog(activity: FragmentActivity, private val onAgree: (Unit) -> Unit) :
    PermissionRequestDialog(activity, R.string.permission_first_title, R.string.permission_first_content, R.string.permission_agree) {

    override fun onConfirm() = onAgree(Unit)
}

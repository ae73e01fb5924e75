/*
 * Lists user-installed apps with their storage size, largest first. Tapping a row opens a dialog
 * that links to the system details screen and to uninstall. load builds the rows from the package
 * manager, taking sizes from sizeOf. Each row's tag holds the package name, which onRowClick uses
 * to look the app up again. Because reload runs on every resume, the list reflects uninstalls made
 * from the dialog.
 */
package com.lorvaria.cleaner.module.home.appmanager

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import android.provider.Settings
import android.text.format.Formatter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.ToolListActivity
import java.io.File
import unnamed.AppInfoDialog2
import unnamed.AppInfoParser

/**
 * 应用管理: 已安装的应用及其占用空间, 点击看详情、卸载
 */
class AppManageActivity : ToolListActivity() {

    override val titleRes = R.string.app_manage_title
    override val actionRes = 0

    override fun onResume() {
        super.onResume()
        reload()
    }

    private fun sizeOf(info: ApplicationInfo): Long {
        // Per-package storage stats need API 26. Older versions and any failure fall back to the
        // length of the installed APK file alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val stats = (getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager)
                    .queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle())
                // Counts app bytes plus data bytes; cache bytes are not included.
                return stats.appBytes + stats.dataBytes
            } catch (e: Exception) {
                // 无使用情况访问权限时只计安装包
            }
        }
        return File(info.sourceDir).length()
    }

    override fun load(): List<Row> {
        val pm = packageManager
        return pm.getInstalledApplications(0)
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != packageName }
            .map { it to sizeOf(it) }
            .sortedByDescending { it.second }
            .map { (info, size) -> Row(info.loadLabel(pm).toString(), Formatter.formatFileSize(this, size), info.packageName) }
    }

    override fun summary(rows: List<Row>): CharSequence = getString(R.string.app_manage_summary, rows.size)

    override fun onRowClick(row: Row) {
        val info = try {
            // The package is looked up again by its tag. If it has been uninstalled since loading,
            // the lookup throws and the click does nothing.
            AppInfoParser.fromPackageInfo(packageManager, packageManager.getPackageInfo(row.tag.toString(), 0))
        } catch (e: Exception) {
            return
        }
        val dialog = AppInfoDialog2(this)
        dialog.setCancelClickListener { dialog.dismiss() }
        dialog.setDetailClickListener {
            dialog.dismiss()
            // Opens the system app details screen for this package.
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + row.tag)))
        }
        dialog.setUninstallClickListener {
            dialog.dismiss()
            try {
                // ACTION_DELETE asks the system to uninstall the package. If no activity handles
                // it, the exception is caught and logged.
                startActivity(Intent(Intent.ACTION_DELETE, Uri.parse("package:" + row.tag)))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        dialog.setAppInfo(info)
        dialog.show()
    }
}

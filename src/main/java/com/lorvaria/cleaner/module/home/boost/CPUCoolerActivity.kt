/*
 * Lists launchable non-system apps and shows the battery temperature and the app count in the
 * summary. Its action asks the system to kill each listed app's background processes. load uses
 * the package name as both subtitle and tag, and onAction reads those tags back from rows and
 * reports how many calls went through.
 */
package com.lorvaria.cleaner.module.home.boost

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.os.BatteryManager
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.ToolListActivity

/**
 * CPU 降温: 显示电池温度, 列出可在后台运行的应用, 一键结束它们的后台进程
 */
open class CPUCoolerActivity : ToolListActivity() {

    override val titleRes = R.string.cpu_cooler_title
    override val actionRes = R.string.cpu_cooler_action

    override fun onResume() {
        super.onResume()
        reload()
    }

    /**
     * Registering a null receiver for the sticky battery broadcast returns its last intent without
     * starting to listen.
     */
    protected fun battery(): Intent? = registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))

    override fun load(): List<Row> {
        val pm = packageManager
        // Apps that have a launcher activity form the listed set.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return pm.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.applicationInfo }
            .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 && it.packageName != packageName }
            .distinctBy { it.packageName }
            .map { Row(it.loadLabel(pm).toString(), it.packageName, it.packageName) }
    }

    override fun summary(rows: List<Row>): CharSequence {
        // EXTRA_TEMPERATURE is in tenths of a degree, so 352 becomes 35.2. A missing intent or
        // extra gives 0.0.
        val temperature = (battery()?.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) ?: 0) / 10f
        return getString(R.string.cpu_cooler_summary, temperature, rows.size)
    }

    override fun onAction() {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        var count = 0
        for (row in rows) {
            try {
                am.killBackgroundProcesses(row.tag as String)
                // Counts calls that did not throw, not processes that actually ended.
                count++
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
        }
        showSummary(getString(R.string.cpu_cooler_done, count))
    }
}

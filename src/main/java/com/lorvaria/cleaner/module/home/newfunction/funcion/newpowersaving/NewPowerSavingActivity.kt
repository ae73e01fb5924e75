/*
 * Reuses the CPU-cooler screen with its own title and action text, and its summary shows the
 * battery percentage and row count. The percentage is level*100/scale with scale at least 1: level
 * 45 and scale 50 give 90, and a null result from battery() gives 0.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newpowersaving

import android.os.BatteryManager
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.CPUCoolerActivity

/**
 * 省电: 显示电量, 一键结束后台应用
 */
class NewPowerSavingActivity : CPUCoolerActivity() {

    override val titleRes = R.string.power_saving_title
    override val actionRes = R.string.power_saving_action

    override fun summary(rows: List<Row>): CharSequence {
        val intent = battery()
        val level = intent?.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) ?: 0
        val scale = intent?.getIntExtra(BatteryManager.EXTRA_SCALE, 100) ?: 100
        return getString(R.string.power_saving_summary, level * 100 / scale.coerceAtLeast(1), rows.size)
    }
}

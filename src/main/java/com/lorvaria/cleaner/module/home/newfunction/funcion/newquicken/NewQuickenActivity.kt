/*
 * Plays a scan animation, then a boost animation, then hands off to BoostActivity. When the scan
 * completes, it starts observing QuickenModel's app list. The first non-null list removes the
 * observer, so later updates are ignored. It then swaps the scan view for the boosting view. After
 * the boost animation, it passes only the selected apps to BoostActivity and finishes.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.BoostActivity
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.widget.BoostScanView
import com.lorvaria.cleaner.widget.BoostingView

/** 手机加速: 扫描动效 ([BoostScanView]) 后加速动效 ([BoostingView])，再由 BoostActivity 结束所选应用 */
class NewQuickenActivity : BaseActivity() {

    private lateinit var quickModel: QuickenModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_quicken)
        quickModel = ViewModelProvider(this).get(QuickenModel::class.java)
        findViewById<BoostScanView>(R.id.boost_scan_view).startScan {
            // Observing starts only after the scan animation, so even an already-loaded list waits
            // for it; LiveData then delivers its current value right away.
            quickModel.appList.observe(this, Observer { if (it != null) startBoost(it) })
        }
    }

    private fun startBoost(apps: ArrayList<BoostAppInfo>) {
        quickModel.appList.removeObservers(this)
        if (isFinishing) return
        findViewById<View>(R.id.boost_scan_view).visibility = View.GONE
        val boosting = findViewById<BoostingView>(R.id.boosting_view)
        boosting.visibility = View.VISIBLE
        boosting.startBoost {
            // Checked again because the boost animation may end after the user has left the
            // screen.
            if (!isFinishing) {
                startActivity(Intent(this, BoostActivity::class.java)
                    .putExtra(BoostActivity.KEY_DATA, ArrayList(apps.filter { it.isSelected() })))
                finish()
            }
        }
    }
}

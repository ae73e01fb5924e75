/*
 * Runs the virus scan screen. VirusScanView reports scan start and end through its listener, and
 * this activity turns those events into timing and ReportHelper events. When the scan ends, it
 * hands the scanned app count to StormVirusView to play the clean animation. startTime is set when
 * the scan starts and is subtracted for the elapsed time in both the completion report and the
 * early-exit report. The companion flag mShouldShowInterAd goes to shieldAdBack on each back
 * press. operationAfterCompletion decides whether finish also calls AppUtils3.backToApp.
 */
package com.lorvaria.cleaner.module.home.virus

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.lorvaria.base.base.activity.BaseActivity
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.virus.view.StormVirusView
import com.lorvaria.cleaner.module.home.virus.view.VirusScanView
import unnamed.ARouterFacade
import unnamed.AppUtils3
import unnamed.BoostStatsStore
import unnamed.DialogHelper
import unnamed.ReportHelper
import unnamed.StringDecoder

/**
 * 查杀病毒 开始页面
 */
class VirusScanActivity : BaseActivity() {
    /**
     * 动画是否执行完毕
     */
    var mIsCleanAnimFinish = false
    /**
     * 病毒查找是否结束
     */
    var mIsScanningEnd = false

    /**
     * 扫描开始时间
     */
    private var startTime:Long = 0
    //来自哪个页面
    private var fromPage: String = ""
    /**
     * Lazy, so findViewById runs only on first use, which in onCreate comes after setContentView.
     */
    private val sv_storm by lazy { findViewById<StormVirusView>(R.id.sv_storm) }
    private val vs_view by lazy { findViewById<VirusScanView>(R.id.vs_view) }

    @JvmField
    @Autowired(name = "operationAfterCompletion")
    var operationAfterCompletion: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_virus_scan)

        // Must follow setContentView because it reads sv_storm and vs_view.
        initViewAndData()

        // Resets the process-wide flag on every creation, overriding any earlier setVirusScanBack
        // call.
        VirusScanActivity.mShouldShowInterAd = true
        toggleNavigationKey(true)

        // fromPage is passed as the source argument of every reportVirusScan call in this
        // activity.
        fromPage = DialogHelper.getString(applicationContext, StringDecoder.decode(""))
    }

    private fun initViewAndData() {
        sv_storm.prepare()
        // These callbacks are the only place that sets startTime and mIsScanningEnd and starts the
        // clean animation.
        vs_view.mListener = object:VirusScanView.ScanListener{
            override fun onStart() {
                virusScanStart()
            }

            override fun onEnd() {
                virusScanComplete()
            }
        }
        sv_storm.mListener = object : StormVirusView.VirusCleanerListener{
            override fun onStart() {

            }

            override fun onEnd() {

            }

        }
        //最新病毒扫描开始时间
        BoostStatsStore.getInstance().setLastVirusScanTime(System.currentTimeMillis())
    }

    /**
     * Reads mIsCleanFinish before stop() so the report records whether the animation had completed
     * or was cut short. Elapsed time is measured from startTime.
     */
    private fun onBackPress() {
        mIsCleanAnimFinish = sv_storm.mIsCleanFinish
        sv_storm.stop()
        var resultStr: String = if(mIsCleanAnimFinish){
            StringDecoder.decode("")
        }else{
            StringDecoder.decode("")
        }

        //统计提前退出
        ReportHelper.reportVirusScan(StringDecoder.decode(""), fromPage, resultStr, System.currentTimeMillis()- startTime)
    }

    /**
     * 病毒扫描完成
     */
    private fun virusScanComplete() {
        // Marks the scan as ended.
        this.mIsScanningEnd = true

        // Taken before startClean, so elapsed covers the scan phase only, not the clean animation.
        val elapsed = System.currentTimeMillis()- startTime
        // appSize from VirusScanView passes the number of scanned apps to the animation.
        sv_storm.startClean(vs_view.appSize)
        //统计扫描完成
        ReportHelper.reportVirusScan(StringDecoder.decode(""), fromPage, StringDecoder.decode(""), elapsed)

    }

    private fun virusScanStart(){
        // Every later report subtracts this value, so it must be set before completion or back
        // press.
        startTime = System.currentTimeMillis()
        ReportHelper.reportVirusScan(StringDecoder.decode(""), fromPage, StringDecoder.decode(""),0)
    }

    override fun finish() {
        super.finish()
        // Runs on every finish path, including the back press, because super.onBackPressed
        // finishes the activity.
        if(operationAfterCompletion == OPERATION_AFTER_COMPLETION_ON_BACK_APP){
            AppUtils3.backToApp()
        }
    }

    override fun onBackPressed() {
        // Back is handled only when shieldAdBack returns true for the flag; otherwise the press is
        // consumed. The early-exit report is sent after the finish has already begun.
        if (shieldAdBack(VirusScanActivity.mShouldShowInterAd)) {
            super.onBackPressed()
            onBackPress()
        }
    }

    companion object {
        /**
         * 完成后退出
         */
        const val OPERATION_AFTER_COMPLETION_ON_BACK_APP = 1

      /**
       * Companion state, so it is shared by all instances of this activity in the process.
       */
      private var mShouldShowInterAd = true
        fun getVirusScanBack(): Boolean {
            return mShouldShowInterAd
        }

        fun setVirusScanBack(shouldShow:Boolean) {
            mShouldShowInterAd = shouldShow
        }

        fun launch(context: Context,operationAfterCompletion:Int) {
            ARouterFacade.getInstance().build(StringDecoder.decode(""))
                    .withInt(StringDecoder.decode(""),operationAfterCompletion)
                    .navigation(context)
        }
    }
}

/*
 * Shows an interstitial ad on the home screen after a stretch with no user input. The home
 * screen's lifecycle callbacks and the touch and key events it forwards cancel or restart one
 * delayed runnable on the main thread. When that runnable fires, checkAndShowAd applies the daily
 * reset, the minimum interval and the show limit. It then creates one AdWorker bound to
 * homeActivity and loads it. The ad listener shows the ad and restarts the timer when the ad
 * closes or fails. Show counts and times persist through AccountManager, and homeActivity must be
 * set by the caller before any ad can be created.
 */
package com.lorvaria.cleaner.utils

import android.view.KeyEvent
import android.view.MotionEvent

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.lorvaria.base.bean.home.config.HomeInsertPageConfigBean
import com.lorvaria.base.utils.date.DateStyle
import com.lorvaria.cleaner.base.CleanerApplication
import com.lorvaria.cleaner.module.HomeActivity
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

import unnamed.AccountManager
import unnamed.AppUserConfig
import unnamed.DebugLog
import unnamed.DebugSwitch
import unnamed.ReviewHelper
import unnamed.StringDecoder
import unnamed.ThreadUtils
import unnamed.TimeFormatter
import unnamed.UserSourceHelper

/**
 * desc   : 首页静默暖场插页
 */
object HomeNoActionInsertPageUtil : LifecycleObserver {
    @JvmField
    val TAG = StringDecoder.decode("")

    /**
     * App打开次数
     */
    private var appOpenNumber = 0

    /**
     * 无操作时间 单位秒
     */
    var noActionSeconds = 60

    /**
     * 首页是否处于Resume状态
     */
    var isResume = false

    /**
     * 是否展示广告中
     */
    var isShowAd = false

    /**
     * 首页Activity
     */
    var homeActivity: HomeActivity? = null

    /**
     * 广告Worker
     */
    private var adWorker: AdWorker? = null

    /**
     * 配置信息
     */
    private var configData: HomeInsertPageConfigBean? = null

    /**
     * 无操作计时结束后执行的任务
     */
    var runnable = Runnable {
        // The same Runnable instance is passed to both postMainDelayed and removeMainCallbacks, so
        // cancelling a pending timer depends on this field keeping its value.
        checkAndShowAd()
    }

    /**
     * 是否审核模式
     */
    private var isReview = true

    /**
     * 是否自然量用户
     */
    private var isNatureUser = true

    /**
     * 初始化
     */
    fun initData() {
        // Config, open count and user flags are reloaded on every resume, and lazily from isShield
        // while config is still null.
        configData = CommonSettingConfig.getInstance().getHomeInsertPageConfig()
        appOpenNumber = AccountManager.getOpenNumber()
        isNatureUser = UserSourceHelper.isFlagOn()
        isReview = ReviewHelper.isReviewMode(CleanerApplication.getInstance())
    }

    /**
     * 是否屏蔽（Fasle展示）
     */
    private fun isShield(): Boolean {
        // The lazy load covers input events that arrive before the first resume.
        if (configData == null) {
            initData()
        }

        //用户ID不匹配时屏蔽
        if (AppUserConfig.getInstance().userId != StringDecoder.decode("")) {
            DebugLog.debug(StringDecoder.decode(""))
            return true
        }
        //打开次数小于等于2不展示
        if (appOpenNumber <= 2) {
            DebugLog.debug(StringDecoder.decode("")+appOpenNumber)
            return true
        }
        //审核模式
        if (isReview) {
            DebugLog.debug(StringDecoder.decode(""))
            return true
        }
        //自然量用户
        if (isNatureUser) {
            DebugLog.debug(StringDecoder.decode(""))
            return true
        }

        // Config still null after initData means none could be obtained.
        if (configData == null) {
            DebugLog.debug(StringDecoder.decode(""))
            return true
        }
        //配置是否展示
        if (configData?.type == 0) {
            DebugLog.debug(StringDecoder.decode(""))
            return true
        }
        //展示次数达到限制
        if (AccountManager.getShowCount() == (configData?.showLimit ?: 10)) {
            DebugLog.debug(StringDecoder.decode("")+(configData?.showLimit ?: 10)+StringDecoder.decode(""))
            return true
        }
        return false
    }

    /**
     * 取消计时任务
     */
    private fun cancelTask() {
        DebugLog.debug(StringDecoder.decode(""))
        ThreadUtils.removeMainCallbacks(runnable)
    }

    /**
     * 开启计时任务
     */
    private fun recalculateTimeTask() {
        // Removing the runnable first keeps at most one timer pending, so repeated input restarts
        // the countdown instead of stacking it.
        ThreadUtils.removeMainCallbacks(runnable)
        //调试状态无操作时间
        if (DebugSwitch.isOn()) {
            // The debug switch overwrites noActionSeconds for the rest of the process.
            noActionSeconds = 30
        }
        //大于20秒时缩短10秒
        val delaySeconds = if (noActionSeconds > 20) noActionSeconds - 10 else noActionSeconds
        ThreadUtils.postMainDelayed(runnable, (delaySeconds * 1000).toLong())
    }

    /**
     * 重置展示次数限制和时间
     * 一天一次
     */
    private fun resetTimeAndCount(){
        val periodStart = AccountManager.getPeriodStart()
        // A zero start means no window exists yet; a window older than 24 h (86,400,000 ms) starts
        // a new one and clears the count and the last show time.
        if (periodStart == 0L || System.currentTimeMillis() - periodStart > 86400000L) {
            AccountManager.setPeriodStart(System.currentTimeMillis())
            AccountManager.setShowCount(0)
            AccountManager.setLastShowTime(0L)
            //首次进入日志
            if (periodStart == 0L) {
                DebugLog.debug(StringDecoder.decode("") + TimeFormatter.format(AccountManager.getPeriodStart(), DateStyle.MM_DD_HH_MM_SS_EN.getValue()))
            } else {
                DebugLog.debug(StringDecoder.decode("") + TimeFormatter.format(AccountManager.getPeriodStart(), DateStyle.MM_DD_HH_MM_SS_EN.getValue()))
            }
        }
    }

    /**
     * 检查，展示广告
     */
    private fun checkAndShowAd() {
        //time check重置时间和次数
        resetTimeAndCount()

        if ( AccountManager.getLastShowTime() != 0L) {
            //不是首次
            DebugLog.debug(StringDecoder.decode("") + TimeFormatter.format(AccountManager.getLastShowTime(), DateStyle.MM_DD_HH_MM_SS_EN.getValue()))
        }
        //两次展示的最小间隔
        var nowD = (10 * 60 * 1000).toLong()
        if (configData != null) {
            nowD = (configData?.showInterval!! * 1000).toLong()
        }
        //距上次展示未超过间隔，不展示
        if (AccountManager.getLastShowTime() != 0L && System.currentTimeMillis() - AccountManager.getLastShowTime() < nowD) {
            DebugLog.debug(StringDecoder.decode("") + nowD / 1000 + StringDecoder.decode("") + TimeFormatter.format(System.currentTimeMillis(), DateStyle.MM_DD_HH_MM_SS_EN.getValue()))
            recalculateTimeTask()
            return
        }
        //首页为空时重新计时
        if (homeActivity == null && isResume) {
            recalculateTimeTask()
            return
        }
        // 创建请求
        val sceneAdRequest = SceneAdRequest(StringDecoder.decode(""))
        //展示超过限制
        if (AccountManager.getShowCount() >= (configData?.showLimit ?: 10)) {
            DebugLog.debug(StringDecoder.decode("")+(configData?.showLimit ?: 10)+StringDecoder.decode(""))
            recalculateTimeTask()
            return
        }

        // The worker is created once and reused on later cycles until onActivityDestory clears it,
        // so every load shares the first request and listener.
        if (adWorker == null && homeActivity != null) {
            DebugLog.debug(StringDecoder.decode("") + TimeFormatter.format(System.currentTimeMillis(), DateStyle.MM_DD_HH_MM_SS_EN.getValue()) + StringDecoder.decode("") + (AccountManager.getShowCount() + 1))
            val adWorkerParams = AdWorkerParams()
            adWorker = AdWorker(homeActivity, sceneAdRequest, adWorkerParams, object : SimpleAdListener() {
                override fun onAdLoaded() {
                    if (homeActivity == null) {
                        return
                    }
                    DebugLog.debug(StringDecoder.decode("") + (AccountManager.getShowCount() + 1))
                    //无操作时间大于20秒时延迟10秒展示
                    if (noActionSeconds > 20) {
                        if (homeActivity != null && isResume) {
                            ThreadUtils.postMainDelayed({ adShow() }, 10000L)
                        }
                    } else {
                        adShow()
                    }
                }

                // A load failure restarts the idle timer, so loading is retried after another idle
                // period.
                override fun onAdFailed(msg: String?) {
                    super.onAdFailed(msg)
                    DebugLog.debug(StringDecoder.decode("")+msg)
                    recalculateTimeTask()
                }

                override fun onAdShowFailed() {
                    super.onAdShowFailed()
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                    DebugLog.debug(StringDecoder.decode("") + errorInfo?.message)
                    recalculateTimeTask()
                }

                // Clearing isShowAd lets the next resume schedule again, and the timer restarts at
                // once.
                override fun onAdClosed() {
                    super.onAdClosed()
                    isShowAd = false
                    DebugLog.debug(StringDecoder.decode(""))
                    recalculateTimeTask()
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    // While this is true, onActivityOnResume skips scheduling.
                    isShowAd = true
                }
            })
        }

        adWorker?.load()
    }

    /**
     * 展示广告
     */
    private fun adShow() {
        DebugLog.debug(StringDecoder.decode("") + (AccountManager.getShowCount() + 1) + "")
        // The count and the last show time are recorded whatever show does; both feed the interval
        // and limit checks in checkAndShowAd.
        AccountManager.setShowCount(AccountManager.getShowCount() + 1)
        adWorker?.show(homeActivity)
        AccountManager.setLastShowTime(System.currentTimeMillis())
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityOnResume() {
        // Each resume of the observed lifecycle counts as another open, including a return to the
        // home screen.
        AccountManager.setOpenNumber(AccountManager.getOpenNumber() + 1)
        initData()
        // isResume is set before the shield check, so it stays correct even when shielded.
        isResume = true
        if (isShield()) {
            return
        }
        DebugLog.debug(StringDecoder.decode(""))
        if (isShowAd) {
            DebugLog.debug(StringDecoder.decode(""))
            return
        }
        // Each resume starts a full countdown from the current noActionSeconds.
        recalculateTimeTask()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityOnPause() {
        // Clearing isResume stops onAdLoaded from posting a delayed show while paused.
        isResume = false
        if (isShield()) {
            return
        }
        DebugLog.debug(StringDecoder.decode(""))
        // Pausing drops the pending timer, so no ad loads while the home screen is hidden.
        cancelTask()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestory() {
        // Dropping the worker here makes the next home activity build a fresh AdWorker with its
        // own listener.
        homeActivity = null
        adWorker = null
    }

    /**
     * activity 调用
     */
    fun dispatchTouchEvent(ev: MotionEvent) {
        // A press cancels the timer and a release or cancel restarts it, so the countdown runs
        // only while no finger is down.
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isShield()) {
                    return
                }
                DebugLog.debug(StringDecoder.decode(""))
                cancelTask()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isShield()) {
                    return
                }
                DebugLog.debug(StringDecoder.decode(""))
                recalculateTimeTask()
            }
            else -> {
            }
        }
    }

    /**
     * activity 调用
     */
    fun dispatchKeyEvent(event: KeyEvent) {
        if (isShield()) {
            return
        }
        val keyCode = event.keyCode
        // Only back restarts the timer; the other keys are just logged.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DebugLog.debug(StringDecoder.decode(""))
            recalculateTimeTask()
        }
        if (keyCode == KeyEvent.KEYCODE_ALT_LEFT) {
            DebugLog.debug(StringDecoder.decode(""))
        }
        if (keyCode == KeyEvent.KEYCODE_ALT_RIGHT) {
            DebugLog.debug(StringDecoder.decode(""))
        }
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            DebugLog.debug(StringDecoder.decode(""))
        }
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            DebugLog.debug(StringDecoder.decode(""))
        }
    }
}

/*
 * Builds the RemoteViews content of a persistent notification with weather, two rotating function
 * slots and tool buttons. The constructor binds each button to a PendingIntent, fills the views
 * and registers one shared broadcast receiver for the button broadcasts. It also starts a
 * background HandlerThread. Every ten seconds that thread posts to the main thread, which
 * re-evaluates the warning state and asks NewNotificationManager to refresh. The owner calls
 * refreshContent before showing, onShown after it and onActionClicked on clicks. release() ends
 * the refresh loop and the thread. dispatchAction maps a broadcast action code to the matching
 * clean tool.
 */
package com.lorvaria.cleaner.view.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.View
import android.widget.RemoteViews
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.RomUtils
import com.lorvaria.base.CommonApp
import com.lorvaria.base.bean.weather.bean.GeneralWeatherBean
import com.lorvaria.base.bean.weather.bean.RealTimeBean
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.lorvaria.cleaner.view.CircleProgressBar
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import unnamed.AccountManager
import unnamed.AdPlacementRouter
import unnamed.AdTimeStore
import unnamed.AppUtils3
import unnamed.BoostStatsStore
import unnamed.CleanActionHelper
import unnamed.DialogHelper
import unnamed.FlashlightController
import unnamed.FuncItemProvider
import unnamed.ReportHelper
import unnamed.ScanTimeRecord
import unnamed.StringDecoder
import unnamed.WeatherCache
import unnamed.WeatherIconHelper

/**
 * @describe 新的通知栏
 *
 */
class NotificationViewNew internal constructor(layoutId: Int) : RemoteViews(AppUtils3.getApp().packageName, layoutId), Runnable {
    /**
     * The action codes are distinct bits (1, 2, 4, 8, 16, 32). setClickPending also uses them as
     * PendingIntent request codes, so each fixed button gets its own PendingIntent.
     */
    object NotifyKeys {
        @JvmField
        val ACTION_BROADCAST: String = StringDecoder.decode("")
        @JvmField
        val EXTRA_TYPE: String = StringDecoder.decode("")
        @JvmField
        val EXTRA_VALUE: String = StringDecoder.decode("")
        const val TYPE_ACTIVITY: Int = 0x00000001
        const val TYPE_BROADCAST: Int = 0x00000002
        const val ACTION_FLASHLIGHT: Int = 1
        const val ACTION_LAYOUT: Int = 2
        const val ACTION_CPU_COOLER: Int = 4
        const val ACTION_JUNK_CLEAN: Int = 8
        const val ACTION_POWER_SAVING: Int = 16
        const val ACTION_PHONE_BOOST: Int = 32
    }

    private val startTime: Long
    /**
     * Only schedules the periodic tick; run() moves the actual view updates onto mMainHandler.
     */
    private val mHandlerThread = HandlerThread(StringDecoder.decode(""))
    private var mHandler: Handler? = null
    /**
     * normalBgRes and yellowBgRes pick per-ROM drawables through RomUtils. The yellow one marks an
     * active flashlight or a function slot that is due for use.
     */
    private val normalBgRes: Int = if (RomUtils.isXiaomi()) R.drawable.notify_mi_normal else R.drawable.notify_func_item_bg_normal
    private val yellowBgRes: Int = if (RomUtils.isXiaomi()) R.drawable.notify_mi_yellow else R.drawable.notify_func_item_bg_yellow
    /**
     * Whether the last scan was more than two hours old when updateMainWarning last changed it;
     * used to skip repeated non-forced updates.
     */
    private var mLimitShock = false
    private var mPb: CircleProgressBar? = null
    /**
     * Starts at -1, so the first refreshSettings call stores any setting value other than -1.
     */
    private var mLastSettingValue = -1
    private val mMainHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * Flashlight state as last passed to onFlashlightState; isActive and isFlashlightOn both
     * report it.
     */
    private var mActive = false
    private var mRubbishShock = false
    private var mSideslipShock = false

    /**
     * The refresh thread starts only after all click bindings exist. Its first tick comes ten
     * seconds later, so the initial views are never overwritten mid-construction.
     */
    init {
        onInit()
        bindNotifyLayout()
        bindPhoneBoost()
        bindCpuCooler()
        bindJunkClean()
        bindPowerSaving()
        startHandlerThread()
        updateWeather()
        bindFunctionItems()
        startTime = AdTimeStore.getTimestamp()
        // The receiver is held in the companion object, so building a new instance first
        // unregisters the previous one's receiver. Otherwise every rebuild would add another
        // receiver and a click would be handled once per receiver.
        if (sActionReceiver != null) {
            AppUtils3.getApp().unregisterReceiver(sActionReceiver)
            sActionReceiver = null
        }
        val intentFilter = IntentFilter(NotifyKeys.ACTION_BROADCAST)
        sActionReceiver = NotificationActionReceiver()
        AppUtils3.getApp().registerReceiver(sActionReceiver, intentFilter)


        AdPlacementRouter.track(StringDecoder.decode(""), "", "")
    }

    private fun onInit() {}

    fun onFlashlightState(workState: Boolean) {
        mActive = workState
        // RemoteViews records this setBackgroundResource call; it takes effect only when the
        // notification is next posted or updated.
        setInt(R.id.flashlight, "setBackgroundResource", if (workState) yellowBgRes else normalBgRes)
    }

    @JvmOverloads
    private fun setClickPending(resId: Int, action: Int, value: Int = 1) {
        if (action == NotifyKeys.ACTION_FLASHLIGHT) {
            val intent = Intent()
            intent.setClass(AppUtils3.getApp(), NotificationTaskAffinityTransitionActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(NotifyKeys.EXTRA_TYPE, action)
            intent.putExtra(NotifyKeys.EXTRA_VALUE, value)
            val app = AppUtils3.getApp()
            // The PushAutoTrackHelper calls receive the same arguments as the real getActivity,
            // before and after it, for the analytics SDK's tracking.
            PushAutoTrackHelper.hookIntentGetActivity(app, action, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val pendingIntent = PendingIntent.getActivity(app, action, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, app, action, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(resId, pendingIntent)
        } else {
            val intent = Intent(NotifyKeys.ACTION_BROADCAST)
            intent.putExtra(NotifyKeys.EXTRA_TYPE, action)
            intent.putExtra(NotifyKeys.EXTRA_VALUE, value)
            val app = AppUtils3.getApp()
            PushAutoTrackHelper.hookIntentGetBroadcast(app, action, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            val pendingIntent = PendingIntent.getBroadcast(app, action, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, app, action, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            setOnClickPendingIntent(resId, pendingIntent)
        }
    }

    /**
     * 绑定功能项点击
     */
    private fun bindFunctionItems() {
        // Each slot's request code is its item's jumpRootKey, and EXTRA_VALUE carries the slot
        // number 1 or 2. Slot 1's background is not set here; updateWeather sets it from the last
        // use time.
        val same = FuncItemProvider.getFuncItem(1)
        setClickPending(R.id.notify_bg_fun1, same.jumpRootKey, 1)
        setImageViewResource(R.id.notify_fun_icon1, same.icon)
        setTextViewText(R.id.notify_fun_name1, same.name)
        val overheating = FuncItemProvider.getFuncItem(2)
        setClickPending(R.id.notify_bg_fun2, overheating.jumpRootKey, 2)
        setImageViewResource(R.id.notify_fun_bg2, normalBgRes)
        setImageViewResource(R.id.notify_fun_icon2, overheating.icon)
        setTextViewText(R.id.notify_fun_name2, overheating.name)
    }

    /**
     * 更新功能项
     */
    fun updateFunctionItem(action: Int) {
        // Called after a slot is clicked: the slot returns to the normal background and slot 1's
        // warning dot is hidden. Values other than 1 and 2 change nothing.
        if (action == 1) {
            val same = FuncItemProvider.getFuncItem(action)
            setClickPending(R.id.notify_bg_fun1, same.jumpRootKey, action)
            setImageViewResource(R.id.notify_fun_bg1, normalBgRes)
            setImageViewResource(R.id.notify_fun_icon1, same.icon)
            setViewVisibility(R.id.notify_fun_warning1, View.GONE)
            setTextViewText(R.id.notify_fun_name1, same.name)
        } else if (action == 2) {
            val cooler = FuncItemProvider.getFuncItem(action)
            setClickPending(R.id.notify_bg_fun2, cooler.jumpRootKey, action)
            setImageViewResource(R.id.notify_fun_bg2, normalBgRes)
            setImageViewResource(R.id.notify_fun_icon2, cooler.icon)
            setTextViewText(R.id.notify_fun_name2, cooler.name)
        }
    }

    /**
     * 绑定主界面
     */
    private fun bindNotifyLayout() {
        // A value of 0 makes onActionClicked ignore layout clicks, since only 1 and 2 update
        // slots.
        setClickPending(R.id.notify_layout, NotifyKeys.ACTION_LAYOUT, 0)
    }

    /**
     * 绑定垃圾清理
     */
    private fun bindJunkClean() {
        setClickPending(R.id.junk_clean, NotifyKeys.ACTION_JUNK_CLEAN)
        updateMainWarning(true)
    }

    /**
     * 绑定内存清理
     */
    private fun bindPhoneBoost() {
        // Seeds mLastSettingValue before the periodic refresh starts comparing against it.
        refreshSettings(true)
        setClickPending(R.id.phone_boost, NotifyKeys.ACTION_PHONE_BOOST)
    }

    /**
     * 绑定节电省电
     */
    private fun bindPowerSaving() {
        setClickPending(R.id.power_saving, NotifyKeys.ACTION_POWER_SAVING)
        updateSideWarning(true)
    }

    private fun startHandlerThread() {
        if (mHandlerThread.isAlive()) {
            mHandlerThread.quit()
        }
        mHandlerThread.start()
        mHandler = Handler(mHandlerThread.looper)
        // Only the first tick is scheduled here; run() re-arms each following one.
        mHandler!!.postDelayed(this, REFRESH_INTERVAL_MS.toLong())
    }

    /**
     * 绑定cpu降温
     */
    private fun bindCpuCooler() {
        setClickPending(R.id.cpu_cooler, NotifyKeys.ACTION_CPU_COOLER)
    }

    /**
     * 刷新手电筒状态并绑定点击
     */
    private fun refreshFlashlight() {
        // Reads the real flashlight state each time, so the button background matches even if the
        // light was switched elsewhere.
        val flashlightOn = FlashlightController.isEnabled()
        onFlashlightState(flashlightOn)
        setClickPending(R.id.flashlight, NotifyKeys.ACTION_FLASHLIGHT)
    }

    /**
     * 定时刷新
     */
    override fun run() {
        // Runs on the handler thread but does all work on the main thread. The next tick is
        // re-armed inside that main-thread post, so it comes ten seconds after the work finishes.
        // If stopRefresh clears the main queue first, the loop does not re-arm.
        mMainHandler?.post {
            refreshSettings(false)
            updateMainWarning(false)
            updateSideWarning(false)
            NewNotificationManager.getInstance().refreshNotification()
            mHandler?.postDelayed(this@NotificationViewNew, REFRESH_INTERVAL_MS.toLong())
        }
    }

    /**
     * 刷新设置项
     */
    fun refreshSettings(force: Boolean) {
        // Reloads the stored settings before reading them. An unchanged value returns early, so
        // mLastSettingValue changes only when the setting does.
        CommonSettingConfig.getInstance().reload()
        val value = CommonSettingConfig.getInstance().getSettingValue()
        if (value == mLastSettingValue) {
            return
        }
        mLastSettingValue = value
    }

    /**
     * 更新主界面警告点
     */
    fun updateMainWarning(popupExit: Boolean) {
        // Compares the last scan time with a two-hour threshold. A scan three hours ago sets
        // mLimitShock to true. A non-forced call returns early when the flag already matches the
        // current side of the threshold; popupExit = true skips that early return.
        val scanTime: Long = ScanTimeRecord.getLastScanTime()
        if (System.currentTimeMillis() - scanTime > TWO_HOURS_MS) {
            if (!popupExit && mLimitShock) {
                return
            }
            mLimitShock = true
        } else {
            if (!popupExit && !mLimitShock) {
                return
            }
            mLimitShock = false
        }
    }

    /**
     * 刷新功能项
     */
    fun refreshFunctionItems() {
        // Rotates the slots at most once every six hours (21,600,000 ms). The last rotation time
        // is kept in AccountManager rather than in this instance. A rotation five hours ago makes
        // this call return. Slot 1 passes ACTION_FLASHLIGHT, which is 1, as its slot number.
        if (System.currentTimeMillis() - AccountManager.getFuncRefreshTime() < (6 * 60 * 60 * 1000).toLong()) return
        AccountManager.setFuncRefreshTime(System.currentTimeMillis())
        val same: NotifyFuncItem = FuncItemProvider.getFuncItem(NotifyKeys.ACTION_FLASHLIGHT)
        setClickPending(R.id.notify_bg_fun1, same.jumpRootKey, NotifyKeys.ACTION_FLASHLIGHT)
        setImageViewResource(R.id.notify_fun_icon1, same.icon)
        setTextViewText(R.id.notify_fun_name1, same.name)
        val overheating: NotifyFuncItem = FuncItemProvider.getFuncItem(2)
        setClickPending(R.id.notify_bg_fun2, overheating.jumpRootKey, 2)
        setImageViewResource(R.id.notify_fun_bg2, normalBgRes)
        setImageViewResource(R.id.notify_fun_icon2, overheating.icon)
        setTextViewText(R.id.notify_fun_name2, overheating.name)
    }

    /**
     * 更新侧边栏警告点
     */
    fun updateSideWarning(force: Boolean) {
        // Same two-hour rule as updateMainWarning, based on BoostStatsStore's last protect time
        // and tracked in mSideslipShock.
        val lastProtectTime: Long = BoostStatsStore.getInstance().getLastProtectTime()
        if (System.currentTimeMillis() - lastProtectTime > TWO_HOURS_MS) {
            if (!force && mSideslipShock) {
                return
            }
            mSideslipShock = true
        } else {
            if (!force && !mSideslipShock) {
                return
            }
            mSideslipShock = false
        }
    }

    /**
     * 更新天气
     */
    fun updateWeather() {
        val result = WeatherCache.getWeatherJson()
        // Only an empty string stops here; a null string continues. The parse below then returns
        // early on a null result or on any exception.
        if (result?.length == 0) return
        var data: RealTimeBean? = null
        try {
            val weather = JSON.parseObject(result, GeneralWeatherBean::class.java) ?: return
            data = weather.realTimeWeather
        } catch (e: Exception) {
            return
        }
        if (data == null) return
        setTextViewText(R.id.notify_location_title, WeatherCache.getLocationName(CommonApp.getInstance().getCityCode()))
        setImageViewResource(R.id.notify_weather_icon, WeatherIconHelper.getWeatherIcon(data.skyconType))
        // One layout puts a range from three below to one above the current temperature in the
        // temperature field; a temperature of 20 gives 17 and 21. The other layout shows the
        // temperature alone and appends that range to the sky condition text.
        if (RomUtils.isXiaomi()) {
            setTextViewText(R.id.notify_temp_du, (data.temperature - 3).toString() + "" + (data.temperature + 1) + "")
            setTextViewText(R.id.notify_weather_state, data.skycon)
        } else {
            setTextViewText(R.id.notify_temp_du, data.temperature.toString())
            setTextViewText(R.id.notify_weather_state, data.skycon + " " + (data.temperature - 3) + StringDecoder.decode("") + (data.temperature + 1) + "")
        }
        val time = AccountManager.getLastFuncUseTime()
        // Slot 1 stays normal if a function was used within the last hour (3,600,000 ms). A use 30
        // minutes ago keeps it normal with the dot hidden; a use two hours ago turns it yellow and
        // shows the dot.
        if (System.currentTimeMillis() - time < 60 * 60 * 1000) {
            setImageViewResource(R.id.notify_fun_bg1, normalBgRes)
            setViewVisibility(R.id.notify_fun_warning1, View.GONE)
        } else {
            setImageViewResource(R.id.notify_fun_bg1, yellowBgRes)
            setViewVisibility(R.id.notify_fun_warning1, View.VISIBLE)
        }
    }

    fun isActive(): Boolean {
        return mActive
    }

    fun isFlashlightOn(): Boolean = mActive

    fun setFlashlightOn(on: Boolean) = onFlashlightState(on)

    /**
     * 重新填充内容 (每次展示通知前调用)
     */
    fun refreshContent() {
        updateWeather()
        refreshFlashlight()
    }

    /**
     * 通知已展示: 到时轮换功能项
     */
    fun onShown() {
        refreshFunctionItems()
    }

    /**
     * 点击了通知栏按钮, [value] 为功能位 (1 / 2), 其他按钮为 1 或 0
     */
    fun onActionClicked(value: Int) {
        // Only the two function slots react. Other buttons pass 0 or 1 as their value, so a 1 here
        // also resets slot 1.
        if (value == 1 || value == 2) {
            updateFunctionItem(value)
        }
    }

    /** 垃圾清理按钮 */
    fun setNoticingEnabled(enable: Boolean) {
        // GONE removes the button from the layout rather than leaving a blank space; the same
        // holds for the next two toggles.
        setViewVisibility(R.id.junk_clean, if (enable) View.VISIBLE else View.GONE)
    }

    /** 手机加速按钮 */
    fun setSpeedupEnabled(enable: Boolean) {
        setViewVisibility(R.id.phone_boost, if (enable) View.VISIBLE else View.GONE)
    }

    /** 手电筒按钮 */
    fun setTorchEnabled(enable: Boolean) {
        setViewVisibility(R.id.flashlight, if (enable) View.VISIBLE else View.GONE)
    }

    /**
     * 不再使用: 停止定时刷新并结束刷新线程
     */
    fun release() {
        // Callbacks are removed before quitSafely, so no tick remains queued when the looper
        // stops.
        stopRefresh()
        mHandlerThread.quitSafely()
    }

    fun stopRefresh() {
        if (mHandler != null) {
            mHandler!!.removeCallbacks(this)
        }
        if (mMainHandler != null) {
            // The main handler belongs to this instance, so clearing every pending message drops
            // only this view's queued refresh work.
            mMainHandler.removeCallbacksAndMessages(null)
        }
    }

    companion object {
        /**
         * REFRESH_INTERVAL_MS is 10,000 ms. TWO_HOURS_MS is 7,200,000 ms.
         */
        private const val REFRESH_INTERVAL_MS = 10000
        private const val TWO_HOURS_MS = 2 * 60 * 60 * 1000L
        private var sActionReceiver: NotificationActionReceiver? = null

        @JvmStatic
        fun dispatchAction(context: Context, action: Int) {
            ReportHelper.report(StringDecoder.decode(""))
            when (action) {
                NotifyKeys.ACTION_CPU_COOLER -> {
                    CleanActionHelper.startCpuCooler(context)
                    DialogHelper.show(context, StringDecoder.decode(""), StringDecoder.decode(""))
                }

                NotifyKeys.ACTION_JUNK_CLEAN -> {
                    CleanActionHelper.startJunkClean(context, StringDecoder.decode(""))
                    DialogHelper.show(context, StringDecoder.decode(""), StringDecoder.decode(""))
                }

                NotifyKeys.ACTION_POWER_SAVING -> {
                    CleanActionHelper.startPowerSaving(context)
                    DialogHelper.show(context, StringDecoder.decode(""), StringDecoder.decode(""))
                }

                NotifyKeys.ACTION_PHONE_BOOST -> {
                    val intent = Intent()
                    intent.setClass(context, NewQuickenActivity::class.java)
                    // NEW_TASK is set because the context passed in may not be an activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    CleanActionHelper.startActivity(context, intent)
                    DialogHelper.show(context, StringDecoder.decode(""), StringDecoder.decode(""))
                }
            }
        }
    }
}

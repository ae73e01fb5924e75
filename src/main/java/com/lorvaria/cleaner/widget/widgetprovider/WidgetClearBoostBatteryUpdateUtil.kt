/*
 * Builds and pushes the RemoteViews for the 4x1 clear/boost/battery home-screen widget, switching
 * each of its three tiles between an alert look and a progress look. refreshWidget reads the clean
 * progress and the battery level and passes them to updateWidgetViews. That method also samples
 * memory use and the junk size, picks each tile's state by checking the last use times with
 * isExpired, and sends the result to AppWidgetManager. startTimer runs refreshWidget repeatedly
 * through an RxJava interval whose subscription is kept in timerDisposable; ticks are skipped
 * while the screen is off or locked. The clickBound flag, set from outside, decides whether tile
 * click intents are attached and whether a full or partial update is sent.
 */
package com.lorvaria.cleaner.widget.widgetprovider

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.BatteryManager
import android.os.Build
import android.os.PowerManager
import android.view.LayoutInflater
import android.view.View
import android.widget.RemoteViews

import com.blankj.utilcode.util.Utils
import com.lorvaria.base.CommonApp
import com.lorvaria.base.utils.LogUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.newfunction.funcion.newjunkclean.NewJunkCleanActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newpowersaving.NewPowerSavingActivity
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import com.lorvaria.cleaner.view.WidgetCircleProgressView
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.quavafen.base_clean.core.CleanEngine

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

import unnamed.StringDecryptor
import unnamed.CleanSpaceStats
import unnamed.DebugConfig
import unnamed.FunctionUsageRecorder
import unnamed.SizeFormatUtil
import unnamed.ViewBitmapUtil

/**
 * Process-wide singleton, so the timer subscription, the clickBound flag and the cached sizes are
 * shared by every caller in the process.
 */
object WidgetClearBoostBatteryUpdateUtil {
    /**
     * Extra value put on the junk-clean tile's launch intent, stored under extraKey, so the opened
     * screen can tell which tile started it.
     */
    @JvmField
    val junkActivityKey = StringDecryptor.decrypt("")
    @JvmField
    val boostActivityKey = StringDecryptor.decrypt("")
    @JvmField
    val batteryActivityKey = StringDecryptor.decrypt("")
    /**
     * Name of the intent extra that createClickIntent uses for the three activity keys above.
     */
    @JvmField
    val extraKey = StringDecryptor.decrypt("")
    private val tag = StringDecryptor.decrypt("")

    /**
     * Ten minutes. updateWidgetViews uses it for all three tiles to decide whether the last boost,
     * clean or power-saving run is old enough to show the alert state again.
     */
    private const val shortIntervalMillis = 10 * 60 * 1000L
    private const val longIntervalMillis = 60 * 1000L

    /**
     * Both timestamps are set to the current wall-clock time on every updateWidgetViews call.
     */
    var lastUpdateTime = 10L
    var lastRefreshTime = 0L
    /**
     * Last junk size in bytes reported by the CleanEngine scan callback. updateWidgetViews reads
     * it for the clear tile.
     */
    var junkSize = 0L

    /**
     * Formats the numeric parts of the total/cleared sizes shown in the clear tile's progress
     * state.
     */
    var decimalFormat = DecimalFormat(StringDecryptor.decrypt(""))

    /**
     * Rebuilds the whole widget layout on each call, decides the state of the boost, clear and
     * battery tiles, then pushes the views. batteryLevel is a percentage from 0 to 100, and
     * clearProgress is passed straight into the progress ring.
     */
    private fun updateWidgetViews(context: Context, clearProgress: Int, batteryLevel: Int) {
        val remoteViews = RemoteViews(context.packageName, R.layout.widget_clear_boost_battery_layout)
        //============================Boost
        val (totalMem, availMem) = getMemoryPair()
        // Multiplying by 1.0 makes usedMem a Double, so the BigDecimal below is built from a
        // floating-point value.
        val usedMem = totalMem - availMem * 1.0
        // The used/total ratio is rounded half-down to 3 decimals, scaled by the parsed factor,
        // then divided by 10 to one decimal place. For example, 6 GB used of 8 GB gives 0.750
        // before scaling.
        val boostProgressPercent = BigDecimal(usedMem).divide(BigDecimal(totalMem), 3, BigDecimal.ROUND_HALF_DOWN)
            .multiply(BigDecimal(StringDecryptor.decrypt(""))).divide(BigDecimal(10), 1, BigDecimal.ROUND_HALF_DOWN).toPlainString()

        LogUtils.e(StringDecryptor.decrypt(""))
        LogUtils.e(StringDecryptor.decrypt("") + boostProgressPercent + "%")
        LogUtils.e(StringDecryptor.decrypt("") + (boostProgressPercent.toDouble() > 50))
        LogUtils.e(StringDecryptor.decrypt("") + isExpired(FunctionUsageRecorder.getInstance().getLastBoostTime(), shortIntervalMillis))
        LogUtils.e(StringDecryptor.decrypt(""))

        // Alert state only when the resulting percent is above 50 and the last boost has expired.
        // Otherwise the blue background is shown with the percent text.
        if (boostProgressPercent.toDouble() > 50 && isExpired(FunctionUsageRecorder.getInstance().getLastBoostTime(), shortIntervalMillis)) {
            remoteViews.setViewVisibility(R.id.tv_boost_desc, View.GONE)
            remoteViews.setViewVisibility(R.id.iv_foreground_boost, View.VISIBLE)
            remoteViews.setImageViewResource(R.id.iv_background_boost, R.drawable.bg_widget_boost)
        } else {
            remoteViews.setViewVisibility(R.id.iv_foreground_boost, View.GONE)
            remoteViews.setViewVisibility(R.id.tv_boost_desc, View.VISIBLE)
            remoteViews.setImageViewResource(R.id.iv_background_boost, R.drawable.bg_widget_boost_blue)
            remoteViews.setTextViewText(R.id.tv_boost_desc, boostProgressPercent + StringDecryptor.decrypt(""))
        }
        lastUpdateTime = System.currentTimeMillis()
        //============================清理============================
        lastRefreshTime = System.currentTimeMillis()
        // Starts a junk scan whose callback stores the reported size in junkSize. The check below
        // reads whatever junkSize holds at that moment.
        CleanEngine.scanJunkSize(CommonApp.getInstance().getApplication()) { size, currentTime ->
            junkSize = size
        }
        LogUtils.e(StringDecryptor.decrypt(""))
        LogUtils.e(StringDecryptor.decrypt("") + SizeFormatUtil.formatSize(junkSize))
        LogUtils.e(StringDecryptor.decrypt("") + isExpired(FunctionUsageRecorder.getInstance().getLastCleanTime(), shortIntervalMillis))
        LogUtils.e(StringDecryptor.decrypt(""))
        // Integer division gives whole MiB. For example, 110,100,480 bytes is 105 MiB and passes,
        // while 100.9 MiB truncates to 100 and fails the "> 100" check. The last clean must also
        // be over ten minutes old or never recorded.
        if (junkSize > 0 && isExpired(FunctionUsageRecorder.getInstance().getLastCleanTime(), shortIntervalMillis) && junkSize / (1024 * 1024) > 100) {
            remoteViews.setViewVisibility(R.id.iv_progress_clear_center_ic, View.GONE)
            remoteViews.setImageViewResource(R.id.iv_clear, R.drawable.ic_widget_clear)
            remoteViews.setTextViewText(R.id.tv_clean_desc, StringDecryptor.decrypt(""))
            remoteViews.setTextColor(R.id.tv_clean_desc, Color.parseColor(StringDecryptor.decrypt("")))
            val clearSizeArray = SizeFormatUtil.formatSize(junkSize)
            remoteViews.setTextViewText(R.id.tv_clear_size, clearSizeArray.first.toString() + clearSizeArray.second)
            remoteViews.setTextColor(R.id.tv_clear_size, Color.parseColor(StringDecryptor.decrypt("")))
        } else {
            // Progress state: the ring bitmap shows clearProgress, and the text reads total size
            // "/" cleared size, each formatted as number plus unit.
            remoteViews.setViewVisibility(R.id.iv_progress_clear_center_ic, View.VISIBLE)
            val bitmap = createProgressBitmap(
                context,
                clearProgress,
                intArrayOf(Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt("")))
            )
            remoteViews.setImageViewBitmap(R.id.iv_clear, bitmap)
            remoteViews.setTextViewText(R.id.tv_clean_desc, StringDecryptor.decrypt(""))
            remoteViews.setTextColor(R.id.tv_clean_desc, Color.parseColor(StringDecryptor.decrypt("")))
            val totalArray = SizeFormatUtil.formatSize(CleanSpaceStats.getTotalSize())
            val clearedArray = SizeFormatUtil.formatSize(CleanSpaceStats.getClearedSize())
            val clearSizeStrBuilder = StringBuilder()
            clearSizeStrBuilder.append(decimalFormat.format(totalArray.first.toDouble()))
                .append(totalArray.second)
                .append("/")
                .append(decimalFormat.format(clearedArray.first.toDouble()))
                .append(clearedArray.second)
            remoteViews.setTextViewText(
                R.id.tv_clear_size,
                clearSizeStrBuilder.toString()
            )
            remoteViews.setTextColor(R.id.tv_clear_size, Color.parseColor(StringDecryptor.decrypt("")))
        }
        //============================电量============================
        if (isExpired(FunctionUsageRecorder.getInstance().getLastPowerSavingTime(), shortIntervalMillis) && batteryLevel < 80) {
            remoteViews.setViewVisibility(R.id.iv_progress_battery_center_ic, View.GONE)
            remoteViews.setImageViewResource(R.id.iv_battery, R.drawable.ic_widget_battery)
            remoteViews.setTextViewText(R.id.tv_battery_desc, StringDecryptor.decrypt(""))
            remoteViews.setTextColor(R.id.tv_battery_desc, Color.parseColor(StringDecryptor.decrypt("")))
            remoteViews.setTextViewText(R.id.tv_battery_size, "$batteryLevel%")
            remoteViews.setTextColor(R.id.tv_battery_size, Color.parseColor(StringDecryptor.decrypt("")))
        } else {
            remoteViews.setViewVisibility(R.id.iv_progress_battery_center_ic, View.VISIBLE)
            val bitmap = createProgressBitmap(
                context,
                batteryLevel,
                intArrayOf(Color.parseColor(StringDecryptor.decrypt("")), Color.parseColor(StringDecryptor.decrypt("")))
            )
            remoteViews.setImageViewBitmap(R.id.iv_battery, bitmap)
            remoteViews.setTextViewText(R.id.tv_battery_desc, StringDecryptor.decrypt(""))
            remoteViews.setTextColor(R.id.tv_battery_desc, Color.parseColor(StringDecryptor.decrypt("")))
            remoteViews.setTextViewText(R.id.tv_battery_size, "$batteryLevel%")
            remoteViews.setTextColor(R.id.tv_battery_size, Color.parseColor(StringDecryptor.decrypt("")))
        }
        // Click intents are attached only while clickBound is false. updateWidgetViews never
        // changes the flag itself; setClickBound does.
        if (!clickBound) {
            remoteViews.setOnClickPendingIntent(
                R.id.ll_clear, createClickIntent(
                    context,
                    NewJunkCleanActivity::class.java, junkActivityKey, 4501
                )
            )
            //加速
            remoteViews.setOnClickPendingIntent(
                R.id.fl_boost,
                createClickIntent(context, NewQuickenActivity::class.java, boostActivityKey, 4502)
            )
            //电量
            remoteViews.setOnClickPendingIntent(
                R.id.ll_battery,
                createClickIntent(context, NewPowerSavingActivity::class.java, batteryActivityKey, 4503)
            )
        }
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, WidgetClearBoostBattery4X1::class.java)
        // A partial update merges into the views already on the widget, so intents attached by an
        // earlier full update stay in place. A full update replaces the widget's views for the
        // provider component.
        if (clickBound) {
            appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(thisWidget), remoteViews)
        } else {
            appWidgetManager.updateAppWidget(thisWidget, remoteViews)
        }
    }

    private var clickBound = false

    var timerDisposable: Disposable? = null

    /**
     * Returns false when the application instance is missing, so a tick is then not blocked by
     * this check.
     */
    private fun isKeyguardLocked(): Boolean {
        val context = CommonApp.getInstance().getApplication() ?: return false
        val keyguardManager = context.getSystemService(StringDecryptor.decrypt("")) as KeyguardManager
        return keyguardManager.inKeyguardRestrictedInputMode()
    }

    private fun isScreenInteractive(): Boolean {
        val context = CommonApp.getInstance().getApplication() ?: return false
        val powerManager = context.getSystemService(StringDecryptor.decrypt("")) as PowerManager
        return powerManager.isInteractive
    }

    /**
     * Does nothing while an undisposed subscription exists, so repeated calls do not stack timers.
     * The interval fires at once, then every 10 s in debug builds or every 5 min otherwise. Work
     * is subscribed on the io scheduler and refreshes run on the main thread. The observer's
     * onSubscribe stores the disposable that stopTimer uses.
     */
    fun startTimer() {
        timerDisposable?.let { if (!it.isDisposed) return }
        val updateMillis = if (DebugConfig.isDebug()) 10_000L else 300_000L
        Observable.interval(0L, updateMillis, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(WidgetUpdateTimerObserver())
    }

    /**
     * Disposes the current interval if it is still live and clears the reference, so a later
     * startTimer creates a new one.
     */
    fun stopTimer() {
        if (timerDisposable != null && !timerDisposable!!.isDisposed) {
            timerDisposable!!.dispose()
        }
        timerDisposable = null
    }

    fun getShortIntervalMillis(): Long {
        return longIntervalMillis
    }

    fun getLongIntervalMillis(): Long {
        return shortIntervalMillis
    }

    /**
     * A time of 0 counts as never used and is always expired. Otherwise the elapsed time must
     * strictly exceed the interval. For example, a last use 660,000 ms ago against 600,000 is
     * expired.
     */
    fun isExpired(time: Long, intervalInMillis: Long): Boolean {
        return time == 0L || System.currentTimeMillis() - time > intervalInMillis
    }

    fun isClickBound(): Boolean {
        return clickBound
    }

    fun setClickBound(clickBound: Boolean) {
        this.clickBound = clickBound
    }

    /**
     * Returns true only on API 26+ where the launcher reports pin support and at least one widget
     * id exists for clz. Below API 26, or without pin support, it returns false even if widgets
     * are placed.
     */
    fun isWidgetPinned(context: Context?, clz: Class<*>): Boolean {
        if (context == null) {
            return false
        }
        var pinned = false
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = AppWidgetManager.getInstance(context.applicationContext)
            val componentName = ComponentName(context, clz)
            if (manager != null && manager.isRequestPinAppWidgetSupported) {
                val appWidgetIds = manager.getAppWidgetIds(componentName)
                if (appWidgetIds != null && appWidgetIds.size > 0) {
                    pinned = true
                }
            }
        }
        return pinned
    }

    /**
     * Reads the battery capacity property as a 0–100 percentage and the stored clean progress,
     * then rebuilds the widget. Each tick of the timer arrives here.
     */
    fun refreshWidget(context: Context) {
        val cleanProgress = CleanSpaceStats.getCleanProgress()
        val batteryManager = context.getSystemService(StringDecryptor.decrypt("")) as BatteryManager
        val batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
        updateWidgetViews(context, cleanProgress, batteryLevel)
    }

    /**
     * Each tile uses its own request code (4501–4503), so the three PendingIntents do not replace
     * one another. FLAG_CANCEL_CURRENT drops any earlier intent with the same code before a new
     * one is created. The two helper calls wrap creation for analytics tracking.
     */
    private fun createClickIntent(context: Context, clz: Class<out Activity>, value: String, requestCode: Int): PendingIntent? {
        val activityIntent = Intent(context, clz)
        activityIntent.putExtra(extraKey, value)
        PushAutoTrackHelper.hookIntentGetActivity(context, requestCode, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        val pendingIntent = PendingIntent.getActivity(context, requestCode, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, requestCode, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT)
        return pendingIntent
    }

    /**
     * Returns (totalMem, availMem) in bytes from ActivityManager.MemoryInfo, in that order.
     * updateWidgetViews destructures the pair that way.
     */
    private fun getMemoryPair(): Pair<Long, Long> {
        val app = Utils.getApp()
        val am = app.getSystemService(StringDecryptor.decrypt("")) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        am.getMemoryInfo(memoryInfo)
        return Pair(memoryInfo.totalMem, memoryInfo.availMem)
    }

    /**
     * RemoteViews cannot host this custom progress view, so the view is inflated without a parent,
     * configured without text, and rendered to a bitmap that the widget shows as an image.
     */
    private fun createProgressBitmap(context: Context, progress: Int, colors: IntArray): Bitmap? {
        val view = LayoutInflater.from(context).inflate(R.layout.widget_circle_progress, null, false)
            .findViewById<View>(R.id.progress_view)
        val progressView = view as WidgetCircleProgressView
        progressView.withText = false
        progressView.setColors(colors)
        progressView.setProgress(progress)
        return ViewBitmapUtil.viewToBitmap(progressView)
    }

    /**
     * Receives the interval ticks. onSubscribe hands its disposable to timerDisposable, which is
     * the only link stopTimer and startTimer have to the running timer. Errors and completion are
     * ignored.
     */
    internal class WidgetUpdateTimerObserver : Observer<Any?> {
        override fun onSubscribe(d: Disposable) {
            timerDisposable = d
        }

        override fun onNext(aLong: Any) {
            onTick(aLong as Long)
        }

        override fun onError(e: Throwable) {}
        override fun onComplete() {}

        /**
         * Skips the refresh when the screen is not interactive or the keyguard is showing, and
         * also when the application instance is null.
         */
        private fun onTick(aLong: Long) {
            LogUtils.e(StringDecryptor.decrypt(""))
            if (!isScreenInteractive()) {
                LogUtils.e(StringDecryptor.decrypt(""))
                return
            }
            if (isKeyguardLocked()) {
                LogUtils.e(StringDecryptor.decrypt(""))
                return
            }
            refreshWidget(CommonApp.getInstance().getApplication() ?: return)
        }
    }
}

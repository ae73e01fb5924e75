/*
 * Shows one installed app at a time, with a progress bar refilled over duration milliseconds,
 * cycling through packages loaded in the background. init starts a coroutine that fills
 * pendingPackages and appSize from JunkScanner. postNext schedules showNextApp on the handler.
 * showNextApp takes the next package, restarts the animator and reschedules itself, so the loop
 * runs until stop or detach sets isStopped. Child views are bound in onFinishInflate; until then
 * the nullable fields stay null and updates to them are skipped.
 */
package com.lorvaria.cleaner.module.home.virus.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorvaria.cleaner.R
import java.util.concurrent.LinkedBlockingQueue
import unnamed.AppUtils3
import unnamed.CoroutineBuilders
import unnamed.CoroutineScopeFactory
import unnamed.DispatcherProvider
import unnamed.JunkScanner

/**
 * 显示扫描应用进度
 */
class ScanAppProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * APP图标
     */
    var mAppIconView: ImageView? = null

    /**
     * APP名称
     */
    var mAppNameView: TextView? = null

    /**
     * APP包名
     */
    var mAppPackageView: TextView? = null

    /**
     * 进度View
     */
    var mProgressView: RoundRectProgressView? = null

    /**
     * 未扫描的软件包信息
     */
    private var pendingPackages = LinkedBlockingQueue<PackageInfo>()

    /**
     * Only ever set to true, so once stopped the loop cannot be restarted. showNextApp checks it
     * so an already-running callback does not reschedule.
     */
    private var isStopped: Boolean = false

    /**
     * 扫描的软件包数量
     */
    var appSize = 0

    /**
     * 动画
     */
    var progressAnimator: ValueAnimator = ObjectAnimator.ofFloat(1f)

    /**
     * 一个APP的扫描过程持续时间
     */
    var duration: Long = 1200L

    /**
     * 使用handle处理扫描
     */
    var handle: Handler = Handler()
    /**
     * 展示下一个APP并更新进度动画
     */
    var runnable = Runnable { showNextApp() }


    init {
        //设置动画时间
        progressAnimator.setDuration(duration)
        // Each animation frame forwards the animated float to setProgress.
        progressAnimator.addUpdateListener {animation ->
            val cur = animation.animatedValue as Float
            mProgressView?.setProgress(cur)
        }

        // 后台加载已安装的软件包
        CoroutineBuilders.launch(CoroutineScopeFactory.create(DispatcherProvider.background())) {
            // Runs off the main thread. LinkedBlockingQueue lets this producer offer while the
            // main thread polls at the same time.
            val packages = JunkScanner.getInstance(context).getInstalledPackages()
            appSize = packages.size
            packages.forEach { pendingPackages.offer(it) }
        }
    }

    /**
     * A null info, from an empty or not-yet-filled queue, leaves the previous app on screen while
     * the progress still restarts.
     */
    private fun showAppInfo(info: PackageInfo?) {
        if (info != null) {
            mAppNameView?.text = info.applicationInfo?.loadLabel(context.packageManager).toString()
            mAppPackageView?.text = info.packageName
            mAppIconView?.setImageDrawable(AppUtils3.getAppIcon(context, info.packageName))
        }
    }


    private fun showNextApp() {
        if (isStopped) return
        // poll does not block; it returns null when the queue is empty.
        val next = pendingPackages.poll()
        progressAnimator.cancel()
        showAppInfo(next)
        progressAnimator.start()
        // Reschedules itself, so with the default of 1200 ms a new app appears every 1.2 seconds.
        postNext(duration)
    }

    /**
     * The first call starts the loop; the default delay of 0 shows the first app at once. It also
     * makes the view visible.
     */
    fun postNext(delay: Long = 0L) {
        handle.postDelayed(runnable, delay)
        visibility = View.VISIBLE
    }

    fun stop() {
        isStopped = true
        handle.removeCallbacks(runnable)
        progressAnimator.cancel()
        visibility = View.GONE
    }

    fun release(){

    }

    /**
     * Detach stops the loop the same way stop does, and also drops any packages still queued.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        isStopped = true
        handle.removeCallbacks(runnable)
        progressAnimator.cancel()
        pendingPackages.clear()
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()

        // These ids must exist in the inflated layout, or the fields stay null.
        mAppIconView = findViewById(R.id.iv_app_icon)
        mAppNameView = findViewById(R.id.tv_app_name)
        mAppPackageView = findViewById(R.id.tv_package_name)
        mProgressView = findViewById(R.id.pb_progress)
    }

}

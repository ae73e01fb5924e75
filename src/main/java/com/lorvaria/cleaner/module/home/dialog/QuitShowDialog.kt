/*
 * Shows a centred quit dialog with an icon, title, text, an action button and a banner ad slot,
 * and ties a separate quit ad to the back key. setContent fills the views, records the type used
 * for reporting, starts the button ripple, loads the banner and starts the quit ad load unless one
 * is already loaded. The back handler installed by setupWindow acts only on a second press within
 * 5000 ms. On that press it shows the loaded quit ad, or else retries the load and quits at once.
 * The back handler, setContent and the ad listener all share isAdLoading and isAdLoaded, and
 * closing the quit ad runs handleQuit.
 */
package com.lorvaria.cleaner.module.home.dialog

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ToastUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.view.RippleButtonView
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import unnamed.AdTimeStore
import unnamed.BaseDialog
import unnamed.DebugLog
import unnamed.ReportHelper
import unnamed.StringDecoder
import unnamed.ThunkFunction
import unnamed.cp3

class QuitShowDialog(val activity: FragmentActivity?) : BaseDialog(activity) {
    /**
     * Stays -1 until setContent runs, and handleDialogType matches only 1 to 5, so a close before
     * setContent reports nothing.
     */
    private var dialogType = -1
    private var mBannerAdWorker: AdWorker? = null
    private var mQuitAdWorker: AdWorker? = null
    private val tag = StringDecoder.decode("")

    //退出键
    private var lastBackPressTime: Long = 0
    /**
     * True from the start of a quit ad load until the ad closes or fails; while true, loadQuitAd
     * returns at once.
     */
    private var isAdLoading = false
    private var isAdLoaded = false

    init {
        setContentView(R.layout.dialog_quit_show_layout)
        // The close icon reports using whatever type setContent last stored, then dismisses
        // without running the button action.
        findViewById<ImageView>(R.id.iv_close)?.setOnClickListener { v ->
            handleDialogType(dialogType)
            dismiss()
        }
        // The banner slot starts hidden and becomes visible only from the banner listener's
        // onAdLoaded.
        findViewById<FrameLayout>(R.id.fl_ad).visibility = View.GONE
    }

    override fun setupWindow() {
        val window = window
        val attributes = window?.attributes

        // 设置dialog的位置
        attributes?.gravity = Gravity.CENTER
        //设置dialog的宽度
        attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
        //设置dialog的高度
        attributes?.height = WindowManager.LayoutParams.WRAP_CONTENT
        window?.attributes = attributes
        // Outside taps cannot close the dialog, so it closes only through the close icon, the
        // button or the quit path.
        setCanceledOnTouchOutside(false)
        setOnKeyListener { dialog, keyCode, event -> //只监听按下事件即可
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: a first press at t=0 stores the time and shows a toast, and a press at
                // t=3000 falls inside the window. lastBackPressTime is not reset here, so a third
                // press before t=5000 also lands in this branch.
                if (currentTimeMillis - lastBackPressTime < 5000) {
                    if (isAdLoaded) {
                        // With no activity the key is still consumed, but nothing is shown.
                        val activity = activity ?: return@setOnKeyListener true
                        mQuitAdWorker?.show(activity)
                    } else {
                        // If a load is already running, loadQuitAd returns early, but handleQuit
                        // still runs, so the user leaves without an ad.
                        loadQuitAd()
                        handleQuit()
                    }
                } else {
                    lastBackPressTime = currentTimeMillis
                    ToastUtils.showShort(StringDecoder.decode(""))
                }
                return@setOnKeyListener true //拦截返回键事件
            }
            // Key-up events and all other keys are not consumed here.
            false
        }
    }

    /**
     * @param title    标题（或者标签），（可不填）
     */
    fun setContent(
        type: Int,
        iconRes: Int?,
        title: String?,
        content: String?,
        btnStr: String?,
        action: ThunkFunction<cp3>
    ) {
        // Kept so the close icon, which was wired in init, can report with the same type.
        dialogType = type
        if (iconRes != null && findViewById<ImageView>(R.id.iv_ic) != null) {
            findViewById<ImageView>(R.id.iv_ic).setImageResource(iconRes)
        }
        // Null or empty strings leave the layout's own text in place.
        if (!TextUtils.isEmpty(title) && findViewById<TextView>(R.id.tv_title) != null) {
            findViewById<TextView>(R.id.tv_title).text = title
        }
        if (!TextUtils.isEmpty(content) && findViewById<TextView>(R.id.tv_content) != null) {
            findViewById<TextView>(R.id.tv_content).text = content
        }
        if (!TextUtils.isEmpty(btnStr) && findViewById<RippleButtonView>(R.id.tv_bt) != null) {
            val tv = findViewById<RippleButtonView>(R.id.tv_bt).tvBtn
            tv?.text = btnStr
            // This listener is set only when btnStr is non-empty. It runs the caller's action
            // first, then reports the type, then dismisses.
            findViewById<RippleButtonView>(R.id.tv_bt).setOnClickListener {
                action.invoke()
                handleDialogType(type)
                dismiss()
            }
        }
        findViewById<RippleButtonView>(R.id.tv_bt).prepareRipple()
        findViewById<RippleButtonView>(R.id.tv_bt).startRipple()
        // The banner is requested again on every setContent call while an activity is present.
        activity?.apply {
            loadBannerAd(this)
        }
        // An already loaded quit ad is kept for the back handler instead of being replaced by a
        // new worker.
        if (!isAdLoaded) {
            loadQuitAd()
        }
    }

    /**
     * 做一些退出的处理
     */
    private fun handleQuit() {
        // Dismisses only while the activity is still alive. The intent below is started either
        // way.
        if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
            dismiss()
        }

        // Builds the Intent from a decoded action and category, and starts it from the activity.
        // Nothing starts if the activity is null.
        val intent = Intent(StringDecoder.decode(""))
        intent.addCategory(StringDecoder.decode(""))
        activity?.startActivity(intent)
    }

    private fun handleDialogType(type: Int) {
        when (type) {
            1 -> ReportHelper.report(StringDecoder.decode(""), StringDecoder.decode(""))
            2 -> ReportHelper.report(StringDecoder.decode(""), StringDecoder.decode(""))
            3 -> ReportHelper.report(StringDecoder.decode(""), StringDecoder.decode(""))
            4 -> ReportHelper.report(StringDecoder.decode(""), StringDecoder.decode(""))
            5 -> ReportHelper.report(StringDecoder.decode(""), StringDecoder.decode(""))
        }
    }

    private fun loadBannerAd(activity: Activity) {
        if (findViewById<FrameLayout>(R.id.fl_ad) == null) {
            return
        }
        val mBannerContainer = findViewById<FrameLayout>(R.id.fl_ad)
        // When AdTimeStore says to skip, no banner worker is created or loaded, and the slot stays
        // hidden.
        if (AdTimeStore.shouldSkipAd(activity)) {
            return
        }
        if (mBannerContainer == null) {
            return
        }
        // The banner worker is built once and reused, so later calls only reload it into the same
        // container.
        if (mBannerAdWorker == null) {
            val mBaiduRequest = SceneAdRequest(StringDecoder.decode(""))
            val baiduParams = AdWorkerParams()
            baiduParams.bannerContainer = mBannerContainer
            mBannerAdWorker = AdWorker(activity, mBaiduRequest, baiduParams, object : SimpleAdListener() {
                override fun onAdLoaded() {
                    super.onAdLoaded()
                    mBannerContainer.visibility = View.VISIBLE
                }

                override fun onAdFailed(errorMsg: String?) {
                    super.onAdFailed(errorMsg)
                    DebugLog.debug("${tag}退屏Banner广告加载失败 errorMsg = $errorMsg")
                    mBannerContainer.visibility = View.GONE
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                    DebugLog.debug("${tag}退屏Banner广告展示失败 errorMsg = ${errorInfo?.message}")
                    mBannerContainer.visibility = View.GONE
                }
            })
        }
        mBannerAdWorker?.load()
    }

    private fun loadQuitAd() {
        if (isAdLoading) {
            return
        }
        isAdLoading = true //loading属性是为了，保证加载过程中，退出键不是一直触发加载，而是根据加载的状态来触发提示，和具体的加载逻辑
        isAdLoaded = false
        val mAdRequest = SceneAdRequest(StringDecoder.decode(""))
        val mAdParams = AdWorkerParams()
        activity ?: return
        // Each load builds a new worker and replaces the previous one, so show() in the back
        // handler uses the latest.
        mQuitAdWorker = AdWorker(activity, mAdRequest, mAdParams, object : SimpleAdListener() {
            override fun onAdLoaded() {
                DebugLog.debug("${tag}${StringDecoder.decode("")}")
                // With this flag set, the next back press inside the window shows the ad instead
                // of quitting.
                isAdLoaded = true
            }

            override fun onAdShowed() {
                DebugLog.debug("${tag}${StringDecoder.decode("")}")
                super.onAdShowed()
            }

            // Closing clears both flags so a later load can run, then quits the same way as the
            // unloaded path.
            override fun onAdClosed() {
                super.onAdClosed()
                DebugLog.debug("${tag}${StringDecoder.decode("")}")
                isAdLoading = false
                isAdLoaded = false
                handleQuit()
            }

            // Clearing both flags on failure lets the next back press or setContent start a fresh
            // load.
            override fun onAdFailed(errorMsg: String?) {
                super.onAdFailed(errorMsg)
                DebugLog.debug("${tag}${StringDecoder.decode("")}$errorMsg")
                isAdLoading = false
                isAdLoaded = false
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                DebugLog.debug("${tag}${StringDecoder.decode("")}")
                super.onAdShowFailed(errorInfo)
                DebugLog.debug("${tag}${StringDecoder.decode("")}${errorInfo?.message}")
                isAdLoading = false
                isAdLoaded = false
            }

            override fun onAdShowFailed() {
                super.onAdShowFailed()
                DebugLog.debug("${tag}${StringDecoder.decode("")}")
                isAdLoading = false
                isAdLoaded = false
            }
        })
        mQuitAdWorker?.load()
    }
}

/*
 * Drives one shared AdWorker for a single scene request. loadAd checks enable, block, network and
 * quota gates, builds the worker and its listener once, and loads. showAd checks the same gates
 * except the quota and remembers the activity. It then either shows a loaded ad at once, defers
 * the show through pendingShow until a listener callback, or starts a load. adState is shared by
 * these calls and the listener callbacks. adCallback lets the caller continue when the ad closes
 * or a pending show cannot happen.
 */
package com.lorvaria.cleaner.utils.ad

import android.app.Activity
import android.content.Context
import com.lorvaria.base.utils.LogUtils
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest
import java.lang.ref.WeakReference
import unnamed.AdConfig
import unnamed.NetworkUtils
import unnamed.StringDecryptor

object PreAd30006Util {
    /**
     * Created by the first passing loadAd and reused by later loads until destroyAd clears it.
     */
    private var adWorker: AdWorker? = null

    /**
     * Invoked on close, on a load or show failure while a show is pending, and by showAd when the
     * state already records a failure.
     */
    var adCallback: (() -> Unit)? = null

    var isBlocked = false

    @Volatile private var pendingShow=false  // 已收到外部展示请求但广告未就绪

    /**
     * Weak, so keeping the last showAd activity does not keep it alive; onAdLoaded falls back to
     * the load context if it is gone.
     */
    private var showActivity: WeakReference<Activity>? = null

    /* -1 未请求, 0 加载中, 1 已加载, 2 展示中, 3 加载失败, 4 展示失败 */
    @State
    var adState:Int=-1

    /**
     * Each gate logs and returns without changing adState. Past them, the state becomes 0 and the
     * worker is created or reused before load is called.
     */
    fun loadAd(context: Context?){
        if (!AdConfig.isAdEnabled()) {
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }
        if (isBlocked) {
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }
        if (context==null) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)||AdConfig.isAdBlocked()) {
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }
        if (!AdConfig.canLoadAd()){
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }
        AdConfig.setLoading(false)
        adState =0
        if (adWorker == null) {
            val adWorkerParams = AdWorkerParams()
            adWorkerParams.bannerContainer = null
            val adRequest= SceneAdRequest(StringDecryptor.decrypt(""))
            adWorker=AdWorker(context, adRequest, adWorkerParams,object : SimpleAdListener(){
                override fun onAdClosed() {
                    LogUtils.e(StringDecryptor.decrypt(""))
                    super.onAdClosed()
                    adCallback?.invoke()
                }

                // With a pending show, the failure releases the waiting caller through adCallback.
                override fun onAdFailed(s: String) {
                    super.onAdFailed(s)
                    LogUtils.e(StringDecryptor.decrypt("") + s + ")")
                    adState = 3
                    if (pendingShow) {
                        pendingShow = false
                        adCallback?.invoke()
                    }
                }
                // Marks the ad ready; if showAd asked earlier, it shows at once on the remembered
                // activity, or on the load context when that is an Activity.
                override fun onAdLoaded() {
                    LogUtils.e(StringDecryptor.decrypt("") + pendingShow)
                    adState =1
                    if (pendingShow) {
                        adState =2
                        (showActivity?.get() ?: context as? Activity)?.let { adWorker?.show(it) }
                    }
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    super.onAdShowFailed(errorInfo)
                    LogUtils.e(StringDecryptor.decrypt("") + errorInfo?.message + ")")
                    adState =4
                    if (pendingShow) {
                        pendingShow = false
                        adCallback?.invoke()
                    }
                }

                override fun onAdShowed() {
                    LogUtils.e(StringDecryptor.decrypt(""))
                    super.onAdShowed()
                }
            })
            adWorker?.load()
        } else {
            LogUtils.e(StringDecryptor.decrypt(""))
            adWorker?.load()
        }
    }
    /**
     * The next loadAd builds a fresh worker and listener; adState is left unchanged.
     */
    fun destroyAd() {
        adWorker?.destroy()
        adWorker = null
    }
    /** 展示广告（任意状态） */
    fun showAd(activity: Activity?){
        /* 前置条件 -------------------------------------------------- */
        activity ?: return
        if(!AdConfig.isAdEnabled()){
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }
        if(isBlocked) {
            LogUtils.e(StringDecryptor.decrypt("")); return
        }
        if(!NetworkUtils.isNetworkAvailable(activity)||AdConfig.isAdBlocked()){
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }
        showActivity = WeakReference(activity)
        /* 主调度 ---------------------------------------------------- */
        when {
            // A recorded failure goes straight back through adCallback, and no reload is tried
            // here.
            adState== 3||adState== 4-> {
                adCallback?.invoke()
            }
            adState== 1 -> {
               adState=2
                adWorker?.show(activity)
                LogUtils.e(StringDecryptor.decrypt(""))
            }/* 广告可能正在加载   ↴↴↴ */
            // While a load is in flight (state 0), the show waits for onAdLoaded or a failure
            // callback.
            adState==1 || adState==0 -> {
                pendingShow = true
                LogUtils.e(StringDecryptor.decrypt(""))
            }
            else -> {          /* 其他状态兜底：显示广告 */
                // Other states, e.g. -1 before any request, queue the show and start a load.
                pendingShow = true
                loadAd(activity)                 // 如尚未初始化可补偿调用
                LogUtils.e(StringDecryptor.decrypt(""))
            }

        }
    }
}

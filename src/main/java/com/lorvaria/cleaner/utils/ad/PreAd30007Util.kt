/*
 * Keeps one shared AdWorker for a single ad placement and coordinates loading and showing it
 * through object-wide flags. loadAd builds the worker and starts a load unless the one-shot skip
 * flag, a network restriction or an ad block stops it. The listener marks the ad loaded and, if a
 * show was asked for during the load, shows it at once. showAd shows a loaded ad, starts a load
 * with a show pending, or only marks the show pending while a load is running. Each load failure,
 * show failure, close or successful show drops the worker and clears the flags, so the next loadAd
 * builds a fresh worker.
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
import unnamed.AdConfig
import unnamed.NetworkUtils
import unnamed.StringDecryptor

object PreAd30007Util {

    /**
     * Non-null only between a load starting and the ad ending; the listener and gc reset it to
     * null.
     */
    private var adWorker: AdWorker? = null
    private var adLoaded = false
    private var loading = false
    /**
     * True when showAd was called before the ad finished loading; onAdLoaded reads it to decide
     * whether to show immediately.
     */
    @Volatile
    private var showPending = false

    /**
     * Leaves loading untouched; every listener path that calls this also sets loading to false
     * itself.
     */
    private fun clearFlags() {
        adLoaded = false
        showPending = false
    }

    fun loadAd(context: Context?) {
        context ?: return
        // The skip flag suppresses exactly one call, whether load or show, and is cleared as it is
        // consumed.
        if (AdConfig.isSkipNext()) {
            AdConfig.setSkipNext(false)
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }
        if (NetworkUtils.isRestricted(context) || AdConfig.isAdBlocked()){
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }
        loading = true
        if (adWorker == null) {
            val adWorkerParams = AdWorkerParams()
            adWorkerParams.bannerContainer = null
            val adRequest = SceneAdRequest(StringDecryptor.decrypt(""))
            adWorker = AdWorker(context, adRequest, adWorkerParams, object : SimpleAdListener() {
                override fun onAdLoaded() {
                    adLoaded = true
                    loading = false
                    // The context captured here is the one passed to the first loadAd, so a
                    // pending show only happens when that was an Activity.
                    val shouldShow = showPending && context is Activity
                    LogUtils.e(StringDecryptor.decrypt("") + shouldShow)
                    if (shouldShow) {
                        showAd(context as Activity)
                    }
                }

                override fun onAdFailed(msg: String) {
                    super.onAdFailed(msg)
                    // Dropping the worker makes the next loadAd build a new one instead of reusing
                    // the failed instance.
                    adWorker = null
                    clearFlags()
                    loading = false
                    LogUtils.e(StringDecryptor.decrypt(""))
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo) {
                    super.onAdShowFailed(errorInfo)
                    LogUtils.e(StringDecryptor.decrypt("") + errorInfo.message)
                    adWorker = null
                    clearFlags()
                    loading = false
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    LogUtils.e(StringDecryptor.decrypt(""))
                    adWorker = null
                    clearFlags()
                    loading = false
                }

                // After a successful show the worker is released, so a later showAd starts a fresh
                // load rather than reshowing.
                override fun onAdShowed() {
                    super.onAdShowed()
                    LogUtils.e(StringDecryptor.decrypt(""))
                    clearFlags()
                    loading = false
                    adWorker = null
                }
            })
            LogUtils.e(StringDecryptor.decrypt(""))
            adWorker?.load()
        } else {
            LogUtils.e(StringDecryptor.decrypt(""))
        }
    }

    fun gc() {
        adWorker?.destroy()
        adWorker = null
    }

    fun showAd(activity: Activity?) {
        activity ?: return

        // Shares the skip flag with loadAd; whichever runs first consumes it.
        if (AdConfig.isSkipNext()) {
            AdConfig.setSkipNext(false)
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }

        if (!AdConfig.isShowEnabled()) {
            AdConfig.setShowRequested(false)
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }

        if (NetworkUtils.isRestricted(activity) || AdConfig.isAdBlocked()) {
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }

        AdConfig.setShowRequested(false)

        // Case one: the ad is ready, so it is shown right away and no pending show remains.
        if (adLoaded) {
            showPending = false
            adWorker?.show(activity)
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }

        // Case two: nothing loaded or loading, so a load starts and onAdLoaded shows the ad when
        // it arrives.
        if (!adLoaded && !loading) {
            showPending = true
            loadAd(activity)
            LogUtils.e(StringDecryptor.decrypt(""))
            return
        }

        // Case three: a load is already running, so only the pending flag is set for onAdLoaded to
        // act on.
        showPending = true
        LogUtils.e(StringDecryptor.decrypt(""))
    }
}

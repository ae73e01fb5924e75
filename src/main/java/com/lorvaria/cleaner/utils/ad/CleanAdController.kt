/*
 * Manages three ad workers (splash, reward video and an "after" ad), each with a loaded flag, a
 * pending-show flag and a listener supplied by the caller. initAds must run first to create the
 * workers. Each show method then either shows an ad that is already loaded, or starts a load and
 * sets the pending flag so that the worker's onAdLoaded callback shows it. Every internal callback
 * updates the loaded flag and then forwards the event to the listener stored by the latest show
 * call.
 */
package com.lorvaria.cleaner.utils.ad

import android.app.Activity
import android.view.ViewGroup

import com.lorvaria.cleaner.view.AutoHandleAdWorker
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams

import unnamed.StringDecoder

class CleanAdController {

    var splashAdLoaded = false
    /**
     * Pending-show flags are set when a show call finds no loaded ad, and are read in onAdLoaded
     * so the ad appears as soon as loading completes.
     */
    var splashLoadRequested = false
    var rewardLoadRequested = false
    var afterAdLoadRequested = false

    var rewardAdLoaded = false
    var afterAdLoaded = false

    /**
     * These stay null until initAds runs. The show methods call them through ?., so before that a
     * show call only stores the listener and sets the pending flag.
     */
    var splashWorker: AutoHandleAdWorker? = null
    var rewardVideoWorker: AutoHandleAdWorker? = null
    var afterAdWorker: AutoHandleAdWorker? = null

    /**
     * Each show call replaces the matching listener, so callback events go to the most recent
     * caller.
     */
    var splashListener: SimpleAdListener? = null
    var rewardListener: SimpleAdListener? = null
    var afterAdListener: SimpleAdListener? = null


    private fun initAfterAd(activity: Activity, bannerContainer: ViewGroup, codeId: String = StringDecoder.decode("")) {

        // Repeated initAds calls keep the existing worker and its callback instead of building a
        // new one.
        if (afterAdWorker == null) {
            val adWorkerParams = AdWorkerParams()
            adWorkerParams.bannerContainer = bannerContainer
            afterAdWorker = AutoHandleAdWorker(activity, codeId, adWorkerParams, object : SimpleAdListener() {

                override fun onAdClicked() {
                    // A click consumes the loaded ad, so the next showAfterAd call loads again.
                    afterAdLoaded = false
                    afterAdListener?.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    afterAdLoaded = false
                    afterAdListener?.onAdClosed()
                }

                override fun onAdFailed(msg: String) {
                    afterAdLoaded = false
                    afterAdListener?.onAdFailed(msg)
                }

                override fun onAdLoaded() {

                    // If loading finishes after the activity is destroyed, the event is dropped:
                    // the flag stays false and no listener is told.
                    if (activity.isDestroyed) {
                        return
                    }

                    afterAdLoaded = true
                    afterAdListener?.onAdLoaded()
                    // Completes a showAfterAd call that arrived before the ad was ready.
                    if (afterAdLoadRequested) {
                        afterAdWorker?.show(activity)
                    }
                }

                override fun onAdShowFailed() {
                    afterAdLoaded = false
                    afterAdListener?.onAdShowFailed()
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    afterAdLoaded = false
                    afterAdListener?.onVideoFinish()
                }
            })
        }

    }

    private fun initRewardVideoAd(activity: Activity, codeId: String = StringDecoder.decode("")) {

        if (rewardVideoWorker == null) {
            val adWorkerParams = AdWorkerParams()
            // Only the reward worker gets no banner container.
            adWorkerParams.bannerContainer = null
            rewardVideoWorker = AutoHandleAdWorker(activity, codeId, adWorkerParams, object : SimpleAdListener() {

                override fun onAdClicked() {
                    rewardAdLoaded = false
                    rewardListener?.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    rewardAdLoaded = false
                    rewardListener?.onAdClosed()
                }

                override fun onAdFailed(msg: String) {
                    rewardAdLoaded = false
                    rewardListener?.onAdFailed(msg)
                }

                override fun onAdLoaded() {

                    if (activity.isDestroyed) {
                        return
                    }

                    rewardAdLoaded = true
                    rewardListener?.onAdLoaded()
                    if (rewardLoadRequested) {
                        rewardVideoWorker?.show(activity)
                    }
                }

                override fun onAdShowFailed() {
                    rewardAdLoaded = false
                    rewardListener?.onAdShowFailed()
                }

                // The reward worker clears its flag on reward finish rather than on video finish.
                override fun onRewardFinish() {
                    super.onRewardFinish()
                    rewardAdLoaded = false
                    rewardListener?.onRewardFinish()
                }
            })
        }
    }

    private fun initSplashAd(activity: Activity, bannerContainer: ViewGroup, codeId: String = StringDecoder.decode("")) {
        if (splashWorker == null) {
            val adWorkerParams = AdWorkerParams()
            adWorkerParams.bannerContainer = bannerContainer
            splashWorker = AutoHandleAdWorker(activity, codeId, adWorkerParams, object : SimpleAdListener() {

                override fun onAdClicked() {
                    splashAdLoaded = false
                    splashListener?.onAdClicked()
                }

                override fun onAdClosed() {
                    super.onAdClosed()
                    splashAdLoaded = false
                    splashListener?.onAdClosed()
                    // Closing the splash destroys its worker and clears the shared container so
                    // splash views don't linger on screen.
                    destroySplashAd()
                    bannerContainer.removeAllViews()
                }

                override fun onAdFailed(msg: String) {
                    splashAdLoaded = false
                    splashListener?.onAdFailed(msg)
                }

                override fun onAdLoaded() {
                    if (activity.isDestroyed) {
                        return
                    }

                    splashAdLoaded = true
                    splashListener?.onAdLoaded()
                    if (splashLoadRequested) {
                        splashWorker?.show(activity)
                    }
                }

                override fun onAdShowFailed() {
                    splashAdLoaded = false
                   splashListener?.onAdShowFailed()
                }

                override fun onVideoFinish() {
                    super.onVideoFinish()
                    splashAdLoaded = false
                    // The container is emptied before the listener is told the video finished.
                    bannerContainer.removeAllViews()
                    splashListener?.onVideoFinish()
                }
            })
        }
    }

    /**
     * Setting the fields to null lets a later initAds create fresh workers. The after-ad worker is
     * not touched.
     */
    fun destroyRewardAndSplashAds() {
        rewardVideoWorker?.destroy()
        rewardVideoWorker = null

        splashWorker?.destroy()
        splashWorker = null
    }

    fun destroySplashAd() {
        // The worker is destroyed but the field keeps its reference, so initSplashAd's null check
        // still sees it.
        splashWorker?.destroy()
    }

    fun showAfterAd(activity: Activity, listener: SimpleAdListener) {
        afterAdListener = listener

        // Example: the first call finds afterAdLoaded false, so it sets the pending flag and
        // loads. When onAdLoaded fires, the pending flag is true, so the ad shows.
        if (afterAdLoaded) {
            afterAdLoadRequested = false
            afterAdWorker?.show(activity)
        } else {
            // Not loaded yet: remember the request so the ad shows once loading finishes
            afterAdLoadRequested = true
            afterAdWorker?.load()
        }
    }

    fun showRewardVideo(activity: Activity, listener: SimpleAdListener) {
        rewardListener = listener
        // Same show-now-or-load-first choice as showAfterAd, with the reward flags.
        if (rewardAdLoaded) {
            rewardLoadRequested = false
            rewardVideoWorker?.show(activity)
        } else {
            rewardLoadRequested = true
            rewardVideoWorker?.load()
        }
    }

    fun showSplash(activity: Activity, listener: SimpleAdListener) {
        splashListener = listener

        // If the splash is already loaded, the pending flag is cleared so a later onAdLoaded won't
        // show it a second time.
        if (splashAdLoaded) {
            splashLoadRequested = false
            splashWorker?.show(activity)
        } else {
            splashLoadRequested = true
            splashWorker?.load()
        }
    }

    /**
     * The splash and after-ad workers receive the same bannerContainer, so both render into one
     * view group.
     */
    fun initAds(activity: Activity, bannerContainer: ViewGroup) {
        initSplashAd(activity, bannerContainer)
        initRewardVideoAd(activity)
        initAfterAd(activity, bannerContainer)
    }
}

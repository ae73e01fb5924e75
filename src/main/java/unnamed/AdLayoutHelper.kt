package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import com.obraren.sceneadsdk.adcore.core.AdWorker
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest

/** Shows the ad at the end of a clean flow and tells the flow's callback how it went. */
object AdLayoutHelper {
    // the boost result's position id is not in the program
    private const val BOOST_RESULT_POSITION = ""

    private var worker: AdWorker? = null

    /** Ends the storm step, starts the clean step, then shows the ad of the position. */
    fun show(activity: Activity, view: View, callback: AdFlowHelper.Callback, position: String) {
        callback.onStormFinished()
        callback.onCleanStart()
        showAd(activity, view, callback, position)
    }

    @JvmOverloads
    fun showAd(activity: Activity, view: View, callback: AdFlowHelper.Callback? = null,
               position: String = BOOST_RESULT_POSITION) {
        worker?.destroy()
        val params = AdWorkerParams()
        params.bannerContainer = view as? ViewGroup
        val adWorker = AdWorker(activity, SceneAdRequest(position), params, null)
        adWorker.setAdListener(object : SimpleAdListener() {
            override fun onAdLoaded() {
                callback?.onAdLoaded()
                if (!activity.isFinishing) {
                    adWorker.show(activity)
                }
            }

            override fun onAdClosed() {
                callback?.onAdClosed()
                callback?.onCleanCheck()
                release(adWorker)
            }

            override fun onAdFailed(msg: String?) {
                callback?.onAdFailed()
                callback?.onCleanCheck()
                release(adWorker)
            }

            override fun onAdShowFailed() {
                callback?.onAdFailed()
                callback?.onCleanCheck()
                release(adWorker)
            }
        })
        worker = adWorker
        adWorker.load()
    }

    private fun release(adWorker: AdWorker) {
        if (worker === adWorker) {
            worker = null
            adWorker.destroy()
        }
    }
}

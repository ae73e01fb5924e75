/*
 * Shows the boost-complete result screen and then hands off to an ad sequence that ends on the
 * activity's flow ad page. The init block builds and preloads a lazy video ad worker and toggles
 * the video tip. showResult reports the result, fills in the freed size and chains two property
 * animations. When the second animation ends it requests a layout ad, and a failed layout ad falls
 * through to showVideoAdThenFlow. Each branch ends in BoostActivity.showFlowAdPage, either
 * directly, after a delay or from an ad callback.
 */
package com.lorvaria.cleaner.module.home.boost.view

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.ActivityUtils
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.ad.VideoAdWorker
import com.lorvaria.cleaner.base.CleanerApplication
import com.lorvaria.cleaner.module.home.boost.BoostActivity
import com.lorvaria.cleaner.utils.CommonSettingConfig
import com.lorvaria.base.view.CleanCompleteLogoView
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener
import org.json.JSONException
import org.json.JSONObject
import unnamed.AccountManager
import unnamed.AdFlowHelper
import unnamed.AdLayoutHelper
import unnamed.AdTimeStore
import unnamed.BytesUtils
import unnamed.DebugSwitch
import unnamed.DialogHelper
import unnamed.LogHelper
import unnamed.ReportHelper
import unnamed.StringDecoder
import unnamed.TaskScheduler

class BoostNewResultView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set by stopAnimations or detachment; showVideoAdThenFlow reads it to skip the video ad and
     * go straight to the flow page.
     */
    private var animationStopped = false
    /**
     * Guards the logo listener so its end logic runs once, since animate() on the same view
     * returns the same ViewPropertyAnimator and the listener set here stays attached for the later
     * translationY animation.
     */
    private var animationEnded = false
    /**
     * Set once the video ad reports it was shown; the 10-second fallback reads it to avoid opening
     * the flow page a second time.
     */
    var hasShowAd = false
    /**
     * Read by the 10-second fallback together with hasShowAd; nothing in this class sets it.
     */
    var hasShowFlowResult = false

    /**
     * Created on first access, which happens in init through preload, so the worker exists for the
     * whole life of the view.
     */
    private val mAdWorker: VideoAdWorker by lazy {
        VideoAdWorker(
            ActivityUtils.getActivityByContext(context),
            StringDecoder.decode("")
        )
    }

    init {
        View.inflate(context, R.layout.view_result_new_boost, this)

        // Preloading here lets the video be ready by the time the result animations finish and a
        // layout ad has failed.
        mAdWorker.preload()
        // The tip shows only when the user is not in an ad-free period and the ad type is 3, or is
        // 2 for a VIP user; every other case keeps it INVISIBLE, so it still takes up layout
        // space.
        if (!AdTimeStore.isAdFree(context) && ((CommonSettingConfig.getInstance().adType == 2 && AccountManager.isVip())
                    || CommonSettingConfig.getInstance().adType == 3)
        ) {
            findViewById<View>(R.id.tv_tip_video).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.tv_tip_video).visibility = View.INVISIBLE
        }
    }

    /**
     * Releases the video ad worker along with the child views.
     */
    override fun detachAllViewsFromParent() {
        super.detachAllViewsFromParent()
        if (mAdWorker != null) {
            mAdWorker.destroy()
        }
    }

    /**
     * Also done on detachment; after either, a later video ad step goes straight to the flow page.
     */
    fun stopAnimations() {
        animationStopped = true
        findViewById<View>(R.id.iv_complete_logo).clearAnimation()
        findViewById<View>(R.id.layout_result_complete).clearAnimation()
    }

    /**
     * The success flag is not read; only killSize affects the text.
     */
    fun showResult(activity: BoostActivity, success: Boolean, killSize: Long) {
        val message = DialogHelper.getResultMessage(context, StringDecoder.decode(""))
        ReportHelper.reportWithParams(StringDecoder.decode(""), "", message)

        if (AccountManager.isLogin()) {
            ReportHelper.reportEvent(StringDecoder.decode(""))
        }

        // The label is built from the first two elements of the formatted size with one decimal
        // place.
        val size = BytesUtils.formatSize(killSize, 1)
        val tv_result_memory_complete = findViewById<TextView>(R.id.tv_result_memory_complete)
        // Zero or negative sizes get a fixed text instead of a formatted amount.
        if (killSize <= 0) {
            tv_result_memory_complete.text = StringDecoder.decode("")
        } else {
            tv_result_memory_complete.text = StringDecoder.decode("") + size[0] + size[1]
        }

        // The logo starts fully transparent at zero scale so the pop-in grows it from its centre.
        findViewById<View>(R.id.iv_complete_logo).alpha = 0f
        findViewById<View>(R.id.iv_complete_logo).scaleX = 0f
        findViewById<View>(R.id.iv_complete_logo).scaleY = 0f
        findViewById<View>(R.id.iv_complete_logo).visibility = View.VISIBLE
        // Pop-in: after a 100 ms delay the logo scales and fades to full size over 200 ms.
        findViewById<View>(R.id.iv_complete_logo).animate().scaleX(1f).scaleY(1f).alpha(1f)
            .setStartDelay(100)
            .setDuration(200).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (animationEnded) return
                    animationEnded = true
                    findViewById<CleanCompleteLogoView>(R.id.iv_complete_logo).playCompleteAnimation()
                    val iv_complete_logo = findViewById<View>(R.id.iv_complete_logo)
                    val location = IntArray(2)
                    iv_complete_logo.getLocationInWindow(location)
                    // Moves the logo up so its top lands dp_116 below the window top; e.g. a logo
                    // top at 500 px with dp_116 at 300 px gives -200, lifting it 200 px.
                    val distance =
                        -(location[1] - resources.getDimensionPixelSize(R.dimen.dp_116)).toFloat()

                    findViewById<View>(R.id.iv_complete_logo).animate().translationY(distance)
                        .setDuration(200)
                        .start()

                    findViewById<View>(R.id.layout_result_complete).alpha = 0f
                    // The result block fades in while moving with the logo but ends dp_30 lower;
                    // setStartDelay(0) clears any delay left on this view's animator.
                    findViewById<View>(R.id.layout_result_complete).animate()
                        .translationY(distance + resources.getDimensionPixelSize(R.dimen.dp_30))
                        .alpha(1f).setDuration(200).setStartDelay(0)
                        .setListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {}

                            override fun onAnimationEnd(animation: Animator) {
                                // The ad time is recorded before any ad is requested, once the
                                // result block is fully shown.
                                AdTimeStore.setLastAdTime(System.currentTimeMillis())

                                AdLayoutHelper.showAd(
                                    context as Activity, this@BoostNewResultView,
                                    object : AdFlowHelper.Callback {
                                        override fun onAdLoaded() {}

                                        // A closed layout ad goes straight to the flow page
                                        // without the video step.
                                        override fun onAdClosed() {
                                            activity.showFlowAdPage()
                                        }

                                        // A failed layout ad shows the video ad unless an ad-free
                                        // period is active.
                                        override fun onAdFailed() {

                                            if (context == null) {
                                                activity.showFlowAdPage()
                                                return
                                            }

                                            if (AdTimeStore.isAdFree(context)) {
                                                activity.showFlowAdPage()
                                            } else {
                                                showVideoAdThenFlow(activity)
                                            }
                                        }
                                    }, StringDecoder.decode("")
                                )
                            }

                            // The block becomes visible only when its fade starts, so it is never
                            // seen at full alpha before that.
                            override fun onAnimationStart(animation: Animator) {
                                findViewById<View>(R.id.layout_result_complete).visibility =
                                    View.VISIBLE
                            }

                            override fun onAnimationCancel(animation: Animator) {}
                        }).start()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            }).start()
    }

    /**
     * Same effect as stopAnimations, so a view removed mid-sequence skips the video ad.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationStopped = true
        findViewById<View>(R.id.iv_complete_logo).clearAnimation()
        findViewById<View>(R.id.layout_result_complete).clearAnimation()
    }

    /**
     * The listener is attached before any branch so callbacks from the shown video are handled.
     */
    private fun showVideoAdThenFlow(activity: BoostActivity) {
        mAdWorker.setAdListener(object : SimpleAdListener() {
            override fun onAdClosed() {
                super.onAdClosed()
                // After a video closes, the flow page opens only if no ad-free period has started
                // meanwhile.
                if (!AdTimeStore.isAdFree(CleanerApplication.appContext)) {
                    activity.showFlowAdPage()
                }

            }

            // Hides the result views under the video and sets hasShowAd so the fallback does
            // nothing.
            override fun onAdShowed() {
                super.onAdShowed()
                findViewById<View>(R.id.layout_result_complete).visibility = View.INVISIBLE
                findViewById<View>(R.id.iv_complete_logo).visibility = View.INVISIBLE
                hasShowAd = true
            }

            // A failed video goes to the flow page at once; the error text is toasted only in
            // debug mode.
            override fun onAdFailed(errorMsg: String?) {
                super.onAdFailed(errorMsg)
                activity.showFlowAdPage()
                if (DebugSwitch.isEnabled()) {
                    Toast.makeText(context, StringDecoder.decode("") + errorMsg, Toast.LENGTH_SHORT).show()
                }
            }
        })

        val adFree = AdTimeStore.isAdFree(context)

        // Ad-free users and stopped animations skip reporting and the video ad entirely.
        if (adFree || animationStopped) {
            activity.showFlowAdPage()
        } else {
            try {
                val args = JSONObject()
                args.put(StringDecoder.decode(""), StringDecoder.decode(""))
                args.put(StringDecoder.decode(""), StringDecoder.decode(""))
                ReportHelper.reportJson(StringDecoder.decode(""), args)
                LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""))
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // Ad type 1, or type 2 for non-VIP users, skips the video ad
            if ((CommonSettingConfig.getInstance().adType == 2 && !AccountManager.isVip())
                || CommonSettingConfig.getInstance().adType == 1
            ) {
                // Skipped video still waits one second before opening the flow page.
                TaskScheduler.postDelayed({ activity.showFlowAdPage() }, 1000L)
            } else {
                // The video is shown, and if after 10 seconds neither hasShowAd nor
                // hasShowFlowResult is set, the flow page opens anyway so the user is not left on
                // this screen.
                mAdWorker.show(context as Activity)
                TaskScheduler.postDelayed({
                    if (!hasShowAd && !hasShowFlowResult) {
                        activity.showFlowAdPage()
                    }
                }, 10000L)
            }
        }
    }
}

/*
 * Plays the virus-clean animation. prepare hides the view and resets it to the storm state, and
 * startClean shows the count and spins the storm image three full turns in 3 s. The end of that
 * spin calls finishStorm and then showCleanResult, which shows the result text and logo and
 * reports onEnd. mIsCleanFinish and the removal of listeners make the result step run once, and
 * stop, also run on detach, cancels the spin and any pending message.
 */
package com.lorvaria.cleaner.module.home.virus.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.lorvaria.base.view.CleanCompleteLogoView
import com.lorvaria.cleaner.R

/**
 * 病毒查杀的“风暴”清理动画：扫描结束后旋转风暴，结束后显示结果
 */
class StormVirusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    interface VirusCleanerListener {
        fun onStart()
        fun onEnd()
    }

    var mListener: VirusCleanerListener? = null

    /**
     * 清理动画是否已结束
     */
    var mIsCleanFinish = false

    var mCleanLayout: View? = null

    /**
     * Runs on the main thread. A message whose what equals MSG_FINISH, the value getFinishMsgWhat
     * returns, finishes the host screen when the context is an Activity.
     */
    val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MSG_FINISH) {
                (context as? Activity)?.finish()
            }
        }
    }

    private var mAppSize = 0
    private var mStormAnimator: ObjectAnimator? = null

    init {
        inflate(context, R.layout.view_storm_virus, this)
        mCleanLayout = findViewById(R.id.ll_clean)
    }

    fun getFinishMsgWhat(): Int = MSG_FINISH

    fun prepare() {
        visibility = View.GONE
        mIsCleanFinish = false
        mCleanLayout?.visibility = View.INVISIBLE
        findViewById<View>(R.id.iv_storm).visibility = View.VISIBLE
        findViewById<View>(R.id.ll_clean_result).visibility = View.GONE
    }

    fun startClean(appSize: Int) {
        mAppSize = appSize
        visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_clean_count).text = resources.getString(R.string.feat1_virus_checking, appSize)
        mListener?.onStart()
        // 1080 degrees is three turns, and LinearInterpolator keeps the speed even. The clean
        // layout appears only once the spin actually starts.
        mStormAnimator = ObjectAnimator.ofFloat(findViewById(R.id.iv_storm), View.ROTATION, 0f, 1080f).apply {
            duration = 3000L
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    mCleanLayout?.visibility = View.VISIBLE
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (mIsCleanFinish) return
                    finishStorm()
                    showCleanResult()
                }
            })
            start()
        }
    }

    fun finishStorm() {
        // Setting the flag and removing the listeners before cancel both keep the onAnimationEnd
        // that cancel fires from running the result step a second time.
        mIsCleanFinish = true
        mStormAnimator?.removeAllListeners()
        mStormAnimator?.cancel()
        findViewById<View>(R.id.iv_storm).visibility = View.GONE
        mCleanLayout?.visibility = View.GONE
    }

    fun showCleanResult() {
        findViewById<View>(R.id.ll_clean_result).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_clean_result).text = resources.getString(R.string.feat1_virus_result, mAppSize)
        findViewById<CleanCompleteLogoView>(R.id.iv_clean_done).show()
        mListener?.onEnd()
    }

    fun stop() {
        mStormAnimator?.removeAllListeners()
        mStormAnimator?.cancel()
        // Clearing all messages drops a pending finish message, so the screen is not closed after
        // the view is gone.
        mHandler.removeCallbacksAndMessages(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stop()
    }

    companion object {
        private const val MSG_FINISH = 1001
    }
}

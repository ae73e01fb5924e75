/*
 * Hosts an inflated layout that shows a scan animation and then a score, a status background and a
 * half-circle gauge. startScan hides the score block and moves the scan image. When that animation
 * ends, it shows the score block again, animates the score from 0 to totalScore and calls
 * scanningEndCallback. bindData and animateScore drive the score through setScore on every frame,
 * and setScore stores each value in totalScore, so a later scan replays up to the last score
 * shown. Scores below 6 select the bad background and status text.
 */
package com.lorvaria.cleaner.module.home.index.style4.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.lorvaria.cleaner.R
import unnamed.StringDecoder
import unnamed.ScoreChange

class HomeScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    private var statusText: TextView? = null
    private var checkStatusText: TextView? = null
    private var floatStatusText: TextView? = null

    var scoreView: TextView? = null

    var scanView: ImageView? = null

    var statusBgView: ImageView? = null

    var scoreViewLayout: RelativeLayout? = null

    var progressView: HalfCircleProgressView? = null

    /**
     * Called with null when a scan ends; the value it receives carries no data.
     */
    var scanningEndCallback: Observer<Any>? = null

    var scanning = false

    /**
     * Last score shown. setScore writes it on every animation frame, and the scan-end handler
     * reads it.
     */
    var totalScore = 0f

    init {
        val view = View.inflate(context, R.layout.view_layout_home_scan_layout4, null)
        view?.let {
            scoreView = it.findViewById(R.id.tv_score)
            scanView = it.findViewById(R.id.iv_scan)
            statusText = it.findViewById(R.id.tv_status)
            checkStatusText = it.findViewById(R.id.tv_check_status)
            floatStatusText = it.findViewById(R.id.tv_float_status)
            statusBgView = it.findViewById(R.id.iv_bg)
            scoreViewLayout = it.findViewById(R.id.rl_score)
            // This reads from `view` rather than `it`, but both refer to the same inflated object.
            progressView = view.findViewById(R.id.hpv)
        }
        addView(view)

    }

    private fun onScoreAnimUpdate(view: HomeScanView, animation: ValueAnimator?) {
        // The cast holds because the animator is built with ofFloat.
        view.setScore(animation?.animatedValue as Float)
    }

    private fun setScore(score: Float) {
        totalScore = score
        val toString = String.format(StringDecoder.decode(""), score)
        scoreView?.text = toString
        // This uses the same cutoff of 6 as the gauge colour in HalfCircleProgressView.
        if (score< 6f) {
            statusBgView?.setImageResource(R.drawable.bg_home_list_head_bad)
            statusText?.text = StringDecoder.decode("")
        } else {
            statusBgView?.setImageResource(R.drawable.bg_home_list_head_health)
            statusText?.text = StringDecoder.decode("")
        }
    }

    fun bindData(data: ScoreChange) {
        animateScore(data.startScore, data.endScore)
        progressView?.startProgressAnim(data.endScore)
    }

    fun notifyScanEnd() {
        // onChanged runs only when a callback has been assigned.
        scanningEndCallback?.run {
            onChanged(null)
        }
    }

    fun stopScan() {

    }

    /**
     * 扫描动画, 结束后通知 scanningEndCallback
     */
    fun startScan() {
        scanning = true
        checkStatusText?.visibility = View.VISIBLE
        scanView?.visibility = View.VISIBLE
        scoreViewLayout?.visibility = View.GONE
        // The image slides down by three times the dp_56 dimension and back.
        val anim = TranslateAnimation(0f, 0f, 0f, resources.getDimension(R.dimen.dp_56) * 3)
        anim.repeatMode = Animation.REVERSE
        // With REVERSE and 2 repeats, the image goes down, up, then down again. That is three 500
        // ms passes, about 1.5 s before onAnimationEnd runs.
        anim.repeatCount = 2
        anim.duration = 500
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                scanning = false
                checkStatusText?.visibility = View.GONE
                scanView?.visibility = View.GONE
                scoreViewLayout?.visibility = View.VISIBLE
                // This replays from 0 to the score stored by the last setScore; if no score was
                // ever set, totalScore is 0 and nothing rises.
                animateScore(0f, totalScore)
                // The callback fires as soon as the score animation starts, not when it finishes.
                notifyScanEnd()
            }
        })
        scanView?.startAnimation(anim)
    }

    fun isScanning(): Boolean {
        return scanning
    }

    fun animateScore(startScore: Float, endScore: Float) {
        // Each frame passes through onScoreAnimUpdate to setScore, so totalScore settles at
        // endScore after one second.
        ObjectAnimator.ofFloat(startScore, endScore).apply {
            duration = 1000
            addUpdateListener {
                onScoreAnimUpdate(this@HomeScanView, it)
            }
        }.start()
        // endScore is read against the gauge's default total of 10, so 8 fills 80% of the arc.
        progressView?.startProgressAnim(endScore)
    }
}

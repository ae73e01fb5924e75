package com.lorvaria.cleaner.module.home.index.style4.view

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.lorvaria.cleaner.R
import unnamed.StringDecoder
import unnamed.a70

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

    var scanningEndCallback: Observer<Any>? = null

    var scanning = false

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
            progressView = view.findViewById(R.id.hpv)
        }
        addView(view)

    }

    private fun onScoreAnimUpdate(view: HomeScanView, animation: ValueAnimator?) {
        view.setScore(animation?.animatedValue as Float)
    }

    private fun setScore(score: Float) {
        totalScore = score
        val toString = String.format(StringDecoder.decode(""), score)
        scoreView?.text = toString
        if (score< 6f) {
            statusBgView?.setImageResource(R.drawable.bg_home_list_head_bad)
            statusText?.text = StringDecoder.decode("")
        } else {
            statusBgView?.setImageResource(R.drawable.bg_home_list_head_health)
            statusText?.text = StringDecoder.decode("")
        }
    }

    fun bindData(data: a70) {
        animateScore(data.b(), data.c())
        progressView?.startProgressAnim(data.c())
    }

    fun notifyScanEnd() {
        scanningEndCallback?.run {
            onChanged(null)
        }
    }

    fun stopScan() {

    }

    fun isScanning(): Boolean {
        return scanning
    }

    fun animateScore(startScore: Float, endScore: Float) {
        ObjectAnimator.ofFloat(startScore, endScore).apply {
            duration = 1000
            addUpdateListener {
                onScoreAnimUpdate(this@HomeScanView, it)
            }
        }.start()
        progressView?.startProgressAnim(endScore)
    }
}

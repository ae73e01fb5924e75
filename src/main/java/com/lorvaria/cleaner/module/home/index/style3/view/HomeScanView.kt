/*
 * Custom home header that shows a device score beside a looping Lottie status figure and can run a
 * scan sweep. Callers either bind an AnimDataBean, which restores the score layout, counts the
 * score up and floats a hint, or they call startScan. startScan hides the score and sweeps the
 * scan image; when the sweep ends, it clears the scanning flag, counts from 0 back to the last
 * shown score and fires scanningEndCallback. The scanning flag is the shared state: while it is
 * set, setScore updates the text and background but leaves the Lottie figure alone.
 */
package com.lorvaria.cleaner.module.home.index.style3.view

import android.animation.Animator
import android.animation.AnimatorSet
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
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.index.style3.bean.AnimDataBean
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import unnamed.AdTimeStore
import unnamed.StringDecoder

class HomeScanView : FrameLayout {

    var phoneStatusView: LottieAnimationView? = null
    var statusBgView: ImageView? = null

    private var scanning: Boolean = false
    var scoreView: TextView? = null
    private var statusView: TextView? = null
    private var checkStatusView: TextView? = null
    private var floatStatusView: TextView? = null
    var scoreViewLayout: RelativeLayout? = null
    private var healthTipView: TextView? = null

    var scanView: ImageView? = null
    /**
     * Last value passed to setScore; the end of a scan replays the count from 0 up to this value.
     */
    var totalScore: Int = 0

    /**
     * Called with null once the scan sweep has finished and the score count has started.
     */
    var scanningEndCallback: Observer<Any>? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, defStyle: Int) : super(context, attributeSet, defStyle) {
        // 加载布局, 初始化控件
        val view = View.inflate(context, R.layout.view_layout_home_scan_layout, null)
        if (view != null) {
            scoreView = view.findViewById(R.id.tv_score)
            scanView = view.findViewById(R.id.iv_scan)
            statusView = view.findViewById(R.id.tv_status)
            checkStatusView = view.findViewById(R.id.tv_check_status)
            floatStatusView = view.findViewById(R.id.tv_float_status)
            statusBgView = view.findViewById<ImageView>(R.id.iv_bg)
            phoneStatusView = view.findViewById<LottieAnimationView>(R.id.iv_status_view)
            // A repeat count of -1 makes the Lottie figure loop without end.
            phoneStatusView?.setRepeatCount(-1)
            scoreViewLayout = view.findViewById(R.id.rl_score)
            healthTipView = view.findViewById(R.id.tv_health_tip)
            // The click only reports the view to the Sensors Data tracker; no other action runs.
            phoneStatusView?.setOnClickListener(OnClickListener { v -> onViewClicked(v) })
        }
        addView(view)
    }

    @SensorsDataInstrumented
    private fun onViewClicked(view: View) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    fun bind(netBean: AnimDataBean) {
        // Resetting first hides the scan views and shows the score layout before the count begins.
        resetScanViews()
        animateScore(netBean.currentScore, netBean.nextScore)
        showFloatStatus(netBean.content)
    }

    fun setScanning(scanning: Boolean) {
        this.scanning = scanning
    }

    val isScanning: Boolean
        get() = scanning

    fun release() {

    }

    /**
     * 还原
     */
    fun resetScanViews() {
        checkStatusView?.visibility = View.GONE
        scanView?.visibility = View.GONE
        scoreViewLayout?.visibility = View.VISIBLE
        // Drops the sweep that startScanAnimation attached, along with the end position held by
        // fillAfter.
        scanView?.clearAnimation()
    }

    /**
     * 扫描动画
     */
    fun startScan() {
        checkStatusView?.visibility = View.VISIBLE
        scanView?.visibility = View.VISIBLE
        scoreViewLayout?.visibility = View.GONE
        // While scanning, setScore leaves the figure alone, so this image stays until the sweep
        // ends.
        phoneStatusView?.setImageResource(R.drawable.ic_main_scan)
        startScanAnimation()
    }

    /**
     * 显示提示
     */
    fun showFloatStatus(content: String) {
        floatStatusView?.apply {
            visibility = View.VISIBLE
            clearAnimation()
            text = content
        }
        val animationSet = AnimatorSet()
        val alphaAnim = ValueAnimator.ofFloat(0f, 1f)
        alphaAnim.addUpdateListener { animation -> floatStatusView?.setAlpha(animation.animatedValue as Float) }
        alphaAnim.setDuration(1500)
        // Moves the hint up by the dp_56 dimension while it fades in over the same 1500 ms.
        val translateAnim = ValueAnimator.ofFloat(0f, -resources.getDimension(R.dimen.dp_56))
        translateAnim.addUpdateListener { animation -> floatStatusView?.setTranslationY(animation.animatedValue as Float) }
        translateAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                // The hint is hidden as soon as the upward move ends, right after it has fully
                // faded in.
                floatStatusView?.visibility = View.GONE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        translateAnim.setDuration(1500)
        animationSet.playTogether(alphaAnim, translateAnim)
        animationSet.start()
    }

    fun animateScore(currentScore: Int, nextScore: Int) {
        val animator = ObjectAnimator.ofInt(currentScore, nextScore)
        // With animations disabled in AdTimeStore the count lasts 1 ms, so the target score
        // appears almost at once.
        animator.duration = if (AdTimeStore.isAnimationEnabled()) 1000 else 1
        // Each frame goes through setScore, so the text, background and status follow every
        // intermediate value. For example, counting from 40 to 75 crosses the below-50, 50-to-68
        // and 69-and-up branches in turn.
        animator.addUpdateListener { setScore((it.animatedValue as Int)) }
        animator.start()
    }


    /**
     * 显示分数
     */
    fun setScore(score: Int) {
        this.totalScore = score
        scoreView?.text = score.toString()

        var currentTag = ""

        // There are three bands: below 50, 50 to 68, and 69 or more. A score of 68 takes the
        // second branch and 69 takes the third.
        when {
            score < 50 -> {
                // 严重
                statusBgView?.setImageResource(R.drawable.bg_main_high_bad)
                // Skipped while scanning so that the scan image set in startScan stays on the
                // figure.
                if (!scanning) {
                    phoneStatusView?.setBackgroundResource(R.drawable.bg_main_head_bad)
                    phoneStatusView?.setAnimation(StringDecoder.decode(""))
                    phoneStatusView?.tag = StringDecoder.decode("")
                    currentTag = StringDecoder.decode("")
                }
                statusView?.text = StringDecoder.decode("")
            }
            score < 69 -> {
                statusBgView?.setImageResource(R.drawable.bg_main_high_soso)
                if (!scanning) {
                    phoneStatusView?.setBackgroundResource(R.drawable.bg_main_head_soso)
                    phoneStatusView?.setAnimation(StringDecoder.decode(""))
                    phoneStatusView?.tag = StringDecoder.decode("")
                    currentTag = StringDecoder.decode("")
                }
                statusView?.text = StringDecoder.decode("")
            }
            else -> {
                statusBgView?.setImageResource(R.drawable.bg_main_high_good)
                if (!scanning) {
                    phoneStatusView?.setBackgroundResource(R.drawable.bg_main_head_good)
                    phoneStatusView?.setAnimation(StringDecoder.decode(""))
                    phoneStatusView?.tag = StringDecoder.decode("")
                    currentTag = StringDecoder.decode("")
                }
                statusView?.text = StringDecoder.decode("")
                // Shown only in the top band; the lower bands do not change its visibility.
                healthTipView?.visibility = View.VISIBLE
            }
        }
        // Once the Lottie composition has loaded, the static background drawable is removed so
        // only the animation shows.
        phoneStatusView?.addLottieOnCompositionLoadedListener(LottieOnCompositionLoadedListener { composition: LottieComposition? -> phoneStatusView?.background = null })
        phoneStatusView?.apply {
            // A running animation is restarted only when the tag set in this call differs from the
            // view's tag; a stopped one is always played.
            if (this.isAnimating) {
                if (currentTag != this.tag) {
                    this.playAnimation()
                }
            } else {
                this.playAnimation()
            }
        }
    }


    /**
     * 扫描动画
     */
    private fun startScanAnimation() {
        scanning = true

        // Moves the scan image 500 px down. REVERSE with a repeat count of 2 gives three passes
        // (down, up, down), which is 1500 ms in all with animations on, or 3 ms with them off.
        val translateAnimation = TranslateAnimation(0F, 0F, 0F, 500F)
        translateAnimation.setRepeatMode(Animation.REVERSE)
        translateAnimation.setRepeatCount(2)
        translateAnimation.setDuration(if (AdTimeStore.isAnimationEnabled()) 500 else 1)
        // fillAfter keeps the image at the end of the last pass until resetScanViews clears it.
        translateAnimation.setFillAfter(true)
        scanView?.animation = translateAnimation

        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // The flag is cleared before animateScore so that the counted setScore calls
                // update the Lottie figure again.
                scanning = false
                animateScore(0, totalScore)
                // Observers run once the count has started, not after it finishes.
                scanningEndCallback?.onChanged(null)
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }


}

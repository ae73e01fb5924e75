/*
 * Shows an animated junk-scan screen and then switches it to a results panel. startAnim makes the
 * view visible, starts the ripple, starts a background loop that posts random path text every 100
 * ms, and swaps the background once after one second. updateJunkFileSize writes the formatted size
 * and unit into the two size labels. showScanResultView hides the scan visuals and calls
 * stopScanAnim, which sets mIsScanFinish and so ends the path loop. It then slides the container
 * upward and reveals the move layout with a slide-in, after which that layout starts its own
 * animation. mHasChangeBg makes the background swap happen at most once, whichever trigger fires
 * first.
 */
package com.lorvaria.cleaner.module.home.junkclean.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.Keep

import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.virus.view.RadarView
import com.lorvaria.cleaner.view.HeaderExpandableListView

import java.util.UUID
import java.util.concurrent.Executors

import unnamed.BackgroundExecutor
import unnamed.BytesUtils
import unnamed.StringDecoder

@Keep
class JunkCleanScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private var mScanCircleView: ImageView? = null

    private var mScanJunkSizeView: TextView? = null

    private var mScanJunkSizeUnitView: TextView? = null

    private var mJunkSize = 0F

    private var mScanContainerView: FrameLayout? = null

    private var mScanCircleBgView: ImageView? = null

    private var mIsScanFinish = false

    var mScanPathView: TextView? = null

    private var mMemoryTextLayout: LinearLayout? = null

    private var mCleanMoveLayoutView: JunkCleanMoveLayoutView? = null

    private var mRadarView: RadarView? = null

    var mAllJunkFileSize = 0L

    var mPreJunkFileSize = 0L

    var mHasChangeBg = false

    var mRippleView: RippleView? = null

    init {
        // Inflated without a parent so the children can be looked up before the root is attached
        // as this frame's only child.
        val view = inflate(context, R.layout.clean_scan_view_layout, null)
        mScanCircleView = view.findViewById(R.id.iv_scan)
        mScanJunkSizeView = view.findViewById(R.id.tv_size)
        mScanJunkSizeUnitView = view.findViewById(R.id.tv_size_unit)
        mScanContainerView = view.findViewById(R.id.rl_container)
        mRippleView = view.findViewById(R.id.rv_view)
        mScanPathView = view.findViewById(R.id.tv_storage_path)
        mScanCircleBgView = view.findViewById(R.id.iv_circle_bg)
        mMemoryTextLayout = view.findViewById(R.id.ll_memory_text)
        mCleanMoveLayoutView = view.findViewById(R.id.jlv_view)
        mRadarView = view.findViewById(R.id.iv_light)

        val typeface = Typeface.createFromAsset(view.context.assets, StringDecoder.decode(""))
        mScanJunkSizeView?.typeface = typeface
        mScanJunkSizeUnitView?.typeface = typeface

        this.setBackgroundResource(R.drawable.bg_clean_scan_begin_1)
        addView(view)
        // Deferred until after layout, because window location, width and height are still zero
        // while the constructor runs.
        post {
            getScanCirclePoint()
        }
    }

    /**
     * Returns a negative Y translation that lifts the scan container so its center ends at half of
     * dp_200. For example, with a container top of 300 and height 400, the center is 500; if
     * dp_200 resolves to 400 px, the result is -(500 - 400 + 200) = -300, leaving the center at
     * 200.
     */
    private fun getCleanMoveLayoutPosition(): Float {
        val cleanLayoutLocation = IntArray(2)
        mCleanMoveLayoutView?.getLocationInWindow(cleanLayoutLocation)

        val scanLocation = IntArray(2)
        mScanContainerView?.getLocationInWindow(scanLocation)

        val scanCenterY = scanLocation[1] + (mScanContainerView?.height?.div(2) ?: 0)

        val cleanLayoutTop = resources.getDimensionPixelOffset(R.dimen.dp_200)

        val clearOriVisibleTop = cleanLayoutTop / 2

        val clearTransformTop = scanCenterY - cleanLayoutTop + clearOriVisibleTop

        return -clearTransformTop.toFloat()
    }

    /**
     * Computes the container center in window coordinates and hands it to the ripple as its circle
     * center and to the radar as a Y position only. The ripple's starting radius is the scan
     * drawable's intrinsic width minus dp_24, or minus dp_24 from zero if there is no drawable.
     */
    private fun getScanCirclePoint() {
        val location = IntArray(2)
        mScanContainerView?.getLocationInWindow(location)
        location[0] += mScanContainerView?.width?.div(2) ?: 0
        location[1] += mScanContainerView?.height?.div(2) ?: 0
        mRippleView?.apply {
            this.mStartRadius = (mScanCircleView?.drawable?.intrinsicWidth?.toFloat() ?: 0F) - resources.getDimensionPixelOffset(R.dimen.dp_24)
            this.mCirclePointArray = location
        }
        mRadarView?.setCenterPosition(location[1])
    }

    private fun handleScanFilePath() {
        Executors.newSingleThreadExecutor().execute {
            // Runs on a new single-thread executor and exits only once stopScanAnim or stopAnim
            // sets mIsScanFinish.
            while (!mIsScanFinish) {
                val textSplitIndex = (Math.random() * 3 + 2).toInt()  //随机生成[2,4] 之间的整数
                var pathText = UUID.randomUUID().toString()
                pathText = pathText.replace(Regex(StringDecoder.decode("")), "")
                // Keeps the first (k-1)/k of the text, using integer division. For a 32-character
                // string, k=4 keeps 32/4*3 = 24 characters and k=3 keeps 32/3*2 = 20.
                pathText = pathText.substring(0, pathText.length / textSplitIndex * (textSplitIndex - 1))
                val path = pathText
                // The text view may only be touched on the main thread, so the value is captured
                // in a val and the update is posted there.
                BackgroundExecutor.runInMainThread {
                    setScanPathText(StringDecoder.decode("") + path)
                }
                try {
                    // Paces the loop at roughly ten path updates per second.
                    Thread.sleep(100L)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

            }
        }
    }

    /**
     * The order matters: the scan visuals are hidden and their animations stopped, which also ends
     * the path loop. Only then does the container slide over 500 ms, and the results layout is
     * shown with its entry animation.
     */
    private fun moveMemoryTextLayout() {
        mScanCircleView?.visibility = View.GONE
        mScanCircleBgView?.visibility = View.GONE
        mScanPathView?.visibility = View.GONE
        mRippleView?.visibility = View.GONE
        mRadarView?.visibility = View.GONE

        stopScanAnim()

        mScanContainerView?.animate()?.translationY(getCleanMoveLayoutPosition())
                ?.setDuration(500)
                ?.start()

        mCleanMoveLayoutView?.visibility = View.VISIBLE
        transformAnim()
    }

    private fun setScanPathText(str: String) {
        val text = resources.getString(R.string.doing_scan_tip, str)
        mScanPathView?.text = text
    }

    /**
     * 滚动百分比动画
     */
    private fun startPercentageAnim() {
        // The duration is random between 4000 and 6000 ms inclusive.
        val duration = (4000..6000).random().toLong()
        // With a single value, ValueAnimator animates from 0 up to mJunkSize.
        val valueAnimator = ValueAnimator.ofFloat(mJunkSize)
        valueAnimator.duration = duration
        valueAnimator.addUpdateListener { animation ->
            mScanJunkSizeView?.let {
                it.text = StringDecoder.decode("").format(animation.animatedValue)
            }

            // Swaps the background once, at 30% of the run. The flag is shared with the delayed
            // swap in startAnim.
            if (!mHasChangeBg && animation.animatedFraction >= 0.3f) {
                setBackgroundResource(R.drawable.bg_clean_scan_begin_2)
                mHasChangeBg = true
            }

        }
        valueAnimator.addListener(ScanAnimatorListener())
        valueAnimator.start()
    }

    private fun startScanCircleView() {
        val rotateAnimation = RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation.interpolator = LinearInterpolator()
        // -1 is Animation.INFINITE, so the circle turns forever at 1200 ms per turn until
        // clearAnimation.
        rotateAnimation.repeatCount = -1
        rotateAnimation.duration = 1200
        mScanCircleView?.animation = rotateAnimation

    }

    private fun stopScanAnim() {
        mRippleView?.stopAnim()
        mScanCircleView?.clearAnimation()
        // Setting this flag is what ends the path-text loop started by handleScanFilePath.
        mIsScanFinish = true
        mCleanMoveLayoutView?.clearAnim()
    }

    fun showScanResultView() {
        moveMemoryTextLayout()
    }

    /**
     * Hides the view and ends the path loop, but unlike stopScanAnim it leaves the ripple and
     * circle animations untouched.
     */
    fun stopAnim() {
        visibility = View.GONE
        mIsScanFinish = true
    }

    fun startAnim(junkSize: Float = 0F) {
        visibility = View.VISIBLE
        // Stored as the end value for the percentage animation.
        mJunkSize = junkSize

        mRippleView?.startAnim()
        handleScanFilePath()

        // Swaps the background one second after the start, unless the 30% point of the percentage
        // animation already did.
        postDelayed({
            if (!mHasChangeBg) {
                setBackgroundResource(R.drawable.bg_clean_scan_begin_2)
                mHasChangeBg = true
            }
        }, 1000L)
    }


    /**
     * Slides the results layout up from twice its own height below into place over 500 ms. When it
     * ends, the layout's own animation starts.
     */
    private fun transformAnim() {
        //【translate】 在Y轴从两倍自身高度处移回原位;
        val translateAnim = TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.0f)
        //表示动画开始到结束 执行 先正方向显示一遍 再倒方向再显示一遍
        translateAnim.repeatMode = Animation.REVERSE
        //动画显示时间
        translateAnim.duration = 500
        //设置监听
        translateAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                mCleanMoveLayoutView?.startAnim()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })

        mCleanMoveLayoutView?.animation = translateAnim
    }

    fun updateJunkFileSize(junkFileSize: Long) {
        mAllJunkFileSize = junkFileSize
        // formatFileSize returns the number at index 0 and the unit at index 1, with one decimal
        // place requested.
        val result = BytesUtils.formatFileSize(junkFileSize, 1)
        mScanJunkSizeView?.text = result[0]
        mScanJunkSizeUnitView?.text = result[1]
        // After this call both size fields hold the same new total.
        mPreJunkFileSize = mAllJunkFileSize

    }

    /**
     * Passes through to the list inside the results layout, or returns null if that layout was not
     * found.
     */
    fun getCleanFolderListView(): HeaderExpandableListView? = mCleanMoveLayoutView?.mCleanFolderListView

    fun setListener(listener: View.OnClickListener) {
        // The listener is stored on the results layout, which must exist from inflation for this
        // to take effect.
        mCleanMoveLayoutView?.mListener = listener
    }

    private class ScanAnimatorListener : Animator.AnimatorListener {

        override fun onAnimationRepeat(animator: Animator) {

        }

        override fun onAnimationEnd(animator: Animator) {

        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationStart(animator: Animator) {

        }

    }


}

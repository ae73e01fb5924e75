/*
 * Runs the boost scan animation: a Lottie scan clip and two icons that spin together. When the
 * second spin ends, it fills in the memory percentage and app count, hides the icons and calls
 * onFinish. The app count comes from the QuickenModel held by the host NewQuickenActivity.
 * setCallBack must be called before the spin ends for the ScanCallback to receive tv_software.
 */
package com.lorvaria.cleaner.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.boost.model.QuickenModel
import com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken.NewQuickenActivity
import kotlin.random.Random
import unnamed.ww

/**
 * 加速扫描动效，扫描动画结束后对外发送回调
 * */
class BoostScanView @JvmOverloads constructor(context: Context, attr: AttributeSet) :
    LinearLayout(context, attr) {

    /**
     * Stays null until setCallBack is called, and the spin-end handler skips the callback while it
     * is null.
     */
    private var callBack: ScanCallback? = null
    /**
     * Animates iv_rotation from 0 to 360 on the property named by ww.a. Because of lazy, the view
     * is looked up on first access, which happens in startScan after init has inflated the layout.
     */
    val rotationAnimator by lazy {
        ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_rotation),
            ww.a(""),
            0f,
            360f
        )
    }
    val rotationAnimator2 by lazy {
        ObjectAnimator.ofFloat(
            findViewById<ImageView>(R.id.iv_rotation2),
            ww.a(""),
            0f,
            360f
        )
    }
    /**
     * Because of lazy, translationX and width are read on first access, so an unmeasured layout
     * gives width 0 and an end value of 0.
     */
    val translationAnimator by lazy {
        ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.ll_memory_acceleration),
            ww.a(""),
            findViewById<LinearLayout>(R.id.ll_memory_acceleration).translationX,
            -findViewById<LinearLayout>(R.id.ll_memory_acceleration).width.toFloat()
        )
    }
    /**
     * Start and end values are taken from ll_memory_acceleration rather than from the view being
     * moved.
     */
    val translationAnimator2 by lazy {
        ObjectAnimator.ofFloat(
            findViewById<LinearLayout>(R.id.ll_software_acceleration),
            ww.a(""),
            findViewById<LinearLayout>(R.id.ll_memory_acceleration).translationX,
            -findViewById<LinearLayout>(R.id.ll_memory_acceleration).width.toFloat()
        )
    }

    init {
        LayoutInflater.from(context).inflate(
            R.layout.view_boost_scan_layout, this,
            true
        )

    }

    fun setCallBack(callBack: ScanCallback?) {
        this.callBack = callBack
    }

    private fun updateSoftwareCount() {
        // The QuickenModel is fetched with the activity as owner, so it is the instance that
        // activity shares; in any other host nothing is updated.
        if (context != null && context is NewQuickenActivity) {
            var quickenModel = ViewModelProvider(context as NewQuickenActivity)
                .get(QuickenModel::class.java)
            // A null or empty list leaves the old text unchanged, while a list of 12 apps sets the
            // text to "12款".
            if (quickenModel.appList.value != null && (quickenModel.appList.value?.size ?: 0) > 0) {
                findViewById<TextView>(R.id.tv_software).text = quickenModel.appList.value?.size
                    .toString() + "款"
            }
        }
    }

    /**
     * 两个LinearLayout的滑动动画
     * */
    private fun startTranslation(kv:()->Unit) {

        translationAnimator.duration = 500
        translationAnimator2.duration = 500
        translationAnimator.startDelay = 250

        translationAnimator.start()
        translationAnimator2.startDelay = 500
        translationAnimator2.start()
        translationAnimator2.addListener(ScanFinishListener(kv))
    }


    fun startScan(onFinish:()->Unit) {
        findViewById<LottieAnimationView>(R.id.lottie_view_scan).playAnimation()
        // Each call adds another listener, and every loop of the Lottie clip refreshes the app
        // count so the text follows appList.
        findViewById<LottieAnimationView>(R.id.lottie_view_scan).addAnimatorListener(object :
            Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
                updateSoftwareCount()
            }

            override fun onAnimationEnd(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
        rotationAnimator.repeatMode = ObjectAnimator.RESTART
        // A repeatCount of 4 gives five 1000 ms turns, so both spins end after about 5 s, and
        // onFinish is tied to this end rather than to the Lottie clip.
        rotationAnimator.repeatCount = 4
        rotationAnimator.duration = 1000
        rotationAnimator.interpolator = LinearInterpolator()
        rotationAnimator.start()
        rotationAnimator2.repeatMode = ObjectAnimator.RESTART
        rotationAnimator2.repeatCount = 4
        rotationAnimator2.duration = 1000
        rotationAnimator2.start()
        rotationAnimator2.interpolator = LinearInterpolator()
        rotationAnimator2.addListener(object : Animator.AnimatorListener {
            @SuppressLint("")
            override fun onAnimationEnd(animation: Animator?) {
                if(callBack != null){
                    // The callback receives tv_software before updateSoftwareCount below rewrites
                    // it and before it is made visible.
                    callBack!!.onTextReady(findViewById(R.id.tv_software))
                }
                // The random value covers 10..18 with both ends included, giving text such as
                // "14%".
                findViewById<TextView>(R.id.tv_memory_acceleration).text =
                    (10..18).random(Random).toString() + "%"

                findViewById<ImageView>(R.id.iv_rotation).visibility = View.GONE
                updateSoftwareCount()
                findViewById<TextView>(R.id.tv_software).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_rotation2).visibility = View.GONE
                onFinish()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })


    }

    fun reset() {

    }

    /**
     * Implemented by the host to receive tv_software when the spin finishes.
     */
    interface ScanCallback {
        fun onTextReady(textView: TextView)
    }

}

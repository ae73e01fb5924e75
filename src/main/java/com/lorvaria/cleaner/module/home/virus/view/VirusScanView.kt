/*
 * Runs a self-starting scan animation inside a frame layout. Once inflated, it binds its child
 * views and starts three things together: a posted callback that tells mListener the scan began
 * and centres the radar on the shield, a counter in the progress text that climbs to 99, and the
 * progress view's next step. When the counter ends, the container shrinks to nothing, the whole
 * view is hidden and mListener.onEnd fires. A listener set before the posted callback runs still
 * receives onStart.
 */
package com.lorvaria.cleaner.module.home.virus.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.lorvaria.cleaner.R
import kotlin.jvm.JvmOverloads

class VirusScanView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyleAttr:Int = 0): FrameLayout(context,attrs,defStyleAttr) {

    var mShieldView:ImageView?=null
    var mLightScanView: RadarView?=null
    var mProgressTextView:TextView?=null
    var mAnimContainerView:FrameLayout?=null
    var mListener:ScanListener?=null
    var mHandler:Handler = Handler()
    var mProgressView:ScanAppProgressView? = null

    /**
     * Reads through to the progress view and gives 0 until that view has been bound.
     */
    val appSize:Int
     get() = mProgressView?.appSize?:0


    override fun onFinishInflate() {
        super.onFinishInflate()
        mShieldView = findViewById(R.id.iv_shield)
        mLightScanView = findViewById(R.id.iv_light)
        mProgressTextView = findViewById(R.id.tv_progress)
        mAnimContainerView = findViewById(R.id.fl_container)
        mProgressView = findViewById(R.id.rl_bottom_container)

        // The scan begins as soon as inflation finishes, with no call from outside.
        startScan()
    }

    fun clearState(){

    }


    interface ScanListener{

        fun onStart()
        fun onEnd()

    }


    /**
     * 更新雷达的位置
     */
    private fun updateRadarPosition() {
        val locations = IntArray(2)
        mShieldView?.getLocationInWindow(locations)
        // The radar centre is the shield's window y plus half its height, so a shield at y 400
        // that is 200 tall gives 500.0. With no shield the array stays zero and the centre is 0.0.
        mLightScanView?.setCenterPosition(locations[1] * 1.0f + (mShieldView?.height?.div(2.0f)?:0.0f))
    }

    /**
     * 开启扫描动画
     */
    private fun startScan() {
        postScanStart()
        startProgressAnimation()
        mProgressView?.postNext()
    }

    /**
     * 开启进度值动画
     */
    private fun startProgressAnimation() {
        // Given a single value, the animator counts from 0 to 99. The duration is picked from 4000
        // to 6000 ms, with both ends possible.
        val animator = ValueAnimator.ofInt(99)
        animator.interpolator = AccelerateInterpolator()
        animator.duration = (4000..6000).random().toLong()
        // 随机生成暂停的进度值
        val pausePosition1 = (0..99).random()
        val pausePosition2 = (0..99).random()
        animator.addUpdateListener {
            val updateValue = it.animatedValue as Int
            // A pause only happens when a frame lands exactly on a pause value. The two values may
            // match, which gives a single pause, and the text is not updated on a pausing frame.
            if (updateValue == pausePosition1||updateValue == pausePosition2){
                animator.pause()
                // Resumes after 300 ms through mHandler, which uses the looper of the thread that
                // constructed the view.
                mHandler.postDelayed({
                    animator.resume()
                },300)
            }else{
                mProgressTextView?.text = updateValue.toString()
            }
        }
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // 开始动画结束以后
                startHideAnimation(this@VirusScanView)
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {

            }


        })
        animator.start()
    }

    /**
     * 开启闭合动画
     */
    private fun startHideAnimation(view:VirusScanView){
        view.playScaleOutAnimation()
    }

    private fun playScaleOutAnimation(){
        // Shrinks from 1.1 to 0 about the container's centre over 300 ms. fillAfter keeps it at
        // zero until the view is hidden.
        val scaleAnimation = ScaleAnimation(1.1f,0.0f,1.1f,0.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f)
        scaleAnimation.interpolator = AccelerateInterpolator()
        scaleAnimation.duration = 300
        scaleAnimation.fillAfter = true
        mAnimContainerView?.animation = scaleAnimation
        scaleAnimation.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                hideScanView()
                mListener?.onEnd()
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        })
    }

    private fun postScanStart(){
        post(Runnable {
            notifyScanStart(this)
        })
    }

    fun hideScanView(){
        visibility = View.GONE
        mLightScanView?.visibility = View.GONE
    }

    private fun notifyScanStart(view:VirusScanView){
        view.mListener?.onStart()
        view.updateRadarPosition()
    }




}

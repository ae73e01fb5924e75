/*
 * Hosts a scan screen in which a radar view sweeps around a shield image. start() defers work to
 * the view's message queue; then the listener is notified, the radar's center is set to the
 * shield's vertical midpoint and the radar is shown. Both child views are looked up once, after
 * inflation.
 */
package com.lorvaria.cleaner.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.module.home.virus.view.RadarView

class MainScanView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Filled in onFinishInflate and null before it; every use goes through ?. so an absent view is
     * skipped.
     */
    var mShieldView: ImageView? = null
    var mLightScanView: RadarView? = null

    var mListener: Listener? = null

    public override fun onFinishInflate() {
        super.onFinishInflate()
        mShieldView = findViewById(R.id.iv_shield)
        mLightScanView = findViewById(R.id.iv_light)
    }

    /**
     * The center is the shield's top edge in window coordinates plus half its height; a top of 300
     * and a height of 200 give 400. Without a shield the location stays 0 and the half height
     * falls back to 0, giving 0.
     */
    private fun updateRadarCenter() {
        val location = IntArray(2)
        mShieldView?.getLocationInWindow(location)
        val radarCenterY = location[1] * 1.0F + (mShieldView?.height?.div(2F) ?: 0F)
        mLightScanView?.setCenterPosition(radarCenterY)
    }

    fun start() {
        // Posting defers notifyStart until after the caller returns, so the shield's position and
        // height are read later rather than before layout, when they would be zero.
        post { notifyStart() }
    }

    private fun notifyStart() {
        mListener?.onStart()
        updateRadarCenter()
        mLightScanView?.visibility = View.VISIBLE
    }

    fun reset() {
    }

    fun hideLightScan() {
        mLightScanView?.visibility = View.GONE
    }


    interface Listener {
        fun onStart()
        fun onEnd()
    }
}

/*
 * Shows one news channel from a content SDK. On lazy load it starts a looping loading animation
 * and requests channels, passing the device's city. When loading succeeds, it swaps the first
 * returned channel's fragment into its container. Success and error both end the loading state,
 * and an error also shows a toast. newInstance sets the channel on the instance field before the
 * fragment is shown.
 */
package com.quavafen.baidu.fragment

import android.animation.ValueAnimator
import android.view.View
import android.widget.Toast
import com.lorvaria.base.base.fragment.LayoutBaseFragment
import com.quavafen.baidu.R
import com.obraren.content.ContentSdk
import com.obraren.content.info.InfoListener
import com.obraren.content.info.InfoLoader
import com.obraren.content.info.InfoParams
import com.obraren.content.info.InfoTextSize
import com.airbnb.lottie.LottieAnimationView
import unnamed.CityLocationHelper

class BaiduNewsContentFragment : LayoutBaseFragment() {

    companion object {
        fun newInstance(channel: String?) = BaiduNewsContentFragment().apply {
            sChannel = channel
        }
    }

    private var sChannel: String? = null
    /**
     * These look up the current view on every access, so they are null whenever the fragment has
     * no view.
     */
    private val viewPager: View? get() = view?.findViewById(R.id.viewPager)
    private val ll_loading_layout: View? get() = view?.findViewById(R.id.ll_loading_layout)
    private val lav_loading: LottieAnimationView? get() = view?.findViewById(R.id.lav_loading)

    override fun layoutResID(): Int {
        return R.layout.activity_baidu_container
    }

    /**
     * Loading UI is shown before the request so that it covers the wait.
     */
    override fun lazyFetchData() {
        super.lazyFetchData()
        loadAnim()
        initData()
    }

    private fun initData() {
        // Returns when not attached to an activity; the !! below relies on this check.
        activity ?: return
        val contextSrc = activity
        // Requests 10 items per page with a 10000 ms timeout.
        val params = InfoParams.newBuilder(sChannel)
            .pageSize(10)
            .requestTimeout(10000)
            .localCity(CityLocationHelper.getInstance(contextSrc!!).getCity())
            .darkMode(false)
            .textSize(InfoTextSize.NORMAL)
            .listener(object : InfoListener {
                override fun onLoaded(loader: InfoLoader, channels: List<String>?) {
                    // The callback can arrive after the fragment is removed, and using
                    // childFragmentManager then would throw, so it returns early.
                    if (!isAdded) return
                    val fragment = loader.loadFragment(channels?.get(0))
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_container, fragment)
                    // Allowing state loss lets the commit go through even after the host activity
                    // has saved its state.
                    transaction.commitAllowingStateLoss()
                    loadFinish()
                }

                override fun onLoadedError(message: String) {
                    loadFinish()
                    Toast.makeText(contextSrc, "资讯内容加载失败~请稍后重试", Toast.LENGTH_SHORT).show()
                }
            }).build()
        // Starts the request; results come back through the listener above.
        ContentSdk.api().preloadInfo(contextSrc, params)
    }

    private fun loadAnim() {
        viewPager?.visibility = View.GONE
        ll_loading_layout?.visibility = View.VISIBLE
        lav_loading?.run {
            setAnimation("lottie/loading_data.json")
            // Loops indefinitely until loadFinish cancels it.
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            playAnimation()
        }
    }

    private fun loadFinish() {
        ll_loading_layout?.visibility = View.GONE
        viewPager?.visibility = View.VISIBLE
        lav_loading?.run {
            cancelAnimation()
        }
    }
}

/*
 * Home screen fragment that feeds a view model's LiveData into a scan header, a card list, a
 * bottom list and a title bar, and can lay a guide over the first card. onCreate registers with
 * EventBus and builds the view model from the application. onViewCreated runs initView, which
 * wires the scroll listener, the adapter and every observer, and lazyInit asks the view model to
 * fetch data. The first list emission plays a slide-in layout animation, and 500 ms after it ends
 * checkGuideView decides whether to show the guide. Clean task events from the bus are queued on
 * the view model, and onResume refreshes child views after the fragment has been paused.
 */
package com.lorvaria.cleaner.module.home.index.style4

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.cleaner.module.home.index.style3.bean.CleanTaskEvent
import com.lorvaria.cleaner.module.home.index.style4.view.HomeGuideView
import com.lorvaria.cleaner.module.home.index.style4.view.HomeScanView
import com.lorvaria.cleaner.module.home.index.view.HomeListView
import com.lorvaria.cleaner.module.home.index.view.HomeMemoryView
import com.lorvaria.cleaner.module.home.index.view.HomeTitleBarView
import com.lorvaria.cleaner.view.ObservableScrollView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdTimeStore
import unnamed.ARouterFacade
import unnamed.BackgroundExecutor
import unnamed.LogHelper
import unnamed.ReportHelper
import unnamed.ShowHomeGuideEvent
import unnamed.StringDecoder

class HomeFragmentStyle4 : LazyAndroidXFragment() {

    /**
     * Set in onCreate and left null if the fragment has no activity then, in which case every call
     * made through it with ?. is skipped.
     */
    var mViewModel = null as HomeStyle4ViewModel?

    var mAdapter = null as MultiTypeAsyncAdapter?

    var mFirstInit   = true

    /**
     * Loads the slide-right layout animation onto the list and schedules it for the next layout
     * pass. When it ends, the guide check is posted 500 ms later so the first card's window
     * position is read after the slide-in.
     */
    private fun animView(view: RecyclerView) {
        view.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, R.anim.layout_animation_slide_right)
        val animationListener = object : Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                BackgroundExecutor.runDelayed({
                    checkGuideView()
                }, 500L)
            }

            override fun onAnimationStart(animation: Animation?) {

            }
        }
        view.setLayoutAnimationListener(animationListener)
        view.scheduleLayoutAnimation()
    }

    /**
     * Only starts the load; results come back through the observers registered in initView.
     */
    override fun lazyInit() {
        mViewModel?.fetchData()
    }

    private fun initView() {
        val scrollView = requireView().findViewById<ObservableScrollView>(R.id.sv_view)
        scrollView.setScrollViewListener(object : ObservableScrollView.ScrollViewListener {
            override fun onScrollChanged(view: ObservableScrollView?, x: Int, y: Int, oldX: Int, oldY: Int) {
                // Passes the vertical scroll offset to the title bar on every scroll change.
                requireView().findViewById<HomeTitleBarView>(R.id.view_titleBar).updateScrollEffect(y)
            }

            override fun onScrollStart() {
            }

            override fun onScrollEnd() {
            }

        })
        // Items are matched by ItemData equality.
        mAdapter = MultiTypeAsyncAdapter(object : DiffUtil.ItemCallback<MultiTypeAsyncAdapter.ItemData>() {
            override fun areItemsTheSame(oldItem: MultiTypeAsyncAdapter.ItemData, newItem: MultiTypeAsyncAdapter.ItemData): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: MultiTypeAsyncAdapter.ItemData, newItem: MultiTypeAsyncAdapter.ItemData): Boolean {
                return false
            }

        })
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
        val scanView = requireView().findViewById<HomeScanView>(R.id.hsv_view)
        // Tells the view model when the scan header reports that its scan has ended.
        scanView.scanningEndCallback = Observer {
            mViewModel?.onScanEnd()
        }
        // Taps are ignored while a scan runs; otherwise the route is opened through ARouterFacade
        // and a click, an event and a navigation are reported.
        scanView.setOnClickListener {
            if(requireView().findViewById<HomeScanView>(R.id.hsv_view).isScanning()) {
            } else {
                val url = StringDecoder.decode("")
                ARouterFacade.getInstance().build(Uri.parse(url)).navigation()
                ReportHelper.reportClick(StringDecoder.decode(""))
                ReportHelper.reportEvent(StringDecoder.decode(""), StringDecoder.decode(""))
                ReportHelper.reportNavigate(StringDecoder.decode(""))
            }
        }
        mViewModel?.apply {
            // Each emission is sorted by the view model, passed through renderAnimData, then
            // handed to the adapter. Observers are tied to viewLifecycleOwner, so they stop with
            // the view.
            listData.observe(viewLifecycleOwner, Observer {
                mAdapter?.apply {
                    mViewModel?.let { model ->
                        setData(model.renderAnimData(model.sortData(it)))
                    }
                }
                if(mFirstInit) {
                    animView(requireView().findViewById(R.id.recycler_view))
                    mFirstInit = false
                }
            })
            listBottomData.observe(viewLifecycleOwner, Observer {
                val sectionView = requireView().findViewById<LinearLayout>(R.id.ll_bottom)
                // An empty list hides the bottom section, yet the list view still receives it, so
                // it is always given the latest data.
                sectionView.visibility = if(it.isNotEmpty()) View.VISIBLE else View.GONE
                requireView().findViewById<HomeListView>(R.id.view_listview).setListData(it)
            })
            welfareData.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<HomeTitleBarView>(R.id.view_titleBar).setWelfareData(it)
            })
            totalScore.observe(viewLifecycleOwner, Observer {
                // Every emission replays the score animation from 0 to the new value and reports
                // that value.
                requireView().findViewById<HomeScanView>(R.id.hsv_view).animateScore(0f, it)
                ReportHelper.reportValue(StringDecoder.decode(""), it.toString(), "", "")
            })
            animAction.observe(viewLifecycleOwner, Observer {
                requireView().findViewById<HomeScanView>(R.id.hsv_view).bindData(it)
            })
            handleScan.observe(viewLifecycleOwner, Observer {
                // Only true starts a scan; false emissions change nothing.
                if(it) requireView().findViewById<HomeScanView>(R.id.hsv_view).startScan()
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so bus events arrive for the whole fragment
        // lifetime, not only while the view exists.
        EventBus.getDefault().register(this)
        // Built directly from the application instance; null when there is no activity.
        mViewModel = activity?.application?.let {
            HomeStyle4ViewModel(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflater.inflate(R.layout.fragment_home_style_4, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Set on the first pause and never cleared, so once paused every later resume can run the
     * refresh block.
     */
    private var mHasPause = false

    override fun onPause() {
        super.onPause()
        mHasPause = true
    }

    override fun onResume() {
        super.onResume()
        ReportHelper.reportPageShow(StringDecoder.decode(""))
        // The view model's resume runs 600 ms later on the view's queue; if the view is null at
        // this point nothing is posted.
        view?.postDelayed({
            mViewModel?.onResume()
        }, 600L)
        // The first resume after creation skips these refreshes because no pause has happened yet.
        if(mHasPause && mHasSelect) {
            requireView().findViewById<HomeTitleBarView>(R.id.view_titleBar).refreshIfVisible()
            requireView().findViewById<HomeMemoryView>(R.id.view_memory).onResume()
            requireView().findViewById<HomeListView>(R.id.view_listview).refresh()
        }
    }

    private var mGuideView: HomeGuideView? = null

    /**
     * Built once and reused. Dismissing the guide shows the title bar tip again, and a tap on the
     * cover is handed to the view model.
     */
    private fun initCommonGuideView() {
        mGuideView = HomeGuideView(activity)
        mGuideView!!.setOnClickListener(object : HomeGuideView.OnGuideClickListener {
            override fun onDismiss(type: HomeGuideView.TYPE) {
                requireView().findViewById<HomeTitleBarView>(R.id.view_titleBar).setTipHidden(false)
            }

            override fun onCoverClick(type: HomeGuideView.TYPE) {
                mViewModel?.handleCoverClick()
            }

        })
    }

    /**
     * 计算首页item的位置并展示引导页
     */
    private fun calculatedFirstItemPositionAndShowGuide(guideView: HomeGuideView?) {
        // Reads the first attached list child's window x and y and passes them with its size to
        // the guide. With no child nothing is shown and the shown flag stays unset, so a later
        // check can try again.
        val location = IntArray(2)
        val child = requireView().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(0)
        if (null != child) {
            child.getLocationInWindow(location)
            guideView?.show(activity, HomeGuideView.TYPE.NEW_CLEAN_ITEM, location[0], location[1], child.width, child.height)
            // Marked only after the guide has actually been shown.
            AdTimeStore.markHomeGuideShown()
            requireView().findViewById<HomeTitleBarView>(R.id.view_titleBar).setTipHidden(true)
        }
    }

    private fun checkGuideView() {
        // Does nothing while the guide is already showing, so a second guide is never stacked on
        // top.
        if ((mGuideView?.isShowing() == true)) {
        } else {
            // 引导点击第一个卡片
            if (!AdTimeStore.hasShownHomeGuide()) {
                if (null == mGuideView) {
                    initCommonGuideView()
                }
                calculatedFirstItemPositionAndShowGuide(mGuideView)
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowHomeGuide(event: ShowHomeGuideEvent) {
        event.what
    }

    /**
     * No threadMode is given, so EventBus delivers this on the posting thread; it logs the action
     * type and queues it on the view model.
     */
    @Subscribe
    fun onTaskCall(task: CleanTaskEvent) {
        LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode("") + task.actionType.toString())
        mViewModel?.enterQueue(task.actionType)
    }
}

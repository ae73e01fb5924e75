/*
 * Home screen fragment that links a HomeStyle3ViewModel's LiveData to a main RecyclerView, a
 * bottom list, the title bar and a scan view, and sends clicks and EventBus tasks back to the view
 * model. Loading starts in lazyInit through fetchData. Each listData emission is sorted, passed
 * through renderAnimData and handed to the adapter. Only the first emission plays a layout
 * animation, and when that animation ends a guide may be shown over the first row. onResume calls
 * the view model after a delay, and refreshes the title bar and memory card only once the fragment
 * has been paused at least once and is selected.
 */
package com.lorvaria.cleaner.module.home.index.style3

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvaria.base.base.adapter.MultiTypeAsyncAdapter
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.adapter.BindingAdapter
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import com.lorvaria.cleaner.module.home.index.style3.bean.CleanTaskEvent
import com.lorvaria.cleaner.module.home.index.style3.view.HomeGuideView
import com.lorvaria.cleaner.module.home.index.style3.view.HomeScanView
import com.lorvaria.cleaner.module.home.index.view.HomeMemoryView
import com.lorvaria.cleaner.module.home.index.view.HomeTitleBarView
import com.lorvaria.cleaner.view.ObservableScrollView
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdTimeStore
import unnamed.ARouterFacade
import unnamed.LogHelper
import unnamed.ReportHelper
import unnamed.ShowGuideEvent
import unnamed.StringDecoder

/**
 * 首页
 */
class HomeFragmentStyle3 : LazyAndroidXFragment() {
    var mViewModel: HomeStyle3ViewModel? = null
    var mAdapter: MultiTypeAsyncAdapter? = null

    /**
     * Stays true until the first listData emission has been animated. It is never reset here, so a
     * recreated view on the same fragment instance does not replay the animation or the guide
     * check.
     */
    var mFirstInit = true
    /**
     * Set in onPause and never cleared, so the first resume skips the title bar and memory refresh
     * and every later resume while selected runs it.
     */
    private var mHasPause = false
    private var mGuideView: HomeGuideView? = null

    /**
     * Each of these getters runs findViewById again on every access, and requireView throws before
     * onCreateView or after the view is destroyed.
     */
    private val sv_view get() = requireView().findViewById<ObservableScrollView>(R.id.sv_view)
    private val view_titleBar get() = requireView().findViewById<HomeTitleBarView>(R.id.view_titleBar)
    private val view_memory get() = requireView().findViewById<HomeMemoryView>(R.id.view_memory)
    private val recycler_view get() = requireView().findViewById<RecyclerView>(R.id.recycler_view)
    private val hsv_view get() = requireView().findViewById<HomeScanView>(R.id.hsv_view)
    private val recycler_view_bottom get() = requireView().findViewById<RecyclerView>(R.id.recycler_view_bottom)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered for the whole fragment lifetime, so onTaskCall and onShowHomeGuide can fire
        // while no view exists; onTaskCall only touches the view model.
        EventBus.getDefault().register(this)

        // Stays null if the fragment has no activity here; every later use goes through ?. so
        // nothing happens in that case.
        mViewModel = activity?.application?.let { HomeStyle3ViewModel(it) }
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()

        mHasPause = true
    }

    override fun onResume() {
        super.onResume()

        ReportHelper.reportResume(StringDecoder.decode(""))

        // Waits 600 ms for new users and 1 ms otherwise, and is skipped if there is no view;
        // isFirstIn and mHasSelect are not declared in this class.
        view?.postDelayed({
            mViewModel?.onResume(isFirstIn)
        }, if(AdTimeStore.isNewUser()) 600L else 1L)

        if (mHasPause && mHasSelect) {
            // 小窗口tips 只有在 显示状态下才刷新
            view_titleBar.refreshIfVisible()
            // 内存卡片 每次展示刷新
            view_memory.onResume()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_style_3, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()

    }

    override fun lazyInit() {
        mViewModel?.fetchData()
    }

    private fun initView() {
        sv_view.setScrollViewListener { _, _, scrollY, _, _ ->
            view_titleBar.updateScrollEffect(scrollY)
        }

        // Items match by equality, but contents never compare equal, so DiffUtil reports every
        // matched item as changed and rebinds it on each setData.
        mAdapter = MultiTypeAsyncAdapter(object: DiffUtil.ItemCallback<MultiTypeAsyncAdapter.Item>() {
            override fun areItemsTheSame(
                oldItem: MultiTypeAsyncAdapter.Item,
                newItem: MultiTypeAsyncAdapter.Item
            ): Boolean = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: MultiTypeAsyncAdapter.Item,
                newItem: MultiTypeAsyncAdapter.Item
            ): Boolean = false
        })

        recycler_view.apply {
            layoutManager = LinearLayoutManager(context)
            // Rows are not recycled and the item animator is removed, so list updates are applied
            // without change animations.
            mAdapter?.setSetIsRecyclable(false)
            adapter = mAdapter
            itemAnimator = null
        }

        // When the scan animation finishes, the view model is told so it can move on.
        hsv_view.scanningEndCallback = Observer { animResult -> mViewModel?.onScanEnd() }
        hsv_view.setOnClickListener {
            // A click during a scan is only tracked; otherwise it also navigates to a route and
            // sends click, pair and tap reports.
            if (hsv_view.isScanning) {
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            } else {
                val url = StringDecoder.decode("")
                ARouterFacade.getInstance().build(Uri.parse(url)).navigation()
                ReportHelper.reportClick(StringDecoder.decode(""))
                ReportHelper.reportPair(StringDecoder.decode(""), StringDecoder.decode(""))
                ReportHelper.reportTap(StringDecoder.decode(""))
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }


        mViewModel?.let {
            // The list is sorted first and the sorted list then gets animation data, before the
            // adapter receives it.
            it.listData.observe(viewLifecycleOwner, Observer { list ->
                mAdapter?.let { adapter ->
                    mViewModel?.let { model ->
                        adapter.setData(model.renderAnimData(model.sortData(list)))
                    }
                }
                // Set to false even if the adapter or view model is null, so the animation is
                // tried only once.
                if (mFirstInit) {
                    animView(recycler_view)
                    mFirstInit = false
                }
            })

            it.listBottomData.observe(viewLifecycleOwner, Observer { list ->
                BindingAdapter.setRecycleAdapterData(recycler_view_bottom, list)
            })

            it.welfareData.observe(viewLifecycleOwner, Observer {
                view_titleBar.setWelfareData(it)
            })


            it.totalScore.observe(viewLifecycleOwner, Observer {
                // Counts up from 0 to the new score on each emission, for example 0 to 85 when 85
                // arrives.
                hsv_view.animateScore(0, it)
                ReportHelper.reportEvent(StringDecoder.decode(""), it.toString(), "", "")
            })

            it.animAction.observe(viewLifecycleOwner, Observer { result ->
                hsv_view.bind(result)
            })

            it.handleScan.observe(viewLifecycleOwner, Observer { show ->
                if (show) {
                    hsv_view.startScan()
                } else {
                    hsv_view.resetScanViews()
                }
            })
        }
    }

    /**
     * Reached only from the first layout animation's end. The guide is built once and reused, and
     * it is never shown to users that isNewUser reports as new.
     */
    private fun checkGuideView() {
        // 先检查是否有显示过了
        if (mGuideView != null && mGuideView!!.isGuideShown()) return

        // 首页引导的处理
        if (!AdTimeStore.isNewUser()) {
            if (mGuideView == null) {
                initCommonGuideView()
            }
            calculatedFirstItemPositionAndShowGuide(mGuideView)
        }
    }

    private fun initCommonGuideView() {
        mGuideView = HomeGuideView(activity)

        mGuideView?.setOnClickListener(object: HomeGuideView.OnGuideActionListener {
            override fun onCoverClick(type: HomeGuideView.TYPE) {
                mViewModel?.handleCoverClick()
            }

            override fun onGuideDismiss(type: HomeGuideView.TYPE) {
                view_titleBar.setTipHidden(false)
            }

        })
    }

    /**
     * Positions the guide over the first attached child of recycler_view, using that child's
     * window coordinates and size. If the list has no child yet, nothing is shown or marked, and
     * no later call happens in this instance.
     */
    private fun calculatedFirstItemPositionAndShowGuide(guideView: HomeGuideView?) {
        val loc = IntArray(2)
        val item = recycler_view.getChildAt(0)
        if (item != null) {
            item.getLocationInWindow(loc)

            guideView?.showAt(activity, HomeGuideView.TYPE.NEW_CLEAN_ITEM, loc[0], loc[1], item.width, item.height)

            // Records that the guide was shown and hides the title bar tip; onGuideDismiss shows
            // the tip again.
            AdTimeStore.markGuideShown()

            view_titleBar.setTipHidden(true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowHomeGuide(event: ShowGuideEvent) {
        // 仅读取事件类型
        event.what
    }


    private fun animView(view: RecyclerView) {
        // The animation resource depends on isNewUser; each branch names its resource directly.
        val newUser = AdTimeStore.isNewUser()
        val layoutAnimationRes = if (newUser) R.anim.layout_animation_slide_right else R.anim.layout_animation_slide_right_new_user
        view.layoutAnimation = AnimationUtils.loadLayoutAnimation(context, layoutAnimationRes)
        view.setLayoutAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                checkGuideView()
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
        // The animation runs on the next layout pass, so its end, and therefore the guide
        // position, comes after the rows are laid out.
        view.scheduleLayoutAnimation()
    }


    /**
     * Uses the default thread mode, so this runs on the posting thread. It only logs and hands the
     * action type to the view model queue.
     */
    @Subscribe
    fun onTaskCall(task: CleanTaskEvent) {
        LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode("") + task.actionType)

        mViewModel?.enterQueue(task.actionType)
    }

}

/*
 * Shows the clean module's header on the home screen and keeps it in step with the scan data that
 * HomeFragmentViewModel publishes. headView inflates the header, binds its views, and only then
 * starts observing, because the observer writes straight into those views. Each emission picks a
 * layout by its state() value (1, 2 or any other). When the state changes, it also swaps the
 * Lottie animation. The last emission is kept in mHomeTopScanData, which onClick reads to choose
 * between generating junk and starting a clean. The modularId comes from the fragment arguments in
 * onCreateView and is passed on in requestData.
 */
package com.lorvaria.cleaner.module.home.index.fragment

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.modular.CleanModuleModel
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel
import com.obraren.toolmodularui.ModularFragment
import com.obraren.toolmodularui.ModularViewModel
import unnamed.ARouterFacade
import unnamed.AccountManager
import unnamed.CleanActionHelper
import unnamed.DialogHelper
import unnamed.HomeTopScanData
import unnamed.StatisticsReporter
import unnamed.StringDecoder

@Route(path = "boost/ModularFragment")
class CleanModuleFragment : ModularFragment(), View.OnClickListener {
    /**
     * Lets onResume skip refreshData on the first resume only; every onResume sets it to false
     * afterwards.
     */
    private var isFirstVisitPage: Boolean = true
    private var isScanningAnimation = true
    private var tvMe: TextView? = null
    private var imgMe: ImageView? = null
    private var scanLottieView: LottieAnimationView? = null
    private var tvCleanTitle: TextView? = null
    private var tvCleanTitleTip: TextView? = null
    private var tvCleaningApp: TextView? = null
    private var ivFinishBg: ImageView? = null
    private var tvCleanComplete: TextView? = null
    private var tvCleawnComplete: TextView? = null
    private var cleanEndImg: ImageView? = null
    /**
     * Last value seen by the observer; the next emission's state is compared with it, and onClick
     * dereferences it with !!, so a tap on the clean button needs at least one emission first.
     */
    private var mHomeTopScanData: HomeTopScanData? = null
    private var tvClean: TextView? = null
    private var homeFragmentViewModel: HomeFragmentViewModel? = null
    /**
     * Stays -1 when the arguments carry no id; onCreateView fills it and requestData passes it to
     * the model.
     */
    var modularId: Int = -1
    private var lottieViewBg: ImageView? = null
    /**
     * Set by the Lottie view's click listener so that onClick can tell a forwarded click from a
     * direct tap on tvClean; onClick clears it once it is used.
     */
    private var mClickLottie: Boolean = false
    /**
     * Observes with viewLifecycleOwner, which exists only once the fragment's view has been
     * created, so this must run from view creation (headView), not earlier.
     */
    private fun initData() {
        homeFragmentViewModel = HomeFragmentViewModel(this)
        homeFragmentViewModel?.let { modularViewModel ->
            modularViewModel.topScanData?.observe(viewLifecycleOwner) { homeTopScanData ->
                var needUpdateLottie = false
                // Stays false on the first emission, because there is no previous value yet; for
                // example, a change from state 1 to 2 sets it, and 2 to 2 does not.
                mHomeTopScanData?.let { data ->
                    if (homeTopScanData.state() != data.state()) {
                        needUpdateLottie = true
                    }
                }
                // State 1 shows the title texts and locks the Lottie click, state 2 shows the same
                // texts with the lock lifted, and any other value hides them and shows the finish
                // background.
                when (homeTopScanData.state()) {
                    1 -> {
                        ivFinishBg?.visibility = View.GONE
                        tvCleanComplete?.visibility = View.GONE
                        // A non-empty title has two decoded substrings removed before it is shown;
                        // otherwise the value is concatenated as is.
                        if (!TextUtils.isEmpty(homeTopScanData.title())) {
                            tvCleanTitle?.text =
                                homeTopScanData
                                    .title()
                                    .replace(StringDecoder.decode(""), "")
                                    .replace(StringDecoder.decode(""), "")
                        } else {
                            tvCleanTitle?.text = "" + homeTopScanData.title()
                        }
                        // The subtitle is shown after a decoded prefix.
                        tvCleaningApp?.text =
                            StringDecoder.decode("") + homeTopScanData.subtitle()
                        tvClean!!.text = StringDecoder.decode("")
                        tvClean!!.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        tvClean!!.setBackgroundResource(R.drawable.btn_click_to_clean_fish)
                        tvCleaningApp?.visibility = View.VISIBLE
                        tvCleanTitle?.visibility = View.VISIBLE
                        tvCleanTitleTip?.visibility = View.VISIBLE
                        scanLottieView!!.visibility = View.VISIBLE
                        // While in state 1 the Lottie view ignores taps, so no forwarded clean
                        // click can happen mid-scan.
                        scanLottieView!!.isClickable = false
                        tvCleaningApp?.visibility = View.VISIBLE
                        scanLottieView?.visibility = View.VISIBLE
                    }
                    2 -> {
                        scanLottieView?.visibility = View.VISIBLE
                        ivFinishBg?.visibility = View.GONE
                        tvCleanComplete?.visibility = View.GONE

                        tvCleanTitle?.text = homeTopScanData.title()
                        if (!TextUtils.isEmpty(homeTopScanData.title())) {
                            tvCleanTitle?.text =
                                homeTopScanData
                                    .title()
                                    .replace(StringDecoder.decode(""), "")
                                    .replace(StringDecoder.decode(""), "")
                        } else {
                            tvCleanTitle?.text = "" + homeTopScanData.title()
                        }
                        tvCleanTitle?.visibility = View.VISIBLE
                        tvCleanTitleTip?.visibility = View.VISIBLE
                        // The helper line gets a fixed decoded text in this state, not the
                        // subtitle.
                        val spanString =
                            SpannableStringBuilder(StringDecoder.decode(""))
                        tvCleaningApp?.text = spanString
                        tvClean!!.text = StringDecoder.decode("")
                        tvClean!!.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        tvClean!!.setBackgroundResource(R.drawable.btn_scan_again_fish)
                        tvCleaningApp?.visibility = View.VISIBLE
                        // Tapping the animation works again here and forwards to tvClean.
                        scanLottieView!!.isClickable = true
                    }
                    else -> {
                        // INVISIBLE keeps the animation's layout space, unlike GONE.
                        scanLottieView?.visibility = View.INVISIBLE
                        scanLottieView!!.isClickable = true

                        tvClean!!.visibility = View.VISIBLE
                        tvClean!!.text = StringDecoder.decode("")
                        tvCleaningApp?.visibility = View.GONE
                        tvCleanTitle?.visibility = View.GONE
                        tvCleanTitleTip?.visibility = View.GONE
                        ivFinishBg?.visibility = View.VISIBLE
                        tvCleanComplete?.visibility = View.VISIBLE
                        tvClean!!.setTextColor(Color.parseColor(StringDecoder.decode("")))
                        tvClean!!.setBackgroundResource(R.drawable.btn_scan_again_fish)
                        //修改状态栏
                        needUpdateLottie = true
                        // statusBarColor needs API 21 (LOLLIPOP), hence the version check. This
                        // repeats initModuleView's status bar setup each time the finish layout is
                        // shown.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            val window = activity?.window
                            window?.decorView
                                ?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            window?.statusBarColor = Color.TRANSPARENT
                        }
                    }
                }
                // The else branch always sets the flag, so the finish animation loads even on the
                // first emission; states 1 and 2 reload only after a change.
                if (needUpdateLottie) {
                    //切换扫描按钮状态
                    scanLottieView!!.cancelAnimation()
                    // The running animation is cancelled before a new asset, chosen by the new
                    // state, is loaded and played.
                    scanLottieView!!.setAnimation(
                        when (homeTopScanData.state()) {
                            1 -> {
                                StringDecoder.decode("")
                            }
                            2 -> {
                                StringDecoder.decode("")
                            }
                            else -> StringDecoder.decode("")
                        }
                    )
                    scanLottieView!!.playAnimation()
                }
                // Stored after the UI is updated so that the next emission is compared against
                // this one.
                mHomeTopScanData = homeTopScanData
            }
        }
    }

    /**
     * Binds the header's views; it must run before initData, because the observer uses tvClean and
     * scanLottieView with !!.
     */
    private fun initModuleView(view: View) {
        tvMe = view.findViewById(R.id.tv_me)
        imgMe = view.findViewById(R.id.img_me)
        tvClean = view.findViewById(R.id.tv_clean)
        scanLottieView = view.findViewById(R.id.lottie_view)
        tvCleanTitle = view.findViewById(R.id.tv_clean_title)
        tvCleaningApp = view.findViewById(R.id.tv_cleaning_app)
        ivFinishBg = view.findViewById(R.id.iv_finish_bg)
        tvCleanComplete = view.findViewById(R.id.tv_clean_complete)
        tvCleawnComplete = view.findViewById(R.id.tv_cleawn_complete)
        lottieViewBg = view.findViewById(R.id.lottie_view_bg)
        tvCleanTitle = view.findViewById(R.id.tv_clean_title)
        tvCleanTitleTip = view.findViewById(R.id.tv_clean_title_tip)
        tvCleaningApp = view.findViewById(R.id.tv_cleaning_app)
        cleanEndImg = view.findViewById(R.id.clean_end_img)
        // Marks the click as coming from the animation, then routes it through tvClean, so it
        // lands in onClick's tv_clean branch.
        scanLottieView?.setOnClickListener {
            mClickLottie = true
            tvClean?.performClick()
        }
        tvClean?.setOnClickListener(this)
        tvMe?.setOnClickListener(this)
        imgMe?.setOnClickListener(this)
        //修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity?.window
            window?.decorView
                ?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window?.statusBarColor = Color.TRANSPARENT
        }
    }

    override fun overlayItemDecoration(offset: Int) {
    }

    /**
     * 按清理按钮当前文字上报点击事件
     */
    private fun trackAppClickEvent() {
        // The event is chosen by comparing the button's current text with a decoded label; that
        // text is set by the observer for each state.
        val type = tvClean?.text
        val btnName = tvClean?.text.toString()
        if (StringDecoder.decode("") == btnName) {
            StatisticsReporter.trackEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                ""
            )
        } else {
            StatisticsReporter.trackEvent(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                ""
            )
        }
    }

    /**
     * Inflating with a null root means the layout's root params are not applied.
     */
    override fun footView(): View? {
        super.footView()
        return LayoutInflater
            .from(requireContext())
            .inflate(R.layout.layout_module_foot, null)
    }

    /**
     * The order matters: views are bound, then the observer is attached, then updateData runs,
     * before the header is returned.
     */
    override fun headView(): View? {

        val view = LayoutInflater
            .from(requireContext())
            .inflate(R.layout.layout_module_head, null)
        initModuleView(view)
        initData()
        updateData()
        return view
    }

    override fun inflateLayout(): Int {
        return super.inflateLayout()
    }

    override fun initModel(): ModularViewModel {
        return CleanModuleModel()
    }

    /**
     * 实例化Fragment并传递modularIdFormHomeModel参数
     *
     * @param modularIdFormHomeModel 当前模块在首页中的id
     */
    fun newInstance(modularIdFormHomeModel: Int): CleanModuleFragment {
        // The id is stored as a string under a decoded key, and onCreateView parses it back; for
        // example, 5 is stored as "5" and read back as 5.
        val fragment = CleanModuleFragment()
        val bundle = Bundle()
        bundle.putString(StringDecoder.decode(""), modularIdFormHomeModel.toString())
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Clicks from tvClean, tvMe, imgMe and the forwarded Lottie click arrive here.
     */
    override fun onClick(view: View) {
        when (view.id) {

            //点击清理按钮
            R.id.tv_clean, R.id.view_click_clean -> {
                isScanningAnimation = true
                // The flag is reset right away, so the next tap counts as direct unless the
                // animation sets it again.
                if (mClickLottie) {
                    mClickLottie = false
                    DialogHelper.showDialog(
                        context,
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                } else {
                    DialogHelper.showDialog(
                        context,
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                    )
                }
                trackAppClickEvent()
                // In state 3 the view model generates random junk and the animation is shown;
                // every other state starts a clean.
                if (mHomeTopScanData!!.state() == 3) {
                    homeFragmentViewModel!!.generateRandomJunk()
                    scanLottieView!!.visibility = View.VISIBLE
                } else {
                    CleanActionHelper.startClean(
                        context,
                        ""
                    )
                }


            }
            //点击进入个人中心
            R.id.img_me, R.id.tv_me -> {
                // The click is counted only for logged-in users, but navigation happens either
                // way.
                if (AccountManager.isLogin()) {
                    StatisticsReporter.trackClick(StringDecoder.decode(""))
                }
                ARouterFacade.getInstance().build(StringDecoder.decode("")).navigation()
            }
            R.id.ll_virus -> {
                ARouterFacade.getInstance().buildByUri(Uri.parse(StringDecoder.decode(""))).navigation()
            }

        }


    }

    /**
     * modularId is read before super builds the view, so it is set before the header and
     * requestData use it; a missing argument gives -1, and a non-numeric string makes toInt throw
     * NumberFormatException.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        /**
         * 获取当前模块在首页中的modularId，通过该modularId可判断是哪一个模块
         */
        modularId = arguments?.getString(StringDecoder.decode(""))?.toInt() ?: -1
        return super.onCreateView(inflater, container, savedInstanceState)
    }


    /**
     * The page enter and show events are reported on every resume; the data is refreshed only from
     * the second resume on.
     */
    override fun onResume() {
        super.onResume()
        StatisticsReporter.trackPageEnter(StringDecoder.decode(""))
        StatisticsReporter.trackPageShow(StringDecoder.decode(""))
        if (!isFirstVisitPage) { //除首次进入页面外，每次恢复时刷新数据
            homeFragmentViewModel?.refreshData()
        }
        isFirstVisitPage = false
        updateData()
    }

    override fun requestData() {
        // This sends -1 if onCreateView found no id in the arguments.
        getModel()?.requestData(modularId)
        updateData()
    }

}

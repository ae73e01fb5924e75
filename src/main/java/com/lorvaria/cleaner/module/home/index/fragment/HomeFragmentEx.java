/*
 * Drives a home screen fragment. It inflates the home layout, wires its click targets and renders
 * three view-model streams: a top scan card, a three-column feature grid and a two-column tools
 * grid. onCreateView runs initView before initData because the observers write into views and
 * adapters that initView builds. The scan card has three looks chosen by
 * HomeTopScanData.getType(): type 1, type 2 and any other type. Each look installs its own
 * title-bar scroll tint, and a change of type reloads the scan animation. onResume refreshes data
 * after the first visit and may load a full-screen ad, while type-1 tools load a separate ad whose
 * close reports the tool's target back to the view model.
 */
package com.lorvaria.cleaner.module.home.index.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaria.base.utils.LogUtils;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.module.home.index.model.HomeFragmentViewModel;
import com.lorvaria.cleaner.module.home.index.style3.HomeFragmentStyle3;
import com.lorvaria.cleaner.module.home.index.style4.HomeFragmentStyle4;
import com.lorvaria.cleaner.view.CleanRippleButtonView;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdTimeStore;
import unnamed.BackgroundExecutor;
import unnamed.CleanActionHelper;
import unnamed.DialogHelper;
import unnamed.HomeTopScanData;
import unnamed.LogHelper;
import unnamed.MiddleFeatureItem;
import unnamed.ARouterFacade;
import unnamed.AccountManager;
import unnamed.PermissionUtils3;
import unnamed.ReportHelper;
import unnamed.StringDecoder;
import unnamed.ToolItem;

@Route(path = "/clean/HomeFragmentEx")
public class HomeFragmentEx extends LazyAndroidXFragment implements View.OnClickListener, PermissionUtils3.PermissionCallback {

    /**
     * View references are filled in by initView and are only usable after onCreateView has run.
     */
    private ImageView ivMe, ivLogo, weatherIcon, cleanEndImg, lottieViewBg, lottieViewBgBlue, lottieViewBgOrange, mImageLock;
    private TextView tvMe, tvCleawnComplete, temperateView, tvCleaningApp, weatherTypeView, locationView;
    private CleanRippleButtonView tvClean;
    private View viewClickClean, weatherUtil;
    private LinearLayout llVirus, mLLTitle;
    private NestedScrollView mNestedScrollView;
    private RecyclerView middleFeatureRv, bottomToolsRv;
    /**
     * Created with a core pool of two threads in the constructor.
     */
    public ScheduledThreadPoolExecutor scheduled;

    private TextView tvCleanTitle, tvCleanTitleTip;
    private LottieAnimationView fingerLottie, scanLottieView;
    private HomeFragmentViewModel homeFragmentViewModel;
    private BaseQuickAdapter<MiddleFeatureItem, BaseViewHolder> middleFeatureAdapter;

    /**
     * Backing list handed to middleFeatureAdapter at construction. updateMiddleFeatures refills it
     * in place so the adapter keeps seeing the same list object.
     */
    private List<MiddleFeatureItem> middleFeatureData = new ArrayList<>();
    private BaseQuickAdapter<ToolItem, BaseViewHolder> bottomToolsAdapter;

    /**
     * Backing list shared with bottomToolsAdapter; it is refilled in place for the same reason as
     * middleFeatureData.
     */
    private List<ToolItem> bottomToolsData = new ArrayList<>();
    private Random mRandom = new Random();

    /**
     * Cleared at the end of the first onResume, so only the second and later resumes call
     * refreshData.
     */
    private boolean isFirstVisitPage = true;

    /**
     * Screen-ad worker reused while non-null. Its listener nulls it after a close or a failure, so
     * the next showScreenAd builds a fresh one.
     */
    private AdWorker mAdWorker;
    private AdWorker mUnlockAdWorker;
    /**
     * Last state passed to bindTopScanData. The next bind compares its type against this one, and
     * onClick reads its type to choose between rescanning and cleaning.
     */
    private HomeTopScanData mHomeTopScanData;

    /**
     * onClick reads this flag to choose which preference pair to write, and then resets it to
     * false.
     */
    private Boolean mClickLottie = false;
    /**
     * Set when the type-2 guide path runs, so the finger animation is not started on top of it.
     */
    private Boolean hasShowMask = false;
    private Boolean videoEnd = false;
    /**
     * onClick sets this true; it is cleared 3045 ms after each start of the scan animation.
     */
    private Boolean isScanningAnimation = true;


    /**
     * Each fragment instance owns its own two-thread scheduler.
     */
    public HomeFragmentEx() {
        scheduled = new ScheduledThreadPoolExecutor(2);
    }


    /**
     * Looks up every view, sets the starting backgrounds and attaches the scroll tint, scan
     * listener, ripple and click handlers. It then builds both grids, so it must run before
     * initData binds data into them.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView(View view) {
        weatherIcon = view.findViewById(R.id.weather_iv);
        temperateView = view.findViewById(R.id.weather_title_size);
        locationView = view.findViewById(R.id.weather_location);
        weatherTypeView = view.findViewById(R.id.weather_type);
        weatherUtil = view.findViewById(R.id.weather_title_size_util);
        llVirus = view.findViewById(R.id.ll_virus);
        lottieViewBgBlue = view.findViewById(R.id.lottie_view_bg_blue);
        lottieViewBgOrange = view.findViewById(R.id.lottie_view_bg_orange);
        // The orange layer starts transparent and the blue one opaque. Type 2 cross-fades blue out
        // and orange in; the other branches reset this pair.
        lottieViewBgOrange.setAlpha(0);
        lottieViewBgBlue.setAlpha(1);
        tvClean = view.findViewById(R.id.tv_clean);
        viewClickClean = view.findViewById(R.id.view_click_clean);
        tvCleawnComplete = view.findViewById(R.id.tv_cleawn_complete);
        lottieViewBg = view.findViewById(R.id.lottie_view_bg);
        tvClean.setOnClickListener(this);
        llVirus.setOnClickListener(this);
        mLLTitle = view.findViewById(R.id.llTitle);
        mImageLock = view.findViewById(R.id.ivLock);
        mNestedScrollView = view.findViewById(R.id.scrollView);
        middleFeatureRv = view.findViewById(R.id.rv_feature);
        bottomToolsRv = view.findViewById(R.id.rv_bottom_feature);
        tvCleanTitle = view.findViewById(R.id.tv_clean_title);
        tvCleanTitleTip = view.findViewById(R.id.tv_clean_title_tip);
        tvCleaningApp = view.findViewById(R.id.tv_cleaning_app);
        cleanEndImg = view.findViewById(R.id.clean_end_img);
        fingerLottie = view.findViewById(R.id.lottie_view_clean);
        scanLottieView = view.findViewById(R.id.lottie_view);

        mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
        // Initial title tint; bindTopScanData later replaces this listener with one chosen by the
        // card's type.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onMainScrollBlue(v, scrollX, scrollY, oldScrollX, oldScrollY));
        scanLottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The delay runs on BackgroundExecutor, so the flag stays true for 3045 ms after
                // each start of the scan animation.
                BackgroundExecutor.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isScanningAnimation) {
                            isScanningAnimation = false;
                        }
                    }
                }, 3045L);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The ripple is initialised here; bindTopScanData later starts or stops it per type.
        tvClean.initRipple();
        ivMe = view.findViewById(R.id.img_me);
        tvMe = view.findViewById(R.id.tv_me);
        ivMe.setOnClickListener(this);
        tvMe.setOnClickListener(this);
        viewClickClean.setOnClickListener(this);


        AdTimeStore.refresh();
        initMiddleFeature();
        initBottomTools();
        // The pre-draw listener waits until tvClean has been measured and laid out before handing
        // it to the guide. It removes itself on the first call so it fires once, and returning
        // true lets that frame draw.
        if (canShowGuideMask() && tvClean != null) {
            tvClean.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    HomeActivity activity = getPActivity();
                    if (activity != null) {
                        activity.showNewGuide(tvClean, true);
                    }
                    tvClean.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
        }
    }





    /**
     * Scroll offset maps straight to alpha. For example, scrollY 100 gives alpha 100 of 255, about
     * 39 percent blue, and any scrollY of 255 or more stays fully opaque.
     */
    private void onMainScrollBlue(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < 255) {
            mLLTitle.setBackgroundColor(Color.argb(scrollY, 9, 182, 254));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 9, 182, 254));
        }
    }

    /**
     * Tint installed for type 1; it uses the same blue ramp as the initial listener.
     */
    private void onTopScrollBlue(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < 255) {
            mLLTitle.setBackgroundColor(Color.argb(scrollY, 9, 182, 254));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 9, 182, 254));
        }
    }

    /**
     * Tint installed for type 2; it ramps to orange with the same scroll-to-alpha rule, so it
     * matches the orange background.
     */
    private void onScrollOrangeBlend(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < 255) {
            mLLTitle.setBackgroundColor(Color.argb(scrollY, 255, 126, 64));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 255, 126, 64));
        }
    }

    /**
     * Tint installed for every type other than 1 and 2.
     */
    private void onCleanScrollBlue(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < 255) {
            mLLTitle.setBackgroundColor(Color.argb(scrollY, 9, 182, 254));
        } else {
            mLLTitle.setBackgroundColor(Color.argb(255, 9, 182, 254));
        }
    }


    /**
     * Picks the fragment class by comparing type against decoded constants. Two of them select
     * HomeFragmentStyle3, one selects HomeFragmentStyle4, and any other value selects this class.
     * Each result gets an empty argument Bundle.
     */
    public static LazyAndroidXFragment newInstance(String type) {
        Bundle bundle = new Bundle();
        LazyAndroidXFragment fragment = null;
        if (StringDecoder.decode("").equals(type) || StringDecoder.decode("").equals(type)) {
            fragment = new HomeFragmentStyle3();
        } else if (StringDecoder.decode("").equals(type)) {
            fragment = new HomeFragmentStyle4();
        } else {
            fragment = new HomeFragmentEx();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dispatches clicks by view id. The clean button and its overlay share one path, the Me icon
     * and label share another, and the virus row navigates by URI.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clean:
            case R.id.view_click_clean:
                // Set before branching, so every clean tap marks a scan as running again.
                isScanningAnimation = true;
                if (mClickLottie) {
                    mClickLottie = false;
                    DialogHelper.putString(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    DialogHelper.putString(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
                }
                // Runs before any view changes here, so the reported event reflects the button
                // label as it read when tapped.
                trackAppClickEvent();
                // Needs bindTopScanData to have run at least once. On type 3 it returns the
                // backgrounds to blue, asks the view model for new random junk and replays the
                // scan look; every other type goes to cleaning.
                if (mHomeTopScanData.getType() == 3) {
                    lottieViewBgOrange.setAlpha(0);
                    lottieViewBgBlue.setAlpha(1);
                    homeFragmentViewModel.generateRandomJunk();
                    scanLottieView.setVisibility(View.VISIBLE);
                    tvClean.resetRipple();
                } else {
                    CleanActionHelper.startClean(getContext(), "");
                }
                break;

            case R.id.img_me:
            case R.id.tv_me:
                // The click is only reported for logged-in users, but navigation happens either
                // way.
                if (AccountManager.isLoggedIn()) {
                    ReportHelper.trackClick(StringDecoder.decode(""));
                }
                ARouterFacade.getInstance().buildPath(StringDecoder.decode("")).navigation();
                break;

            case R.id.ll_virus:
                ARouterFacade.getInstance().buildUri(Uri.parse(StringDecoder.decode(""))).navigation();
                break;
        }
    }

    /**
     * Applies one HomeTopScanData to the card. It sets texts, visibility, the button background
     * and the scroll tint per type, then swaps the scan animation if needed. For example, a first
     * bind of type 1 keeps the current animation, a later type 2 after type 1 reloads it, and any
     * type other than 1 or 2 always reloads.
     */
    private void bindTopScanData(HomeTopScanData homeTopScanData) {
        boolean needChangeLottie = false;
        // A first bind has no previous state, so it does not count as a change.
        if (mHomeTopScanData != null && homeTopScanData.getType() != mHomeTopScanData.getType()) {
            needChangeLottie = true;
        }

        if (homeTopScanData.getType() == 1) {
            tvCleanTitle.setText(homeTopScanData.getTitle());
            tvCleanTitleTip.setText(homeTopScanData.getTitleTip());
            tvCleanTitle.setVisibility(View.VISIBLE);
            tvCleanTitleTip.setVisibility(View.VISIBLE);
            lottieViewBg.setVisibility(View.GONE);
            cleanEndImg.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.GONE);
            tvCleaningApp.setText(StringDecoder.decode(""));
            tvClean.setVisibility(View.VISIBLE);
            scanLottieView.setVisibility(View.VISIBLE);
            tvClean.setTvBtnText(StringDecoder.decode(""));
            tvCleaningApp.setVisibility(View.VISIBLE);
            cleanEndImg.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.GONE);
            tvClean.setBackgroundResource(R.drawable.btn_clean_scaning);
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            // Replaces the scroll listener so the title tint follows this type from now on.
            mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onTopScrollBlue(v, scrollX, scrollY, oldScrollX, oldScrollY));
        } else if (homeTopScanData.getType() == 2) {
            tvClean.startRipple();
            tvCleanTitle.setText(homeTopScanData.getTitle());
            tvCleanTitleTip.setText(homeTopScanData.getTitleTip());
            tvCleanTitle.setVisibility(View.VISIBLE);
            tvCleanTitleTip.setVisibility(View.VISIBLE);
            tvCleaningApp.setText(StringDecoder.decode(""));
            tvClean.setTvBtnText(StringDecoder.decode(""));
            // Cross-fades the blue layer out over 500 ms while the orange one fades in.
            hideShowViewConversion(lottieViewBgBlue, lottieViewBgOrange, 500L);
            tvCleaningApp.setVisibility(View.VISIBLE);
            tvClean.setVisibility(View.VISIBLE);
            cleanEndImg.setVisibility(View.GONE);
            tvCleawnComplete.setVisibility(View.GONE);
            tvClean.setBackgroundResource(R.drawable.btn_clean_one_key_scan);
            // canShowGuideMask returns false, so this falls through to showFingerAnim whenever
            // hasShowMask is still false.
            if (canShowGuideMask()) {
                hasShowMask = true;
                HomeActivity activity = getPActivity();
                if (activity != null) {
                    activity.showNewGuideFinger();
                }
            } else if (!hasShowMask) {
                showFingerAnim();
            }
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onScrollOrangeBlend(v, scrollX, scrollY, oldScrollX, oldScrollY));
        } else {
            tvClean.stopRipple();
            scanLottieView.setVisibility(View.VISIBLE);
            lottieViewBgOrange.setAlpha(0);
            lottieViewBgBlue.setAlpha(1);
            tvCleanTitle.setVisibility(View.GONE);
            tvCleanTitleTip.setVisibility(View.GONE);
            tvCleaningApp.setVisibility(View.GONE);
            tvClean.setVisibility(View.VISIBLE);
            tvClean.setTvBtnText(StringDecoder.decode(""));
            tvClean.setBackgroundResource(R.drawable.btn_clean_scan_again);
            cleanEndImg.setImageResource(R.drawable.acceleration_guard_clean_end_ball);
            cleanEndImg.setVisibility(View.VISIBLE);
            tvCleawnComplete.setVisibility(View.VISIBLE);
            mLLTitle.setBackgroundColor(Color.argb(0, 255, 255, 255));
            mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> onCleanScrollBlue(v, scrollX, scrollY, oldScrollX, oldScrollY));
            // Forces an animation reload on every bind of this kind, even when the type is
            // unchanged.
            needChangeLottie = true;
        }

        if (needChangeLottie) {
            // The running animation is cancelled before the file is swapped. Type 1 picks one file
            // and every other type the other.
            scanLottieView.cancelAnimation();
            boolean isScanningLottie = homeTopScanData.getType() == 1;
            String fileName = "";
            if (isScanningLottie) {
                fileName = "";
            } else {
                fileName = "";
            }
            scanLottieView.setAnimation(StringDecoder.decode(fileName));
            scanLottieView.playAnimation();
        }
        // Stored only after the comparison above, so the next call compares against this state.
        mHomeTopScanData = homeTopScanData;
    }

    /**
     * Refills the shared list in place and rebinds every row with notifyDataSetChanged. Passing a
     * null list would throw from addAll.
     */
    private void updateMiddleFeatures(List<MiddleFeatureItem> dataList) {
        middleFeatureData.clear();
        middleFeatureData.addAll(dataList);
        middleFeatureAdapter.notifyDataSetChanged();
    }


    /**
     * Same in-place refill as updateMiddleFeatures, but for the tools grid.
     */
    private void updateBottomTools(List<ToolItem> dataList) {
        bottomToolsData.clear();
        bottomToolsData.addAll(dataList);
        bottomToolsAdapter.notifyDataSetChanged();
    }


    /**
     * Returns null when the fragment is detached or hosted by another activity; both callers check
     * for null before use.
     */
    private HomeActivity getPActivity() {
        FragmentActivity activity = getActivity();
        if (activity instanceof HomeActivity) {
            return (HomeActivity) activity;
        }
        return null;
    }

    /**
     * Makes both views visible so the fade can be seen. The decoded property runs from 1 to 0 on
     * hideView over the given duration and from 0 to 1 on showView over a fixed 500 ms. Nothing
     * happens if either view is null.
     */
    private void hideShowViewConversion(View hideView, View showView, Long duration) {
        if (hideView != null && showView != null) {
            hideView.setVisibility(View.VISIBLE);
            showView.setVisibility(View.VISIBLE);
            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(hideView, StringDecoder.decode(""), 1.0f, 0.0f);
            hideAnimator.setDuration(duration);
            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(showView, StringDecoder.decode(""), 0.0f, 1.0f);
            showAnimator.setDuration(500L);
            showAnimator.start();
            hideAnimator.start();
        }
    }


    /**
     * Reports the tapped title and navigates to its router path. It then writes one preference
     * when the path contains the first decoded marker, otherwise checks the second marker.
     */
    private void onMiddleFeatureClick(BaseQuickAdapter adapter, View view, int position) {
        ReportHelper.trackEvent(StringDecoder.decode(""), middleFeatureData.get(position).getTitle(), "");
        String targetPath = middleFeatureData.get(position).getRouterPath();
        ARouterFacade.getInstance().buildPath(targetPath).navigation();
        if (targetPath.contains(StringDecoder.decode(""))) {
            DialogHelper.putString(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
        } else {
            if (targetPath.contains(StringDecoder.decode(""))) {
                DialogHelper.putString(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
    }

    /**
     * Type-1 tools do not navigate here; they load the unlock ad with their URI string. Other
     * tools navigate directly, with one title getting an extra string and two boolean extras. The
     * click is reported for both kinds.
     */
    private void onBottomToolClick(BaseQuickAdapter adapter, View view, int position) {
        ToolItem toolItem = bottomToolsData.get(position);
        int type = toolItem.getType();
        if (type == 1) {
            showUnlockAd(toolItem.getRouterUri().toString());
        } else {
            if (toolItem.getTitle().equals(StringDecoder.decode(""))) {
                ARouterFacade.getInstance()
                        .buildUri(toolItem.getRouterUri())
                        .withString(StringDecoder.decode(""), StringDecoder.decode(""))
                        .withBoolean(StringDecoder.decode(""), true)
                        .withBoolean(StringDecoder.decode(""), true)
                        .navigation();
            } else {
                ARouterFacade.getInstance()
                        .buildUri(toolItem.getRouterUri())
                        .navigation();
            }
            // The preference write follows the same first-match rule as onMiddleFeatureClick, but
            // checks the tool's URI string.
            if (toolItem.getRouterUri().toString().contains(StringDecoder.decode(""))) {
                DialogHelper.putString(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (toolItem.getRouterUri().toString().contains(StringDecoder.decode(""))) {
                DialogHelper.putString(getContext(), StringDecoder.decode(""), StringDecoder.decode(""));
            }
        }
        ReportHelper.trackEvent(StringDecoder.decode(""), toolItem.getTitle(), "");

    }

    /**
     * Builds the two-column tools grid over bottomToolsData. Each row binds the title, message and
     * icon, and clicks go to onBottomToolClick.
     */
    private void initBottomTools() {
        bottomToolsAdapter = new BaseQuickAdapter<ToolItem, BaseViewHolder>(R.layout.item_home_tools, bottomToolsData) {

            @Override
            public void convert(BaseViewHolder helper, ToolItem item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_msg, item.getMsg())
                        .setImageResource(R.id.iv_icon, item.getIconRes());
            }
        };

        bottomToolsRv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        bottomToolsRv.setAdapter(bottomToolsAdapter);
        // Adds horizontal gaps between the two columns; see SpaceItemDecoration.
        bottomToolsRv.addItemDecoration(new SpaceItemDecoration());
        bottomToolsAdapter.setOnItemClickListener((adapter, view, position) -> {
            onBottomToolClick(adapter, view, position);
        });
    }

    /**
     * Creates a new HomeFragmentViewModel each time the view is created and observes its three
     * streams. The observers are tied to the view lifecycle, so they stop delivering once the view
     * is destroyed.
     */
    private void initData() {
        homeFragmentViewModel = new HomeFragmentViewModel(this);
        homeFragmentViewModel.getTopScanData().observe(getViewLifecycleOwner(), homeTopScanData -> {
            bindTopScanData(homeTopScanData);
        });

        homeFragmentViewModel.getMiddleFeaturesList().observe(getViewLifecycleOwner(), dataList -> {
            updateMiddleFeatures(dataList);
        });

        homeFragmentViewModel.getBottomToolsList().observe(getViewLifecycleOwner(), dataList -> {
            updateBottomTools(dataList);
        });
    }


    /**
     * Builds the three-column feature grid over middleFeatureData; it has no item decoration,
     * unlike the tools grid.
     */
    private void initMiddleFeature() {
        middleFeatureRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        middleFeatureAdapter = new BaseQuickAdapter<MiddleFeatureItem, BaseViewHolder>(R.layout.item_home_middle_feature, middleFeatureData) {

            @Override
            public void convert(BaseViewHolder helper, MiddleFeatureItem item) {
                helper.setText(R.id.tv_title, item.getTitle())
                        .setText(R.id.tv_msg, item.getMsg())
                        .setImageResource(R.id.iv_icon, item.getIconRes());
            }
        };
        middleFeatureRv.setAdapter(middleFeatureAdapter);
        middleFeatureAdapter.setOnItemClickListener((adapter, view, position) -> onMiddleFeatureClick(adapter, view, position));
    }

    /**
     * Forwards the tap to tvClean so it takes the same onClick path as a direct tap, then stops
     * and hides the finger. Hiding it ends the replay loop.
     */
    private void onFingerClick(View view) {
        tvClean.performClick();
        fingerLottie.cancelAnimation();
        fingerLottie.setVisibility(View.GONE);
    }

    /**
     * Gated by a stored boolean that defaults to true and is written false at the end of the first
     * run. Later calls skip while it stays false. The ripple is stopped so it does not run
     * alongside the finger.
     */
    private void showFingerAnim() {
        if (DialogHelper.getBoolean(getContext(), StringDecoder.decode(""), true)) {
            tvClean.stopRipple();
            fingerLottie.setVisibility(View.VISIBLE);
            fingerLottie.playAnimation();
            fingerLottie.setOnClickListener(view -> onFingerClick(view));
            fingerLottie.addAnimatorListener(new Animator.AnimatorListener() {
                // Replays only while the finger is visible, so a hide from onFingerClick ends the
                // loop.
                private void replayIfVisible() {
                    if (fingerLottie.getVisibility() == View.VISIBLE) {
                        fingerLottie.playAnimation();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // replay the guide finger a second after each run while it is still shown
                    BackgroundExecutor.runDelayed(() -> replayIfVisible(), 1000L);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationStart(Animator animation) {

                }
            });
            DialogHelper.putBoolean(getContext(), StringDecoder.decode(""), false);
        }
    }

    /**
     * Left empty; all setup happens in onCreateView.
     */
    @Override
    public void lazyInit() {

    }


    /**
     * For the two-column tools grid, even adapter positions (left column) get the dimension as a
     * right inset and odd positions (right column) get it as a left inset, so the gap between
     * columns is twice the dimension. A position of -1 gives -1 % 2 == -1 in Java, matches no case
     * and leaves outRect at zero.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            RecyclerView.Adapter adapter = parent.getAdapter();

            switch (position % 2) {
                case 0:
                    outRect.set(0, 0, (int) getContext().getResources().getDimension(R.dimen.cpt_6dp), 0);
                    break;
                case 1:
                    outRect.set((int) getContext().getResources().getDimension(R.dimen.cpt_6dp), 0, 0, 0);
                    break;
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates the layout, then calls initView before initData so the observers find their views
     * and adapters ready.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_ex, container, false);
        initView(view);
        initData();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reports page show and start on each resume. It refreshes the view model from the second
     * resume on, then runs the screen-ad gates.
     */
    @Override
    public void onResume() {
        super.onResume();
        ReportHelper.trackPageShow(StringDecoder.decode(""));
        ReportHelper.trackPageStart(StringDecoder.decode(""));
        if (!isFirstVisitPage && homeFragmentViewModel != null) {
            homeFragmentViewModel.refreshData();
        }
        isFirstVisitPage = false;
        showScreenAd();
    }


    /**
     * Returns false, so the guide-mask branches in initView and bindTopScanData are not taken.
     */
    private boolean canShowGuideMask() {
        return false;
    }

    @Override
    public void askPermissionResult(int requestCode) {
    }

    /**
     * Stops early when in cooldown or disabled. A pending skip flag clears both skip and pending
     * and stops. Without a pending request it also stops. Otherwise it consumes the pending flag,
     * so one pending request leads to at most one load.
     */
    private void showScreenAd() {
        if (AdTimeStore.isInCooldown(getContext()) || AccountManager.isScreenAdDisabled()) {
            LogUtils.e(StringDecoder.decode(""));
            return;
        }
        if (AccountManager.shouldSkipScreenAd()) {
            LogUtils.e(StringDecoder.decode(""));
            AccountManager.setSkipScreenAd(false);
            AccountManager.setScreenAdPending(false);
            return;
        } else if (!AccountManager.isScreenAdPending()) {
            LogUtils.e(StringDecoder.decode(""));
            return;
        } else {
            AccountManager.setScreenAdPending(false);
        }

        // The worker is built lazily and reused while non-null; its callbacks reset it so a later
        // call starts fresh.
        if (mAdWorker == null) {
            AdWorkerParams adWorkerParams = new AdWorkerParams();
            adWorkerParams.setBannerContainer(null);
            SceneAdRequest request = new SceneAdRequest(StringDecoder.decode(""));
            mAdWorker = new AdWorker(getContext(), request, adWorkerParams, new SimpleAdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows as soon as loading finishes, on whichever activity hosts the fragment
                    // at that moment.
                    mAdWorker.show(getActivity());
                    LogUtils.e(StringDecoder.decode(""));
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    mAdWorker = null;
                    LogUtils.e(StringDecoder.decode(""));
                }

                @Override
                public void onAdFailed(String s) {
                    super.onAdFailed(s);
                    mAdWorker = null;
                    LogUtils.e(StringDecoder.decode(""));
                }

                @Override
                public void onAdShowFailed(ErrorInfo errorInfo) {
                    super.onAdShowFailed(errorInfo);
                    mAdWorker = null;
                    LogUtils.e(StringDecoder.decode(""));
                }

                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    LogUtils.e(StringDecoder.decode(""));
                }
            });
        }
        mAdWorker.load();
    }

    /**
     * Builds a new worker on each call and overwrites mUnlockAdWorker. requireNonNull throws when
     * the fragment has no activity. A load failure or show failure only logs and shows a toast;
     * only a close posts the target to the view model.
     */
    private void showUnlockAd(final String target) {
        SceneAdRequest request = new SceneAdRequest(StringDecoder.decode(""));
        final Object o = AdWorker.J;
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        mUnlockAdWorker = new AdWorker((Context) activity, request);
        mUnlockAdWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                mUnlockAdWorker.show(getActivity());
            }

            @Override
            public void onAdFailed(String s) {
                LogHelper.logDefault(StringDecoder.decode("") + s);
                ToastUtils.showShort(StringDecoder.decode(""));
            }

            @Override
            public void onAdShowFailed() {
                LogHelper.logDefault(StringDecoder.decode(""));
                ToastUtils.showShort(StringDecoder.decode(""));
            }

            @Override
            public void onAdClosed() {
                // The unlock result is posted only from the close callback.
                homeFragmentViewModel.postUnlockResult(target);
                ToastUtils.showShort(StringDecoder.decode(""));
            }
        });
        mUnlockAdWorker.load();
    }

    /**
     * Compares the button's current label with one decoded constant to choose which event
     * arguments to report.
     */
    private void trackAppClickEvent() {
        String btnText = tvClean.getTvBtn().getText().toString();
        if (StringDecoder.decode("").equals(btnText)) {
            ReportHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), "");
        } else {
            ReportHelper.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""), "");
        }
    }
}

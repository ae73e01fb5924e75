/*
 * Hosts the main screen: a view pager of fragments driven by a bottom tab bar. The tab list and
 * the fragments arrive asynchronously from HomeViewModel through onTabDataLoaded. Launch extras
 * injected by the router can ask for a tab by id (tabId) or by position (tabIndex), or can carry
 * jump data. Page changes notify lazy fragments and analytics. Lifecycle, key, touch and back
 * events are also forwarded to a presenter, a tracker, an inactivity helper and a back-press
 * handler chosen in onCreate.
 */
package com.lorvaria.cleaner.module;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.StringUtils;
import com.lorvaria.base.base.activity.BaseActivity;
import com.lorvaria.base.base.fragment.BaseFragment;
import com.lorvaria.base.view.NoSlideViewPager;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.ad.backad.HomeOnBackPressed3;
import com.lorvaria.cleaner.adapter.HomeFragmentAdapter;
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment;
import com.lorvaria.cleaner.module.home.index.model.HomeViewModel;
import com.lorvaria.cleaner.module.home.index.model.NewTabDataBean;
import com.lorvaria.cleaner.module.home.index.model.bean.TabData;
import com.lorvaria.cleaner.module.home.index.presenter.HomePresenter;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import com.lorvaria.cleaner.utils.HomeNoActionInsertPageUtil;
import com.lorvaria.cleaner.utils.TableSecurityUtil;
import com.lorvaria.cleaner.view.guideview.HomeStartGuideView;
import com.google.android.material.tabs.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils3;
import unnamed.ARouterFacade;
import unnamed.AdPlacementRouter;
import unnamed.AdStateManager;
import unnamed.AdTimeStore;
import unnamed.AnimationLoader;
import unnamed.AppUserConfig;
import unnamed.BackPressHandler;
import unnamed.BackgroundExecutor;
import unnamed.DataReporter;
import unnamed.DebugSwitch;
import unnamed.DialogHelper;
import unnamed.EventCleaner;
import unnamed.HomeKeyEvent;
import unnamed.JumpDispatcher;
import unnamed.LogHelper;
import unnamed.NormalBackPressHandler;
import unnamed.PerfLogger;
import unnamed.PermissionManager;
import unnamed.PermissionUtils3;
import unnamed.PrefsConfig;
import unnamed.ReportHelper;
import unnamed.StatusBarUtil;
import unnamed.StickyEvent;
import unnamed.StringDecoder;
import unnamed.TabActionTracker;
import unnamed.TabOverflowHelper;
import unnamed.ValueHolder3;
import unnamed.WidgetHelper;

@Route(path = "/main/HomeActivity")
public class HomeActivity extends BaseActivity {

    private static final int REQUEST_CODE_SET_WALLPAPER = 100;
    private static final String TAG = StringDecoder.decode("");
    /**
     * Id of the tab selected by the user; it is updated only when the page actually changes in
     * onPageSelected.
     */
    public int currentTabId;
    /**
     * Starts empty so that getFragment and the size checks work before tab data arrives;
     * onTabDataLoaded replaces it with the loaded fragments.
     */
    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private HomePresenter mHomePresenter;
    /**
     * 当前Fragment的角标
     */
    private int mCurrentIndex = 0;
    private TabLayout mTabLayout;
    private LinearLayout mTabOverflowView;
    private HomeFragmentAdapter mAdapter;
    private NoSlideViewPager mContentLayout;
    private HomeViewModel mViewModel;
    private Context mContext;
    private Context mApplicationContext;
    private boolean isClean = false;
    private boolean isQuicken = false;
    /**
     * 初次tab index
     */
    private int initTabIndex = 0;
    /**
     * 是否显示tab
     */
    private boolean mIsShowTab;
    private String[] mTabTexts;
    private int[] mTabIcons;
    /**
     * Holds the same list as tabDataBeans; both are set from data.getTabArray() in
     * onTabDataLoaded.
     */
    private ArrayList<NewTabDataBean> dataTabBeans;
    private ArrayList<NewTabDataBean> tabDataBeans;
    private View loadingView;
    private LottieAnimationView lottieAnimationView;
    private HomeStartGuideView mHomeStartGuideView;

    /**
     * 外部可指定跳转对应的Tab
     */
    @Autowired(name = "tabId")
    public int tabId = -1;
    @Autowired(name = "fromStartPage")
    public boolean fromStartPage;
    @Autowired(name = "fromHomeAction")
    public String fromHomeAction;
    @Autowired(name = "from")
    public String from = "";
    @Autowired(name = "tabIndex")
    public int tabIndex = -1;
    @Autowired
    public String jumpData = "";

    public boolean needHandle = false;
    public boolean isShowAutoAuthority = false;
    @Autowired(name = "source")
    public String source;

    private boolean isRequestingWidget = false;

    private boolean firstInto = false;
    private BackPressHandler homeOnBackPressed;
    private boolean isIntoMainPage = false;
    private boolean isLodingTab = false;

    private void reportWhiteList(String str) {
        DialogHelper.saveValue(getApplicationContext(), StringDecoder.decode(""), str);
    }

    /**
     * Asks once to pin the 1x1 widget, only for one config type. The requested flag is stored in
     * AdTimeStore, so later launches skip the request.
     */
    private void checkAddWidget1x1() {
        if (AppUserConfig.getInstance().getConfigType().equals(StringDecoder.decode("")) && !AdTimeStore.isWidgetRequested()) {
            WidgetHelper.requestPinCleanWidget(this);
            AdTimeStore.setWidgetRequested(true);
        }
    }


    /**
     * Hands the jump payload from the launching Intent to JumpDispatcher, which decides where to
     * navigate.
     */
    private void handleJumpData() {
        Log.d(StringDecoder.decode(""), StringDecoder.decode(""));
        JumpDispatcher.dispatch(jumpData, this);
    }

    /**
     * mFragments is never null here, but an index outside 0..size-1 makes get() throw.
     */
    private Fragment getFragment(int index) {
        if (mFragments != null) {
            return mFragments.get(index);
        }
        return null;

    }

    /**
     * Reads fromStartPage, fromHomeAction and jumpData directly from the Intent, overwriting the
     * values injected by the router. jumpData may become null, which StringUtils.isEmpty treats as
     * empty. Dispatch of the jump data is delayed by 200 ms on the background executor, so the
     * screen is set up before navigation starts.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        fromStartPage = intent.getBooleanExtra(StringDecoder.decode(""), false);
        fromHomeAction = intent.getStringExtra(StringDecoder.decode(""));
        jumpData = intent.getStringExtra(StringDecoder.decode(""));
        boolean show_page = intent.getBooleanExtra(StringDecoder.decode(""), false);

        //跳转到指定的tab
        if (tabIndex != -1) {
            // This needs mContentLayout, so handleIntent must run after initViewpager.
            mContentLayout.setCurrentItem(tabIndex);
        }


        if (StringDecoder.decode("").equals(fromHomeAction)) {
            ReportHelper.trackAction(StringDecoder.decode(""));
        }

        if (show_page) {
            AdPlacementRouter.record(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        }

        mViewModel.getWhiteList(item -> reportWhiteList(item));

        if (!StringUtils.isEmpty(jumpData)) {
            BackgroundExecutor.runDelayed(() -> {
                handleJumpData();
            }, 200L);
        }
    }

    /**
     * Records the requested tab id, then applies it immediately if tab data is already loaded.
     */
    private void handleTab(int tabKey) {
        tabId = tabKey;
        handleTab();
    }

    /**
     * Finds the tab whose id equals tabId and selects its page. For example, with tab ids [1, 3,
     * 5] and tabId 5, page 2 is selected. If tab data is not loaded yet, tabId is kept, and
     * onTabDataLoaded calls this method again to apply it. If no tab matches, tabId stays set.
     */
    private void handleTab() {
        if (tabId == -1 || tabDataBeans == null) return;
        for (int i = 0; i < tabDataBeans.size(); i++) {
            int id = tabDataBeans.get(i).getId();
            if (tabId != id) continue;
            mContentLayout.setCurrentItem(i);
            tabId = -1;
            break;
        }
    }

    private void initData() {
        // Tabs are shown only when restricted mode is off.
        mIsShowTab = !AdTimeStore.isRestrictedMode(mApplicationContext);
        isShowAutoAuthority = PermissionUtils3.isPermissionHandled(this, AdTimeStore.getPermissionList(getApplicationContext()));
        // Adapter is created empty; fragments are supplied later in onTabDataLoaded.
        mAdapter = new HomeFragmentAdapter(getSupportFragmentManager(), 1);
    }


    /**
     * Subscribes to tab data first, so the result of getTabData is delivered to onTabDataLoaded.
     * isLodingTab keeps the request from being issued again while it is set.
     */
    private void initObserver() {
        //观察
        mViewModel.getTabDataLiveData().observe(this, tabData -> onTabDataLoaded(tabData));
        if (!isLodingTab) {
            mViewModel.getTabData();
            isLodingTab = true;
        }
    }

    /**
     * Builds one icon for the overflow row. The item at initTabIndex gets the selected artwork and
     * the others get the unselected one. The bean is stored as the view's tag; a null bean yields
     * an empty animation view.
     */
    private View initOverflowTabItem(NewTabDataBean dataarg, int iarg) {
        LottieAnimationView iv_icon = new LottieAnimationView(this);
        if (dataarg != null) {
            if (iarg == initTabIndex) {
                AnimationLoader.loadAnimationOrImage(this, iv_icon, dataarg.getIconSelected());
            } else {
                AnimationLoader.loadAnimationOrImage(this, iv_icon, dataarg.getIconUnSelect());
            }
            iv_icon.setVisibility(View.VISIBLE);
            iv_icon.setTag(dataarg);
        }
        return iv_icon;
    }

    private void initOverflowTabLayout(ArrayList<NewTabDataBean> listarg) {

        // Width 0 with weight 1 makes each icon take an equal share of the row; for example, 4
        // icons each take a quarter.
        LinearLayout.LayoutParams animPar = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mTabOverflowView.removeAllViews();
        for (int i = 0; i < listarg.size(); i++) {
            NewTabDataBean dataBean = listarg.get(i);
            View iv_icon = initOverflowTabItem(dataBean, i);

            mTabOverflowView.addView(iv_icon, animPar);
        }
    }


    /**
     * Must run after initViewpager, because setupWithViewPager creates tabs from mContentLayout's
     * adapter.
     */
    private void initTabLayout() {
        mTabLayout = findViewById(R.id.tab_layout);
        mTabLayout.setupWithViewPager(mContentLayout);
        mTabOverflowView = findViewById(R.id.ll_overflow);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            @SensorsDataInstrumented
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    JSONObject properties = new JSONObject();
                    // mTabTexts is filled in onTabDataLoaded, so this lookup relies on tab data
                    // having loaded before any tab can be selected.
                    properties.put(StringDecoder.decode(""), mTabTexts[tab.getPosition()]);
                    ReportHelper.trackEvent(StringDecoder.decode(""), properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Overflow children are matched to tabs by position, so the overflow row and the
                // tab bar must hold the same number of items in the same order.
                View selectedView = mTabOverflowView.getChildAt(tab.getPosition());
                if (selectedView != null) {
                    selectedView.setSelected(true);
                }
                //处理tab选中的显示问题
                TabOverflowHelper.INSTANCE.syncSelection(mTabLayout, mTabOverflowView, tab.getPosition());

                TabActionTracker.getInstance().onTabSelected(tabDataBeans.get(tab.getPosition()).getTitle());
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                LottieAnimationView selectedView = (LottieAnimationView) mTabOverflowView.getChildAt(tab.getPosition());
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }

                TabActionTracker.getInstance().onTabUnselected(tabDataBeans.get(tab.getPosition()).getTitle());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    /**
     * Page-swipe animation is turned off, and the page listener drives the fragment selection
     * callbacks.
     */
    private void initViewpager() {
        mContentLayout = findViewById(R.id.content_layout);
        mContentLayout.setIsCloseScrollAnim(true);
        mContentLayout.setAdapter(mAdapter);
        mContentLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int targetIndex) {

                // Ignores selection callbacks that arrive after the activity is destroyed.
                if (isDestroyed()) {
                    return;
                }
                // Fragments are notified in this order: the old fragment is unselected, then
                // mCurrentIndex moves, then the new fragment is selected. Re-selecting the same
                // page does nothing.
                if (targetIndex != mCurrentIndex) {
                    Fragment currentFragment = getFragment(mCurrentIndex);
                    if (currentFragment != null && currentFragment instanceof LazyAndroidXFragment) {
                        ((LazyAndroidXFragment) currentFragment).onUnSelected();
                    }
                    mCurrentIndex = targetIndex;
                    Fragment targetFragment = getFragment(mCurrentIndex);
                    if (targetFragment != null && targetFragment instanceof LazyAndroidXFragment) {
                        ((LazyAndroidXFragment) targetFragment).onSelected();
                    }
                    NewTabDataBean tabDataBean = tabDataBeans.get(targetIndex);
                    // On the tab with id 3, the launch source is reported once, falling back to a
                    // fixed label when it is empty. source is then cleared, so returning to that
                    // tab does not report the same source again.
                    if (tabDataBean.getId() == 3) {
                        ReportHelper.trackSource(StringDecoder.decode(""), TextUtils.isEmpty(source) ? StringDecoder.decode("") : source);
                        source = null;
                    }
                    currentTabId = tabDataBean.getId();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setListener() {
        // Forwards pager page changes to the tab bar, so the selected tab follows the visible
        // page.
        mContentLayout.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every key event is shown to the inactivity helper before normal dispatch, even when a
        // child view consumes it.
        HomeNoActionInsertPageUtil.INSTANCE.dispatchKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        HomeNoActionInsertPageUtil.INSTANCE.dispatchTouchEvent(event);
        TabActionTracker.getInstance().onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the presenter, then marks PermissionManager as initialized on any
        // result.
        mHomePresenter.onActivityResult(requestCode, resultCode, data);
        PermissionManager.setInitialized(true);
    }

    @Override
    public void onBackPressed() {
        // In effect, back is handed to homeOnBackPressed whenever a handler exists and restricted
        // mode is off, with AppUtils3.afterBackPressed as its completion callback. Otherwise the
        // default back behaviour runs.
        if (homeOnBackPressed != null && !AdTimeStore.isRestrictedMode(HomeActivity.this)
                && !PrefsConfig.isFlagOn() && CommonSettingConfig.getInstance().isSettingEnabled() &&
                AppUserConfig.getInstance().getConfigType().equals(StringDecoder.decode(""))) {
            homeOnBackPressed.handle(() -> {
                AppUtils3.afterBackPressed();
            });
        } else {
            if (homeOnBackPressed != null && !AdTimeStore.isRestrictedMode(HomeActivity.this)) {
                homeOnBackPressed.handle(() -> {
                    AppUtils3.afterBackPressed();
                });
            } else {
                super.onBackPressed();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMainTabEvent(ValueHolder3 index) {
        // Ignores indexes outside the fragment list; for example, with 4 fragments, a value of 4
        // or -1 is dropped.
        if (index.value < 0 || index.value >= mFragments.size()) {
            return;
        }
        mContentLayout.setCurrentItem(index.value);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, so the routed fields (tabIndex, tabId, from, source) are set
        // before handleIntent and onTabDataLoaded read them.
        ARouterFacade.getInstance().inject(this);
        PerfLogger.stopTiming();
        firstInto = TableSecurityUtil.INSTANCE.isFirstInto();
        TableSecurityUtil.INSTANCE.recordInto();
        mApplicationContext = getApplicationContext();
        setContentView(R.layout.activity_home);
        mViewModel = new HomeViewModel(getApplication());
        mHomePresenter = new HomePresenter(this);
        ViewGroup fl_ad_container = findViewById(com.x.s.ig.R.id.fl_ad_container);
        loadingView = findViewById(R.id.loading_view);
        mHomeStartGuideView = findViewById(R.id.view_home_start_guide);
        LottieAnimationView loading_animation_view = loadingView.findViewById(R.id.loading_animation_view);
        // The view's placeholder background is cleared once the animation composition has loaded,
        // so it shows only until the animation can draw.
        loading_animation_view.addLottieOnCompositionLoadedListener(new LottieOnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(@Nullable LottieComposition composition) {
                loading_animation_view.setBackground(null);
            }
        });
        loading_animation_view.playAnimation();

        // Restricted mode takes priority and always gets the normal handler. Otherwise, one config
        // type gets HomeOnBackPressed3 and every other type gets the normal handler.
        if (AdTimeStore.isRestrictedMode(this)) {
            homeOnBackPressed = new NormalBackPressHandler(this);
        } else if (AppUserConfig.getInstance().getConfigType().equals(StringDecoder.decode(""))) {
            homeOnBackPressed = new HomeOnBackPressed3(this);
        } else {
            homeOnBackPressed = new NormalBackPressHandler(this);
        }

        mContext = this;
        StatusBarUtil.init(this, null);
        initData();

        // Registration is undone in onDestroy. It happens before tab and intent handling, so
        // events posted during setup reach onChangeMainTabEvent and onHomeKeyEvent.
        EventBus.getDefault().register(this);
        initViewpager();

        initTabLayout();
        setListener();
        handleIntent();
        initObserver();
        //请求一次widget 1x1
        checkAddWidget1x1();
        if (AdStateManager.getInstance().isEnabled()) {
            // A sticky event also reaches subscribers that register after it is posted.
            EventBus.getDefault().postSticky(new StickyEvent());
        }


        DataReporter.report(StringDecoder.decode(""), true);

        if (DebugSwitch.isDebug()) {
            Toast.makeText(this, String.format(StringDecoder.decode(""), AdTimeStore.isRestrictedMode(this)), Toast.LENGTH_LONG).show();
        }

        getLifecycle().addObserver(HomeNoActionInsertPageUtil.INSTANCE);
        HomeNoActionInsertPageUtil.INSTANCE.setHomeActivity(this);
    }

    @Override
    public void onDestroy() {
        // The lifecycle observer is removed before super.onDestroy, so the helper does not observe
        // the destroy event that follows.
        getLifecycle().removeObserver(HomeNoActionInsertPageUtil.INSTANCE);
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        EventCleaner.clear();
        mHomePresenter.destroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeKeyEvent(HomeKeyEvent event) {
        LogHelper.logWithTrack(TAG, StringDecoder.decode(""));
        isActivityShow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //需要把intent先设置一次
        setIntent(intent);
        ARouterFacade.getInstance().inject(this);

        if (homeOnBackPressed != null) {
            homeOnBackPressed.destroy();
        }

        handleIntent();
        if (tabId == -1) {//tabId == -1时，需要重新检测权限
            isShowAutoAuthority = PermissionUtils3.isPermissionHandled(this, AdTimeStore.getPermissionList(getApplicationContext()));
        }
        // Applies a tab requested by the new Intent right away when tabs are already loaded.
        handleTab();

        isLodingTab = false;

        if (mFragments.size() > 0) {
            int index = mContentLayout.getCurrentItem();
            if (index == 0) {
                Fragment fragment = mFragments.get(index);
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogHelper.logWithTrack(StringDecoder.decode(""), StringDecoder.decode(""));
        mHomePresenter.pause();
        // Cleared so that onResume tries the start-page ad only on the first resume after a launch
        // from the start page.
        fromStartPage = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mHomePresenter.resume();
        if (fromStartPage) {
            mHomePresenter.tryShowAd();
        }
    }

    @Override
    public void onStart() {
        // The tracker is told before super.onStart, and onStop tells it after super.onStop, so
        // tracking covers the whole started period.
        TabActionTracker.getInstance().onPageStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        TabActionTracker.getInstance().onPageStop();
    }

    public void refreshState(int state) {
        if (mHomeStartGuideView != null) {
            mHomeStartGuideView.setState(state);
        }
    }

    /**
     * A new user gets the guide pointed at the given view; anyone else gets the guide hidden.
     */
    public void showNewGuide(@Nullable View view, boolean isNewUser) {
        if (mHomeStartGuideView != null) {
            if (isNewUser) {
                mHomeStartGuideView.showGuide(view);
            } else {
                mHomeStartGuideView.setVisibility(View.GONE);
            }
        }
    }

    public void showNewGuideFinger() {
        AdPlacementRouter.record(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""));
        if (mHomeStartGuideView != null) {
            mHomeStartGuideView.showFinger();
        }
    }

    /**
     * @param data tab的数据，包含导航栏数据和fragment数据
     */
    private void onTabDataLoaded(TabData data) {
        // Called when tab data arrives. It installs the fragments in the adapter and builds the
        // tab views. It also selects the initial fragment by hand, because the pager's
        // onPageSelected is not called for the first page. Requests by position (tabIndex) and
        // then by id (tabId) are applied last, so an id match overrides a position.
        tabDataBeans = data.getTabArray();
        mFragments = data.getFragmentArray();
        dataTabBeans = data.getTabArray();
        // The title array is allocated only on the first load and is sized by that first list.
        if (mTabTexts == null)
            mTabTexts = new String[dataTabBeans.size()];
        for (int i = 0; i < dataTabBeans.size(); i++) {
            NewTabDataBean dataBean = dataTabBeans.get(i);

            mTabTexts[i] = dataBean.getTitle();

        }
        //更新Adapter
        mAdapter.setFragments(mFragments);
        // Keeps every page alive off screen; for example, 4 fragments give a limit of 3.
        mContentLayout.setOffscreenPageLimit(mFragments.size() - 1);

        renderTabData(dataTabBeans);

        if (mFragments.size() > 0) {
            Fragment fragment = mFragments.get(initTabIndex);
            if (fragment instanceof LazyAndroidXFragment) {
                ((LazyAndroidXFragment) fragment).from = from;
                ((LazyAndroidXFragment) fragment).onSelected();
            }
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onSelected();
            }
        }
        if (tabIndex != -1) {
            mContentLayout.setCurrentItem(tabIndex);
        }
        handleTab();
    }

    private void processTabTextView(NewTabDataBean data, TextView tvText) {
        //屏蔽角标
        tvText.setVisibility(View.GONE);
    }

    /**
     * 更新tab
     */
    private void renderTabData(ArrayList<NewTabDataBean> dataTabBeans) {
        // Returns without rendering while either view is missing; on the normal path the tab views
        // are built and the loading view is hidden.
        if (loadingView == null || mTabLayout == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        for (int i = 0; i < dataTabBeans.size(); i++) {
            // Tabs were created by setupWithViewPager from the adapter, so position i of the bean
            // list maps to tab i.
            initTabItem(dataTabBeans.get(i), mTabLayout.getTabAt(i), i);
        }
    }


    private void initTabItem(NewTabDataBean dataarg, TabLayout.Tab tabarg, int iarg) {
        View tabItemView = LayoutInflater.from(this).inflate(R.layout.home_tab_item_layout, null);
        LottieAnimationView iv_icon = tabItemView.findViewById(R.id.tab_item_icon);
        TextView tv_badge = tabItemView.findViewById(R.id.tab_item_badge);
        TextView tv_text = tabItemView.findViewById(R.id.tab_item_text);
        // Text shrinks to 12 when there are 5 or more tabs, so longer tab rows still fit;
        // otherwise it is 14.
        if (tabDataBeans != null && tabDataBeans.size() >= 5) {
            tv_text.setTextSize(12);
        } else {
            tv_text.setTextSize(14);
        }
        processTabTextView(dataarg, tv_badge);
        ImageView iv_bigIcon = tabItemView.findViewById(R.id.iv_big_icon);
        if (dataarg != null) {
            if (iarg == initTabIndex) {
                AnimationLoader.loadAnimationOrImage(this, iv_icon, dataarg.getIconSelected());
            } else {
                AnimationLoader.loadAnimationOrImage(this, iv_icon, dataarg.getIconUnSelect());
            }
            tv_text.setText(dataarg.getTitle());
            // INVISIBLE rather than GONE, so the big icon still reserves its space in the tab
            // layout.
            iv_bigIcon.setVisibility(View.INVISIBLE);
            tabarg.setCustomView(tabItemView);
            tabarg.setTag(dataarg);
        }
    }

}

/*
 * Hosts a web page in a DWebView. onViewCreated registers a BaseWebInterface as the page's
 * JavaScript object, sets the title bar from the arguments and loads the url. The page then
 * switches features on through the WebPageHost methods, which here only set flags. The lifecycle
 * methods read those flags to forward resume and pause to the page, reload after the access token
 * changes, gate pull-to-refresh and decide whether back navigates the page. onDestroyView tears
 * the bridge and web view down.
 */
package com.lorvaria.cleaner.module.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvaria.base.bean.mine.account.UserInfoBean;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment;

import org.json.JSONObject;

import unnamed.NetworkManager2;
import unnamed.WebPageHost;
import wendu.dsbridge.DWebView;

/**
 * A web page in the app (a web tab of the home screen, or CommonWebViewActivity): the page reaches the app through
 * BaseWebInterface, which drives this screen as its WebPageHost.
 */
@Route(path = "/web/CommonWebViewFragment")
public class CommonWebViewFragment extends LazyAndroidXFragment implements WebPageHost {

    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    private DWebView webView;
    private BaseWebInterface webInterface;
    private TextView titleBar;
    private ViewGroup bannerContainer;
    private View loadingPage;

    /**
     * These flags are set by the page through the enable methods. All start false, so none of
     * these features act until the page asks.
     */
    private boolean callOnResumeOnPause;
    private boolean pullToRefreshEnabled;
    private boolean refreshing;
    private boolean backPressedByPage;
    private boolean reloadWhenLogin;
    /**
     * The access token seen at the last pause or at enableReloadWhenLogin; null when there is no
     * user info.
     */
    private String tokenAtPause;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_common_web, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.web_view);
        titleBar = view.findViewById(R.id.web_title_bar);
        bannerContainer = view.findViewById(R.id.web_banner_container);
        loadingPage = view.findViewById(R.id.web_loading);
        webInterface = new BaseWebInterface(requireActivity(), webView, this);
        // Registered before loadUrl, under no namespace, so the page's first scripts can already
        // reach it.
        webView.addJavascriptObject(webInterface, null);
        Bundle args = getArguments();
        String title = args == null ? null : args.getString(KEY_TITLE);
        titleBar.setText(title);
        // A null or empty title hides the bar.
        titleBar.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        String url = args == null ? null : args.getString(KEY_URL);
        // Without a url nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Left empty because the page loads in onViewCreated.
     */
    @Override
    public void lazyInit() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // TextUtils.equals treats two nulls as equal. Signed out at pause and still signed out
        // means no reload, while null then a token, or one token then another, reloads.
        if (reloadWhenLogin && !TextUtils.equals(tokenAtPause, currentToken())) {
            reload();
        }
        if (callOnResumeOnPause) {
            // The guard calls the page's handler only when the page defines one.
            webView.evaluate("window.onResume && window.onResume();");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, so leaving for the login page and coming back can be detected.
        tokenAtPause = currentToken();
        if (callOnResumeOnPause) {
            webView.evaluate("window.onPause && window.onPause();");
        }
    }

    @Override
    public void onDestroyView() {
        webInterface.destroy();
        webView.removeJavascriptObject(null);
        webView.destroy();
        super.onDestroyView();
    }

    private static String currentToken() {
        UserInfoBean user = NetworkManager2.getInstance().getAccountService().getUserInfo();
        return user == null ? null : user.accessToken;
    }

    /** Back goes back in the page's history when the page asked for it; false when the screen should close. */
    public boolean onBackPressed() {
        if (backPressedByPage && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void close() {
        // Finishes only a CommonWebViewActivity; in any other host the call does nothing.
        Activity activity = getActivity();
        if (activity instanceof CommonWebViewActivity) {
            activity.finish();
        }
    }

    @Override
    public void reload() {
        webView.reload();
    }

    /** The page draws under a see-through title bar. */
    @Override
    public void updateCoveredActionBar(JSONObject data) {
        // The cast below requires a LinearLayout parent. A negative bottom margin the height of
        // the action bar pulls the next view up under the bar, and the cleared background lets it
        // show through.
        titleBar.setBackgroundColor(0);
        ((LinearLayout.LayoutParams) titleBar.getLayoutParams()).bottomMargin = -getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height);
        titleBar.bringToFront();
        titleBar.requestLayout();
    }

    @Override
    public void pullToRefresh() {
        // refreshing stays true until the page calls onRefreshComplete, so pulls in between are
        // ignored.
        if (pullToRefreshEnabled && !refreshing) {
            refreshing = true;
            reload();
        }
    }

    @Override
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        callOnResumeOnPause = enable;
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        backPressedByPage = enable;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
        // the ad SDK here keeps no separate statistics switch for web pages
    }

    @Override
    public void setActionButtons(String json) {
        // the page's button format is not known (its keys are hidden): no buttons are drawn
    }

    @Override
    public void hideLoadingPage() {
        loadingPage.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingPage() {
        loadingPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTipStatus(int status) {
        // no tip view on this screen
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
        // The current token becomes the baseline that a later onResume compares with.
        tokenAtPause = currentToken();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        // Each call returns a new array holding the web view's top-left x and y on screen.
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        return location;
    }
}

/*
 * Lists what a web page's JS bridge may ask of the screen hosting it: closing or reloading,
 * pull-to-refresh and its end, toggles for lifecycle, back, login reload and statistics, the
 * loading page, action buttons, the banner container and the web view's screen position.
 */
package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

/** The screen a web page runs in, as the page's JS bridge (BaseWebInterface) drives it. */
public interface WebPageHost {

    Activity getActivity();

    void close();

    void reload();

    void updateCoveredActionBar(JSONObject data);

    void pullToRefresh();

    void onRefreshComplete();

    void enableOnResumeOnPause(boolean enable);

    void enablePullToRefresh(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableUploadAdSdkStatistic(boolean enable);

    void setActionButtons(String json);

    void hideLoadingPage();

    void showLoadingPage();

    void updateTipStatus(int status);

    void enableReloadWhenLogin(boolean enable);

    ViewGroup getBannerContainer();

    int[] getWebViewLocationOnScreen();
}

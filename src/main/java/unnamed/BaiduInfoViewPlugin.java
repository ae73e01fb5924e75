/*
 * Hosts a Baidu CpuAdView content feed inside a plain FrameLayout. It forwards the feed's
 * callbacks to a loading-state view, to click tracking and to ContentStatistics events. createView
 * must come first: it builds the container, then loadAd creates the ad view, requests data and
 * adds the view to the container. pause, resume, destroy and onKeyBack pass straight through to
 * the ad view and do nothing before it exists.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.CpuAdView;
import com.obraren.content.ContentLog;
import com.obraren.content.IPluginViewState;
import com.obraren.content.IPluginWithViewState;
import com.obraren.content.network.stat.ContentStatistics;

public final class BaiduInfoViewPlugin implements IPluginWithViewState {

    private static final String TAG = "info_baidu_InfoView";
    private final CpuAdConfig mConfig;
    /**
     * This field is optional and set by setLoading. The callbacks read it when they fire, so a
     * view set after createView still receives later state changes.
     */
    private IPluginViewState mLoadingView;
    private FrameLayout mContainer;
    private CpuAdView mCpuAdView;

    public BaiduInfoViewPlugin(CpuAdConfig config) {
        mConfig = config;
    }

    @Override
    public void setLoading(IPluginViewState loading) {
        mLoadingView = loading;
    }

    private void loadAd(Context context) {
        CpuAdView.CpuAdViewInternalStatusListener internalStatusListener = new CpuAdView.CpuAdViewInternalStatusListener() {

            @Override
            public void loadDataError(String reason) {
                ContentLog.e(TAG, "loadDataError: " + reason);
                // The error state is shown only when a loading view was supplied; otherwise the
                // failure is only logged.
                if (mLoadingView != null) {
                    mLoadingView.changeError(0);
                }
            }

            @Override
            public void onAdClick() {
                ContentLog.developD(TAG, "");
                ClickTracker.recordClick(mConfig.getContentConfig());
            }

            @Override
            public void onAdImpression(String s) {
                // Ad impressions and content impressions both send the same state 4 to the loading
                // view.
                if (mLoadingView != null) {
                    mLoadingView.changeLoading(4);
                }
                ContentLog.developD(TAG, "impressionAdNums =  " + s);
            }

            @Override
            public void onContentClick() {
                ContentLog.developD(TAG, "onContentClick: ");
                // A content click sends a statistics event and also records the click, while an ad
                // click only records the click.
                ContentStatistics.newRequest("Hummer_info_click")
                    .config(mConfig.getContentConfig())
                    .request23();
                ClickTracker.recordClick(mConfig.getContentConfig());
            }

            @Override
            public void onContentImpression(String s) {

                if (mLoadingView != null) {
                    mLoadingView.changeLoading(4);
                }
                ContentLog.developD(TAG, "impressionContentNums =  " + s);
                // The SDK passes the impression count as a string, and one event is sent per
                // impression, so "3" sends three events. A value that fails to parse counts as one
                // impression; a parsed 0 or negative number sends none.
                int temp = 1;
                try {
                    temp = Integer.parseInt(s);
                } catch (Exception e) {
                    // not a number: report a single impression
                }
                for (int i = 0; i < temp; i++) {
                    ContentStatistics.newRequest("Hummer_info_impression")
                        .config(mConfig.getContentConfig())
                        .request23();
                }

            }
        };
        // The view is built from the config's source id, scene id and request parameters, and
        // requestData starts loading before the view is added to the container.
        mCpuAdView = new CpuAdView(context, mConfig.getSourceId(), mConfig.getSceneId(),
            mConfig.buildWebAdRequestParam(), internalStatusListener);
        mCpuAdView.requestData();
        if (mContainer != null) {
            mContainer.addView(mCpuAdView);
        }

    }

    public void destroy() {
        if (mCpuAdView != null) {
            mCpuAdView.onDestroy();
        }
    }

    public boolean onKeyBack(int keyCode, KeyEvent event) {
        // Returns true only when the ad view exists and reports that it handled the key. Otherwise
        // the caller handles back itself.
        return mCpuAdView != null && mCpuAdView.onKeyBackDown(keyCode, event);
    }

    public View createView(Context context) {
        // Each call makes a new container and a new ad view and replaces the fields, so destroy,
        // pause and resume act only on the latest ad view.
        mContainer = new FrameLayout(context);
        loadAd(context);

        return mContainer;
    }

    public void pause() {
        if (mCpuAdView != null) {
            mCpuAdView.onPause();
        }
    }

    public void resume() {

        if (mCpuAdView != null) {
            mCpuAdView.onResume();
        }
    }
}

/*
 * Loads and shows a full-screen video ad through the TTFullVideoAd API and relays its events to
 * the shared adListener. loadAfterInit either fails over to the next source at once or builds the
 * ad and hands a load runnable to runLoadTask. Load callbacks report success, or log the failure
 * and move on. A separate show listener, prepared in the same call, is the one doShow passes when
 * displaying. For this reason doShow relies on loadAfterInit having got past its null check, and
 * destroy releases the ad when one was created.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjmediationcore.adloaders.BaseCsjMediationLoader;

public class CsjFullVideoLoader extends BaseCsjMediationLoader {

    private TTFullVideoAd fullVideoAd;
    private TTFullVideoAdListener fullVideoListener;

    public CsjFullVideoLoader(Context context,
                              AdSource adSource,
                              PositionConfigBean.PositionConfigItem positionConfigItem,
                              IAdListener IAdListener,
                              AdWorkerParams adWorkerParams,
                              String sceneId) {
        super(context, adSource, positionConfigItem, IAdListener, adWorkerParams, sceneId);
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void loadAfterInit() {

        // If d is null, no ad is built. The loader logs, calls loadNext, records the failure, and
        // shows a toast in debug builds only.
        if (d == null) {
            String msg = ww.a("") + sceneAdId + ww.a("");
            LogUtils.logi(AD_LOG_TAG, msg);
            loadNext();
            loadFailStat(msg);
            if (SceneAdSdk.getParams().isDebug()) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Created before the runnable, which captures it, and kept in a field because doShow and
        // destroy use it later.
        fullVideoAd = new TTFullVideoAd(d, portionId);

        // Loading is wrapped in a runnable so that runLoadTask decides when it runs. The slot is
        // built from getVideoOption.
        final Runnable loadFullAdRunnable = () -> {
            fullVideoAd.loadFullAd(buildFullVideoSlot(getVideoOption()), new TTFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    // Joins the ad error code and message with the third-party SDK's code and
                    // message for the log and the failure statistic. It then calls loadNext so
                    // that another source is tried.
                    String msg = adError.code + ww.a("") + adError.message + ww.a("") + adError.thirdSdkErrorCode + ww.a("") + adError.thirdSdkErrorMessage;
                    LogUtils.loge(AD_LOG_TAG, ww.a("") + msg);
                    loadFailStat(msg);
                    loadNext();
                }

                @Override
                public void onFullVideoAdLoad() {
                    LogUtils.logi(AD_LOG_TAG, ww.a(""));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onFullVideoCached() {
                    LogUtils.logi(AD_LOG_TAG, ww.a(""));
                }

            });
        };

        fullVideoListener = new TTFullVideoAdListener() {

            @Override
            public void onFullVideoAdShow() {
                LogUtils.logi(AD_LOG_TAG, ww.a(""));
                // Records the ad network platform and rit ids that actually served the ad before
                // telling the listener it was shown.
                setAdNetworkInfo(fullVideoAd.getAdNetworkPlatformId(), fullVideoAd.getAdNetworkRitId());
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onFullVideoAdClick() {
                LogUtils.logi(AD_LOG_TAG, ww.a(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.logi(AD_LOG_TAG, ww.a(""));
                if (adListener != null) {
                    adListener.onSkippedVideo();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.logi(AD_LOG_TAG, ww.a(""));
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.loge(AD_LOG_TAG, ww.a(""));
            }

            @Override
            public void onFullVideoAdClosed() {
                LogUtils.logi(AD_LOG_TAG, ww.a(""));
                // Closing reports both onAdClosed and then onRewardFinish, so listeners waiting
                // for a reward are notified on close.
                if (adListener != null) {
                    adListener.onAdClosed();
                    adListener.onRewardFinish();
                }
            }
        };

        runLoadTask(loadFullAdRunnable);
    }

    @Override
    public void doShow(Activity activity) {
        // Passes the listener built in loadAfterInit. If that method returned early, fullVideoAd
        // is still null here.
        fullVideoAd.showFullAd(activity, fullVideoListener);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Null-checked because the ad exists only when loadAfterInit got past its early return.
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }
}

/*
 * Adapts the Baidu reward-video SDK ad to the loader framework: loadAfterInit builds the ad with a
 * listener and starts loading, and the SDK callbacks are forwarded to the shared IAdListener. Load
 * and video-download failures record a failure stat and pass control to the next source through
 * loadNext. When bidding is enabled, the ad's ECPM level is converted and stored on load, reported
 * as a bidding win when the ad shows, and a loss is reported through biddingECPMLoss. The videoAd
 * field links these steps, so doShow and the bidding reports depend on loadAfterInit having run
 * first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * @desc 百度激励视频广告加载器
 */
public class RewardVideoAdapter extends BiddingAdLoader {
    /**
     * Created only in loadAfterInit and null until then, which is why the show callback and
     * biddingECPMLoss check it before use.
     */
    private RewardVideoAd videoAd;

    public RewardVideoAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String str) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, str);
    }

    @Override
    public boolean isVideo() {
        // Always true for this loader, whatever the position config.
        return true;
    }

    @Override
    public void doShow(Activity activity) {
        // Assumes loadAfterInit has already assigned videoAd; called earlier, this throws
        // NullPointerException.
        this.videoAd.show();
    }

    @Override
    public void loadAfterInit() {
        this.videoAd = new RewardVideoAd(this.context, this.positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override // com.baidu.mobads.sdk.api.RewardVideoAd.RewardVideoAdListener
            public void onAdShow() {
                LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
                // Listener notifications are skipped when no listener was supplied, but the
                // bidding report below still runs.
                if (RewardVideoAdapter.this.adListener != null) {
                    RewardVideoAdapter.this.adListener.onAdShowed();
                }
                if (RewardVideoAdapter.this.videoAd != null) {
                    LogUtils.logd(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode("") + RewardVideoAdapter.this.getSource().getSourceType() + StringDecoder.decode("") + RewardVideoAdapter.this.positionId + StringDecoder.decode("") + RewardVideoAdapter.this.videoAd.getECPMLevel());
                    // Reports the win with the same ECPM level that onAdLoaded converted, so the
                    // price stored at load and the level confirmed at show come from one value.
                    RewardVideoAdapter.this.videoAd.biddingSuccess(RewardVideoAdapter.this.videoAd.getECPMLevel());
                }
            }

            @Override
            public void onAdClick() {
                LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
                if (RewardVideoAdapter.this.adListener != null) {
                    RewardVideoAdapter.this.adListener.onAdClicked();
                }
            }

            @Override
            public void onAdClose(float f) {
                LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
                if (RewardVideoAdapter.this.adListener != null) {
                    RewardVideoAdapter.this.adListener.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String str) {
                LogUtils.loge(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode("") + str);
                // Records the SDK's error message, then moves on to the next source rather than
                // reporting a failure to the listener.
                RewardVideoAdapter.this.loadFailStat(str);
                RewardVideoAdapter.this.loadNext();
            }

            @Override
            public void onAdLoaded() {
                LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
                // The price is stored only when bidding is on: the SDK's ECPM level goes through
                // convertEcpmPrice and becomes this source's current price before the listener
                // hears of the load.
                if (RewardVideoAdapter.this.isBiddingEnabled()) {
                    RewardVideoAdapter rewardVideoAdapter = RewardVideoAdapter.this;
                    double convertEcpmPrice = rewardVideoAdapter.convertEcpmPrice(rewardVideoAdapter.videoAd.getECPMLevel());
                    rewardVideoAdapter.setCurADSourceEcpmPrice(Double.valueOf(convertEcpmPrice));
                }
                if (RewardVideoAdapter.this.adListener != null) {
                    RewardVideoAdapter.this.adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                LogUtils.loge(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
                // Same fallback as onAdFailed, so a failed video download counts as a load failure
                // even though the ad itself loaded.
                RewardVideoAdapter.this.loadFailStat(StringDecoder.decode(""));
                RewardVideoAdapter.this.loadNext();
            }

            @Override
            public void playCompletion() {
                LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
                if (RewardVideoAdapter.this.adListener != null) {
                    RewardVideoAdapter.this.adListener.onVideoFinish();
                }
            }

            @Override
            public void onAdSkip(float f) {
                LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
                if (RewardVideoAdapter.this.adListener != null) {
                    RewardVideoAdapter.this.adListener.onSkippedVideo();
                }
            }

            @Override
            public void onRewardVerify(boolean z) {
                LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode("") + z);
                if (RewardVideoAdapter.this.adListener != null) {
                    // onRewardFinish fires on every verify callback, while onStimulateSuccess
                    // follows only when the SDK reports the reward as verified (z is true);
                    // neither fires without a listener.
                    RewardVideoAdapter.this.adListener.onRewardFinish();
                    if (z) {
                        LogUtils.logi(RewardVideoAdapter.this.AD_LOG_TAG, StringDecoder.decode(""));
                        RewardVideoAdapter.this.adListener.onStimulateSuccess();
                    }
                }
            }
        }, true);
        // Set before load() so the policy applies to this ad instance.
        this.videoAd.setDownloadAppConfirmPolicy(3);
        this.videoAd.load();
    }

    @Override
    public void biddingECPMLoss(AdLoader adLoader) {
        // Base bookkeeping runs first, and the SDK is told of the loss only if an ad was created.
        super.biddingECPMLoss(adLoader);
        if (this.videoAd != null) {
            this.videoAd.biddingFail(getBiddingFailReason());
        }
    }
}

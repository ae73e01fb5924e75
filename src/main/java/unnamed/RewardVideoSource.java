/*
 * Loads and shows a Meishu reward video through RewardVideoLoader inside the ActivityAdLoader
 * flow. loadAfterInit builds the loader with a listener that stores the ready ad, sets the eCPM
 * price and passes events on to adListener. doShow plays the stored ad and sets shown, which
 * decides whether a later error counts as a show failure or a load failure that moves on to the
 * next source. onAdPlatformError stores the code and message that onAdError reports.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoAdListener;
import com.meishu.sdk.core.ad.reward.RewardVideoLoader;
import com.meishu.sdk.core.loader.AdPlatformError;
import com.meishu.sdk.core.loader.InteractionListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

public class RewardVideoSource extends ActivityAdLoader {
    private RewardVideoLoader loader;
    private RewardVideoAd rewardAd;
    private boolean shown = false;

    public RewardVideoSource(Context context, AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener listener,
                             AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, positionId);
    }

    @Override
    public void destroy() {
        // The parent is destroyed first, then the most recent loader.
        super.destroy();
        if (loader != null) {
            loader.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        // Showing before onAdReady has stored an ad reports a show failure with code -1.
        if (rewardAd != null) {
            shown = true;
            rewardAd.showAd();
        } else {
            notifyShowFailed(-1, "");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // Loading needs an Activity context; otherwise it returns without loading.
        if (!checkActivityContext()) {
            return;
        }

        RewardVideoAdListener rewardVideoAdListener = new RewardVideoAdListener() {
            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {

            }

            @Override
            public void onAdReady(RewardVideoAd rewardVideoAd) {
                rewardAd = rewardVideoAd;
                rewardAd.setInteractionListener(new InteractionListener() {
                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }
                });
                // An empty eCPM counts as "0" and only a positive value is set. Example: "250"
                // becomes 2.5.
                Double price = Double.valueOf(TextUtils.isEmpty(loader.eCPM()) ? "0" : loader.eCPM());
                if (price > 0) {
                    setCurADSourceEcpmPrice(price / 100.0d);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onAdError() {
                // Once shown, an error is a show failure; before that, the next source loads and
                // the code and message from onAdPlatformError are reported.
                if (shown) {
                    notifyShowFailed(-1, "");
                } else {
                    loadNext();
                    loadFailStat(errorCode,
                                    String.format("", errorCode, errorMessage));
                }
            }

            @Override
            public void onAdExposure() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {
                // Stored for onAdError, which formats them into the failure report.
                errorCode = error.getCode();
                errorMessage = error.getMessage();
            }

            @Override
            public void onAdRenderFail(String s, int i) {
                // The SDK's code and message are passed on in the failure call.
                notifyShowFailed(i, s);
            }

            @Override
            public void onReward() {
                // A reward reports both finish and stimulate success, in that order.
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onStimulateSuccess();
                }
            }
        };
        // A new loader is created on each load and replaces the field that destroy releases.
        loader = new RewardVideoLoader(activity, positionId, rewardVideoAdListener);
        loader.loadAd();
    }
}

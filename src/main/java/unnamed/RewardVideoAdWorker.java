/*
 * Wraps the SDK's reward video handler as an ad worker. loadAfterInit creates the handler for the
 * two placement ids, configures it, and registers a listener that maps SDK events onto adListener
 * and base-class hooks. It then starts the load. doShow plays the loaded ad with a reward callback
 * user id and URL-encoded extra data. destroy detaches the listener. Before loadAfterInit has run,
 * doShow does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.net.URLEncoder;

public class RewardVideoAdWorker extends BaseAdWorker {
    private MBRewardVideoHandler rewardVideoHandler;

    public RewardVideoAdWorker(final Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String mediaUserId) {
        super(context, adSource, positionConfigItem, adListener, params, mediaUserId);
    }

    @Override
    public void loadAfterInit() {

            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + adType);

            // load a Rewarded Video ad
            rewardVideoHandler = new MBRewardVideoHandler(context, portionId, portionId2);
            rewardVideoHandler.playVideoMute(2);
            rewardVideoHandler.setRewardPlus(true);
            rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
                @Override
                public void onLoadSuccess(MBridgeIds placementId) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    // This callback only resets the load timeout. adListener hears onAdLoaded only
                    // once the video itself has loaded, in onVideoLoadSuccess.
                    resetLoadAdTimeOutHandler();
                }

                @Override
                public void onVideoLoadSuccess(MBridgeIds placementId) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String s) {

                    // A show failure is reported to the base class with code -1 and the SDK's
                    // message.
                    RewardVideoAdWorker.this.onShowFailed(-1,s);

                }

                @Override
                public void onVideoLoadFail(MBridgeIds placementId, String errorMsg) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode("") + errorMsg);
                    // On load failure the worker moves on to the next source and then records the
                    // failure stat.
                    loadNext();
                    loadFailStat(errorMsg);

                }

                @Override
                public void onAdShow(MBridgeIds placementId) {
                    LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdShowed();
                    }
                }

                @Override
                public void onAdClose(MBridgeIds placementId, RewardInfo rewardInfo) {
                    if (adListener != null) {
                        // A completed view counts as rewarded and fires both success callbacks;
                        // otherwise the ad counts as skipped. onAdClosed follows in both cases,
                        // and with no adListener the close is only logged.
                        if (rewardInfo.isCompleteView()) {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                            adListener.onStimulateSuccess();
                            adListener.onRewardFinish();
                        } else {
                            LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                            adListener.onSkippedVideo();
                        }
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));

                        adListener.onAdClosed();
                    } else {
                        LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                    }
                }

                @Override
                public void onVideoAdClicked(MBridgeIds placementId) {
                    // Unlike the other callbacks, this one logs with a null tag.
                    LogUtils.logi(null, StringDecoder.decode(""));
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onVideoComplete(MBridgeIds placementId) {

                    LogUtils.logi(null, StringDecoder.decode(""));

                    if (adListener != null) {
                        adListener.onVideoFinish();
                    }
                }

                @Override
                public void onEndcardShow(MBridgeIds placementId) {


                }
            });
            // Loading starts only after the listener is set, so no load event can arrive unheard.
            rewardVideoHandler.load();

    }

    @Override
    public AdSourceType getAdSourceType() {
        // Marks this worker as a reward-video source.
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isVideo() {
        return true;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the listener stops later SDK events from reaching adListener after destroy.
        if (rewardVideoHandler != null){
            rewardVideoHandler.setRewardVideoListener(null);
        }
    }

    @Override
    public void doShow(Activity activity) {
        if (rewardVideoHandler != null) {
            // The one-argument URLEncoder.encode uses the platform default charset for the extra
            // data.
            rewardVideoHandler.show(makeRewardCallbackUserid(), URLEncoder.encode(makeRewardCallbackExtraData()));
        }
    }
}

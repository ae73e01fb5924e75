/*
 * Loads and shows a rewarded video through the com.qq.e RewardVideoAD SDK as a bidding loader.
 * resetBiddingState builds a listener, creates the ad with the bid token and starts loading. The
 * listener's callbacks forward load, show, reward, video end, click and close to adListener, and
 * on load also pass the SDK's eCPM to updatePrice. The loaded flag decides whether an SDK error is
 * a show failure or a load failure, the latter reporting a loss and moving to the next source.
 * doShow shows the ad at most once via the showing flag, and win or loss notices reach the SDK
 * only after the ad exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoLoader2 extends GdtBiddingAdLoader{


	/**
	 * 广点通激励视频管理工具
	 */
	private RewardVideoAD rewardVideoAD;
	/**
	 * Set on the first onADLoad; from then on onError is treated as a show failure and further
	 * onADLoad calls are ignored.
	 */
	private boolean loaded = false;
	/**
	 * Set just before showAD and not cleared in this class, so once set, later doShow calls return
	 * at once.
	 */
	private boolean showing = false;

	public RewardVideoLoader2(Context application, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem,
			IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
		super(application, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
	}

	@Override
	public void resetBiddingState() {
		RewardVideoADListener listener = new RewardVideoADListener() {
			@Override
			public void onADLoad() {
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
				// Ensures price and onAdLoaded are reported only once even if the SDK signals load
				// again.
				if (loaded) {
					return;
				}
				loaded = true;

				// The price is updated before loadSucceed and onAdLoaded, so a listener reading it
				// inside onAdLoaded sees the new value.
				updatePrice(rewardVideoAD.getECPM(), rewardVideoAD.getECPMLevel());
				loadSucceed = true;

				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}

			@Override
			public void onVideoCached() {
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode(""));
			}

			@Override
			public void onADShow() {
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
				if (adListener != null) {
					adListener.onAdShowed();
				}

			}

			@Override
			public void onADExpose() {
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId);
			}

			@Override
			public void onReward(Map<String, Object> map) {
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode(""));
				// The value read from the reward map is only logged, not passed to the listener.
				Object transId = map.get(StringDecoder.decode(""));
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + transId);

				if (adListener != null) {
					adListener.onStimulateSuccess();
				}
			}

			@Override
			public void onVideoComplete() {
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode(""));
				if (adListener != null) {
					adListener.onVideoFinish();
				}
			}

			@Override
			public void onADClick() {
				LogUtils.logd(AD_LOG_TAG, StringDecoder.decode(""));
				if (adListener != null) {
					adListener.onAdClicked();
				}
			}

			@Override
			public void onADClose() {
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode(""));
				if (adListener != null) {
					// On close, onRewardFinish is always sent before onAdClosed.
					adListener.onRewardFinish();
					adListener.onAdClosed();
				}
			}

			@Override
			public void onError(AdError error) {
				LogUtils.logd(AD_LOG_TAG, RewardVideoLoader2.this.toString() + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("")
						+ (error != null ? error.getErrorMsg() : ""));

				// A null error is logged and otherwise ignored; neither a stat nor the listener is
				// touched.
				if (error != null) {
					if(loaded){
						showFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
						if (adListener != null) {
							adListener.onAdShowFailed();
						}
					}else{
						// Before the load failure is recorded, reportLossUrl is called, then
						// loadNext starts the next source.
						reportLossUrl("",0,3);
						loadFailStat(error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
						loadNext();
					}
				}
			}

		};

		// Each call replaces rewardVideoAD with a new SDK object bound to this listener and the
		// current bidToken.
		rewardVideoAD = createRewardAd(application,positionId,listener,bidToken);
		rewardVideoAD.loadAD();
	}

	@Override
	public void doShow(Activity activity) {
		if (showing) {
			LogUtils.logw(null, StringDecoder.decode(""));
			return;
		}
		if (rewardVideoAD != null) {
			// hasShown from the SDK also blocks a repeat show of an ad the SDK has already
			// displayed.
			if (!rewardVideoAD.hasShown()) {
				showing = true;
				rewardVideoAD.showAD();
			} else {
				LogUtils.logw(null, StringDecoder.decode(""));
			}
		}
	}

	@Override
	public boolean isShow() {
		// True as soon as doShow starts showing, without waiting for the SDK's onADShow.
		return (showing || (rewardVideoAD != null && rewardVideoAD.hasShown()));
	}

	@Override
	public void reportLoss(String lossInfo, int lossCode) {
		if(rewardVideoAD!=null) {
			LogUtils.logd(AD_LOG_TAG, StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + lossInfo + StringDecoder.decode("") + lossCode);
			// Sends the loss code and info with a fixed 1 as the middle argument; nothing is sent
			// if the ad was never created.
			rewardVideoAD.sendLossNotification(lossCode, 1, lossInfo);
		}
	}

	@Override
	public void reportWin() {
		if(rewardVideoAD!=null) {
			// Sends the inherited winEcpmCents, only once the ad object exists.
			rewardVideoAD.sendWinNotification(winEcpmCents);
		}
	}

	@Override
	public JSONObject getAdvertisersInformation() throws Throwable {
		// 通过反射逐层读取SDK内部对象，取得广告商返回的json
		Field outerField = rewardVideoAD.getClass().getSuperclass().getSuperclass().getDeclaredField(StringDecoder.decode(""));
		outerField.setAccessible(true);
		Object outer = outerField.get(rewardVideoAD);

		Field middleField = outer.getClass().getDeclaredField(StringDecoder.decode(""));
		middleField.setAccessible(true);
		Object middle = middleField.get(outer);

		Field innerField = middle.getClass().getDeclaredField(StringDecoder.decode(""));
		innerField.setAccessible(true);
		Object inner = innerField.get(middle);

		Method jsonMethod = inner.getClass().getSuperclass().getDeclaredMethod(StringDecoder.decode(""));

		return (JSONObject) jsonMethod.invoke(inner);
	}

	@Override
	public boolean isSupportCalculateECPM() {
		return true;
	}

	@Override
	public boolean isVideo() {
		return true;
	}
}

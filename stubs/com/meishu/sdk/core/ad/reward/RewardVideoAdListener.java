// Stand-in for the Meishu ad SDK (com.meishu.sdk.core), not served: only the members the SDK's Meishu reward loader calls.
package com.meishu.sdk.core.ad.reward;

import com.meishu.sdk.core.loader.AdPlatformError;

public interface RewardVideoAdListener {
    void onAdLoaded(RewardVideoAd ad);

    void onAdReady(RewardVideoAd ad);

    void onVideoCached();

    void onAdClosed();

    void onAdError();

    void onAdExposure();

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String message, int code);

    void onReward();
}

// Stand-in for the Meishu ad SDK (com.meishu.sdk.core), not served: only the members the SDK's Meishu reward loader calls.
// loadAd() hands back the reward video on the main thread; an empty code id fails with a platform error first.
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.meishu.sdk.core.loader.AdPlatformError;

public class RewardVideoLoader {
    private final Activity activity;
    private final String codeId;
    private final RewardVideoAdListener listener;

    public RewardVideoLoader(Activity activity, String codeId, RewardVideoAdListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(codeId) || activity == null) {
                listener.onAdPlatformError(new AdPlatformError(-1, "no code id"));
                listener.onAdError();
                return;
            }
            RewardVideoAd ad = new RewardVideoAd(activity, codeId, listener);
            listener.onAdLoaded(ad);
            listener.onVideoCached();
            listener.onAdReady(ad);
        });
    }

    /** The ad's price in cents; the stand-in's ads are not priced. */
    public String eCPM() {
        return "0";
    }

    public void destroy() {
    }
}

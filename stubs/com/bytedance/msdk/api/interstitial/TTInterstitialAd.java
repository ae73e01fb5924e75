// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;
import com.bytedance.msdk.api.StandInScreen;

public class TTInterstitialAd extends StandInAd {
    private TTInterstitialAdListener listener;

    public TTInterstitialAd(Activity activity, String codeId) {
        super(codeId);
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * The AdSlot is ignored in this stub, unlike the real SDK, which takes its load request
     * settings from it.
     */
    public void loadAd(AdSlot slot, TTInterstitialAdLoadCallback callback) {
        load(callback::onInterstitialLoad, callback::onInterstitialLoadFail);
    }

    public boolean isReady() {
        return loaded;
    }

    public void showAd(Activity activity) {
        StandInScreen.show(activity, placeholder(activity, () -> listener.onInterstitialShow(),
                () -> listener.onInterstitialAdClick()), () -> listener.onInterstitialClosed());
    }
}

// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
package com.bytedance.msdk.api.banner;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

public class TTBannerView extends StandInAd {
    private final Context context;
    private TTAdBannerListener listener;
    private View view;

    public TTBannerView(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    /**
     * Refresh time and close-button settings are ignored here; the SDK's banner applies them.
     */
    public void setRefreshTime(int seconds) {
    }

    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot slot, TTAdBannerLoadCallBack callback) {
        load(() -> {
            view = placeholder(context, () -> listener.onAdShow(), () -> listener.onAdClicked());
            callback.onAdLoaded();
        }, callback::onAdFailedToLoad);
    }

    public View getBannerView() {
        return view;
    }
}

// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
// The full-screen video plays to its end when its screen is closed.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;
import com.bytedance.msdk.api.StandInScreen;

public class TTFullVideoAd extends StandInAd {

    public TTFullVideoAd(Activity activity, String codeId) {
        super(codeId);
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        load(() -> {
            callback.onFullVideoAdLoad();
            callback.onFullVideoCached();
        }, callback::onFullVideoLoadFail);
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        StandInScreen.show(activity, placeholder(activity, listener::onFullVideoAdShow, listener::onFullVideoAdClick),
                () -> {
                    listener.onVideoComplete();
                    listener.onFullVideoAdClosed();
                });
    }
}

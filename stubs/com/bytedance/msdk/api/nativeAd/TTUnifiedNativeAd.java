// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.StandInAd;

import java.util.Collections;

public class TTUnifiedNativeAd extends StandInAd {
    private final Context context;

    public TTUnifiedNativeAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
    }

    public void loadAd(AdSlot slot, TTNativeAdLoadCallback callback) {
        load(() -> callback.onAdLoaded(Collections.singletonList(new TTNativeAd(context, codeId))),
                callback::onAdLoadedFial);
    }
}

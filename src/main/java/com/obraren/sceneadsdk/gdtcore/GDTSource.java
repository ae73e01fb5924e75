/*
 * Registers the GDT network under the key "GDT", keeps the GDT app id read from the SDK params at
 * init and reports init as succeeded at once; only reward video, type 3, counts as a video ad.
 */
package com.obraren.sceneadsdk.gdtcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The GDT (Tencent union) network: the app's GDT app id, which its server bidding names. */
@Keep
public class GDTSource extends AdSource {
    public static final String KEY = "GDT";
    private String appId;

    @Override
    public String getSourceType() {
        return KEY;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        // params must be non-null, or this throws before initSucceed is reached.
        appId = params.getGdtAppId();
        initSucceed();
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public boolean isVideoAd(int adType) {
        return adType == GDTAdLoaderGenerator.TYPE_REWARD;
    }
}

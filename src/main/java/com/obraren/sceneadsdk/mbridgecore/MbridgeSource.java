package com.obraren.sceneadsdk.mbridgecore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The Mbridge (Mintegral) network; its SDK needs no start of its own here. */
@Keep
public class MbridgeSource extends AdSource {
    public static final String KEY = "Mbridge";

    @Override
    public String getSourceType() {
        return KEY;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }

    @Override
    public boolean isVideoAd(int adType) {
        return adType == MbridgeAdLoaderGenerator.TYPE_REWARD;
    }
}

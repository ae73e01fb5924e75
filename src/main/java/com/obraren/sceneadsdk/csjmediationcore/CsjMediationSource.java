package com.obraren.sceneadsdk.csjmediationcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The CSJ mediation (GroMore) network; its SDK needs no start of its own here, it is up once attached. */
@Keep
public class CsjMediationSource extends AdSource {
    public static final String KEY = "CSJMediation";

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
        return adType == CsjMediationAdLoaderGenerator.TYPE_FULL_VIDEO;
    }
}

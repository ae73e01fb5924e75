package com.obraren.sceneadsdk.csjcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The CSJ (Pangle) network; its SDK needs no start of its own here. */
@Keep
public class CSJSource extends AdSource {
    public static final String KEY = "CSJ";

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
        return adType == CSJAdLoaderGenerator.TYPE_FULL_VIDEO;
    }
}

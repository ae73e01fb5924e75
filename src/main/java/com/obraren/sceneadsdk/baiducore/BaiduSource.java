package com.obraren.sceneadsdk.baiducore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The Baidu union network; its SDK needs no start of its own here. */
@Keep
public class BaiduSource extends AdSource {
    public static final String KEY = "Baidu";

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
        return adType == BaiduAdLoaderGenerator.TYPE_REWARD;
    }
}

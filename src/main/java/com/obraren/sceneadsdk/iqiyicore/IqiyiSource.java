package com.obraren.sceneadsdk.iqiyicore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The iQiyi (mcto) network; its SDK needs no start of its own here. */
@Keep
public class IqiyiSource extends AdSource {
    public static final String KEY = "Iqiyi";

    @Override
    public String getSourceType() {
        return KEY;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
        initSucceed();
    }
}

/*
 * Registers the Meishu network under the key "Meishu", reports init as succeeded at once without
 * reading the params, and counts only reward video, ad type 3, as a video ad.
 */
package com.obraren.sceneadsdk.meishucore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;

/** The Meishu network; its SDK needs no start of its own here. */
@Keep
public class MeishuSource extends AdSource {
    public static final String KEY = "Meishu";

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
        return adType == MeishuAdLoaderGenerator.TYPE_REWARD;
    }
}

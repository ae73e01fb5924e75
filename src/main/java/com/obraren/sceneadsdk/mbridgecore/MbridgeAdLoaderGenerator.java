/*
 * Builds the Mbridge reward video loader for a position item; MbridgeSource compares against the
 * same type constant to report type 3 as video. Any other source, a null item or another ad type
 * gets null.
 */
package com.obraren.sceneadsdk.mbridgecore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.RewardVideoAdWorker;

/** The Mbridge loader: reward video (ad type 3, as the other modules number it). */
@Keep
public class MbridgeAdLoaderGenerator implements IAdComponentLoaderGenerator {
    static final int TYPE_REWARD = 3;

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        // The item is checked for null before getAdType, so a missing item returns null instead of
        // throwing.
        if (adSource instanceof MbridgeSource && item != null && item.getAdType() == TYPE_REWARD) {
            return new RewardVideoAdWorker(context, adSource, item, adListener, params, sceneAdId);
        }
        // For example, a banner item (type 7) of the Mbridge source ends here.
        return null;
    }
}

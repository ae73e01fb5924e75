/*
 * Builds the iQiyi banner loader for a position item, and nothing else: any other source, a null
 * item or any ad type other than 7 gets null.
 */
package com.obraren.sceneadsdk.iqiyicore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.QiyiBannerAd;

/** The iQiyi loader: banner (ad type 7, as the other modules number it). */
@Keep
public class IqiyiAdLoaderGenerator implements IAdComponentLoaderGenerator {
    static final int TYPE_BANNER = 7;

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        // All three checks must pass; the null check comes before getAdType, so a null item
        // returns null instead of throwing.
        if (adSource instanceof IqiyiSource && item != null && item.getAdType() == TYPE_BANNER) {
            return new QiyiBannerAd(context, adSource, item, adListener, params, sceneAdId);
        }
        // For example, an item of type 3 from the iQiyi source falls through to here.
        return null;
    }
}

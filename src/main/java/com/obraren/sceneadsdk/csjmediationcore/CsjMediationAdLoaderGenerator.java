/*
 * Maps a position config item to a CSJ mediation loader. Only a CsjMediationSource with a non-null
 * item gets a loader, chosen by the item's ad type number, and every argument is passed on as
 * given. Types 3, 6, 8, 9 and any other unlisted value return null, as does any other source.
 */
package com.obraren.sceneadsdk.csjmediationcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.BannerAdLoader2;
import unnamed.CsjFullVideoLoader;
import unnamed.CsjInterstitialLoader;
import unnamed.CsjSplashLoader;
import unnamed.NativeAdLoader3;

/** The CSJ mediation loaders by the item's ad type (the numbers the other modules' factories use). */
@Keep
public class CsjMediationAdLoaderGenerator implements IAdComponentLoaderGenerator {
    static final int TYPE_NATIVE = 1;
    static final int TYPE_INTERSTITIAL = 2;
    static final int TYPE_FULL_VIDEO = 4;
    static final int TYPE_SPLASH = 5;
    static final int TYPE_BANNER = 7;

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        // instanceof is false for null, so a null source returns null rather than throwing.
        if (!(adSource instanceof CsjMediationSource) || item == null) {
            return null;
        }
        // For example, type 5 yields a CsjSplashLoader and type 7 a BannerAdLoader2; 7 also means
        // banner in the Baidu generator.
        switch (item.getAdType()) {
            case TYPE_NATIVE:
                return new NativeAdLoader3(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_INTERSTITIAL:
                return new CsjInterstitialLoader(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_FULL_VIDEO:
                return new CsjFullVideoLoader(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_SPLASH:
                return new CsjSplashLoader(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_BANNER:
                return new BannerAdLoader2(context, adSource, item, adListener, params, sceneAdId);
            default:
                return null;
        }
    }
}

/*
 * Maps a position config item to the GDT loader for its ad type, but only when the source handed
 * in is the GDT source; GDTSource reads the reward constant to tell video ads apart. Any other
 * source, a null item or an unknown type yields null.
 */
package com.obraren.sceneadsdk.gdtcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.GdtInterstitialAd;
import unnamed.QqBannerAdWorker;
import unnamed.RewardVideoLoader2;
import unnamed.SplashAdWorker;

/** The GDT loaders by the item's ad type (the numbers the other modules use): 2, 3, 5 and 7. */
@Keep
public class GDTAdLoaderGenerator implements IAdComponentLoaderGenerator {
    static final int TYPE_INTERSTITIAL = 2;
    static final int TYPE_REWARD = 3;
    static final int TYPE_SPLASH = 5;
    static final int TYPE_BANNER = 7;

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        // The instanceof check keeps this generator from building GDT loaders for another
        // network's source, and a null item is refused before getAdType could throw.
        if (!(adSource instanceof GDTSource) || item == null) {
            return null;
        }
        // Each loader gets the same six arguments that came in, unchanged.
        switch (item.getAdType()) {
            case TYPE_INTERSTITIAL:
                return new GdtInterstitialAd(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_REWARD:
                return new RewardVideoLoader2(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_SPLASH:
                return new SplashAdWorker(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_BANNER:
                return new QqBannerAdWorker(context, adSource, item, adListener, params, sceneAdId);
            // Any other type, for example 4, gets no GDT loader.
            default:
                return null;
        }
    }
}

/*
 * Maps a position config item to a CSJ loader. It accepts only a CSJSource with a non-null item,
 * picks the loader class by the item's ad type number, and passes every argument on unchanged. Any
 * other source, a null item or an unlisted type returns null, which callers must treat as having
 * no loader. CSJSource reads TYPE_FULL_VIDEO here to decide which ad type counts as video.
 */
package com.obraren.sceneadsdk.csjcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.ExpressDrawFeedLoader;
import unnamed.FullScreenVideoWorker;
import unnamed.InteractionAdLoader2;
import unnamed.NativeExpressAdLoader;
import unnamed.NativeFeedAdWorker;

/**
 * The CSJ loaders by the item's ad type: template native (1), interstitial (2), full-screen video (4), self-rendered
 * feed (8) and draw video feed (9).
 */
@Keep
public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {
    static final int TYPE_NATIVE = 1;
    static final int TYPE_INTERSTITIAL = 2;
    static final int TYPE_FULL_VIDEO = 4;
    static final int TYPE_FEED = 8;
    static final int TYPE_DRAW_FEED = 9;

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        // instanceof is false for null, so a null adSource also returns null instead of throwing.
        if (!(adSource instanceof CSJSource) || item == null) {
            return null;
        }
        // For example, ad type 4 builds a FullScreenVideoWorker, while 3, 5, 6 or 7 fall to the
        // default and return null.
        switch (item.getAdType()) {
            case TYPE_NATIVE:
                return new NativeExpressAdLoader(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_INTERSTITIAL:
                return new InteractionAdLoader2(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_FULL_VIDEO:
                return new FullScreenVideoWorker(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_FEED:
                return new NativeFeedAdWorker(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_DRAW_FEED:
                return new ExpressDrawFeedLoader(context, adSource, item, adListener, params, sceneAdId);
            default:
                return null;
        }
    }
}

package com.obraren.sceneadsdk.csjcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.FullScreenVideoWorker;
import unnamed.NativeExpressAdLoader;

/** The CSJ loaders by the item's ad type: template native (1) and full-screen video (4). */
@Keep
public class CSJAdLoaderGenerator implements IAdComponentLoaderGenerator {
    static final int TYPE_NATIVE = 1;
    static final int TYPE_FULL_VIDEO = 4;

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        if (!(adSource instanceof CSJSource) || item == null) {
            return null;
        }
        switch (item.getAdType()) {
            case TYPE_NATIVE:
                return new NativeExpressAdLoader(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_FULL_VIDEO:
                return new FullScreenVideoWorker(context, adSource, item, adListener, params, sceneAdId);
            default:
                return null;
        }
    }
}

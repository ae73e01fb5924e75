/*
 * Builds an AdLoader only when the ad source's type matches a decoded constant, ignoring case.
 * Construction is handed to MustangAdLoaderFactory. Each step is logged under a tag made of a
 * decoded prefix plus s: the request, a rejected type, the created class, or a null result.
 */
package com.obraren.sceneadsdk.mustangcore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.MustangAdLoaderFactory;
import unnamed.StringDecoder;

@Keep
public class MustangAdLoaderGenerator implements IAdComponentLoaderGenerator {

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String s) {
        // The empty default means a null adSource still reaches the type check below and fails it
        // like any other non-matching type.
        String sourceType = "";
        if (adSource != null) {
            sourceType = adSource.getSourceType();
        }

        // -1 stands in for a missing position config and is used only in the log lines here.
        int adType = -1;
        if (positionConfigItem != null) {
            adType = positionConfigItem.getAdType();
        }

        String LOG_TAG = StringDecoder.decrypt("") + s;
        LogUtils.logi(LOG_TAG, StringDecoder.decrypt("") + sourceType + StringDecoder.decrypt("") + adType);

        // Any non-matching type returns null at once, so the factory is never called for it.
        if (!sourceType.equalsIgnoreCase(StringDecoder.decrypt(""))) {
            LogUtils.loge(LOG_TAG, StringDecoder.decrypt("") + sourceType + StringDecoder.decrypt(""));
            return null;
        }

        // A null result from the factory is logged as a warning with the ad type and is still
        // returned to the caller.
        AdLoader loader = MustangAdLoaderFactory.createLoader(context, adSource, positionConfigItem, adListener, adWorkerParams, s);
        if (loader != null) {
            LogUtils.logi(LOG_TAG, StringDecoder.decrypt("") + loader.getClass().getSimpleName());
        } else {
            LogUtils.logw(LOG_TAG, StringDecoder.decrypt("") + adType + StringDecoder.decrypt(""));
        }

        return loader;
    }
}

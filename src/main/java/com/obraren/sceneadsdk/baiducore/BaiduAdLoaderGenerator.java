package com.obraren.sceneadsdk.baiducore;

import android.content.Context;

import androidx.annotation.Keep;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.IAdComponentLoaderGenerator;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

import unnamed.BannerAdLoader;
import unnamed.RewardVideoAdapter;

/**
 * The Baidu loaders the tree has, by the item's ad type as Baidu's factory (AdLoaderFactory4) numbers them: reward
 * video (6) and banner (7). That factory keys the source by a hidden name and names loaders the tree lacks.
 */
@Keep
public class BaiduAdLoaderGenerator implements IAdComponentLoaderGenerator {
    static final int TYPE_REWARD = 6;
    static final int TYPE_BANNER = 7;

    @Override
    public AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                 IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        if (!(adSource instanceof BaiduSource) || item == null) {
            return null;
        }
        switch (item.getAdType()) {
            case TYPE_REWARD:
                return new RewardVideoAdapter(context, adSource, item, adListener, params, sceneAdId);
            case TYPE_BANNER:
                return new BannerAdLoader(context, adSource, item, adListener, params, sceneAdId);
            default:
                return null;
        }
    }
}

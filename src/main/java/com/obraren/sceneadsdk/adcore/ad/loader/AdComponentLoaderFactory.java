package com.obraren.sceneadsdk.adcore.ad.loader;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the network modules the build has (their @Keep {@code <x>core.<X>Source} and {@code <X>AdLoaderGenerator}
 * classes) by name, so a module that is left out of a build leaves no reference behind.
 */
public final class AdComponentLoaderFactory {
    private static final String TAG = "AdComponentLoaderFactory";
    private static final String BASE = "com.obraren.sceneadsdk.";
    /** The network modules: package and class prefix. */
    private static final String[][] MODULES = {
            {"csjcore", "CSJ"}, {"csjmediationcore", "CsjMediation"}, {"gdtcore", "GDT"}, {"baiducore", "Baidu"},
            {"iqiyicore", "Iqiyi"}, {"meishucore", "Meishu"}, {"mbridgecore", "Mbridge"}, {"umengcore", "Umeng"},
            {"mustangcore", "Mustang"},
    };
    private static List<AdSource> sources;
    private static List<IAdComponentLoaderGenerator> generators;

    private AdComponentLoaderFactory() {
    }

    private static synchronized void scan() {
        if (sources != null) {
            return;
        }
        sources = new ArrayList<>();
        generators = new ArrayList<>();
        for (String[] module : MODULES) {
            Object source = newInstance(BASE + module[0] + "." + module[1] + "Source");
            if (source instanceof AdSource) {
                sources.add((AdSource) source);
            }
            Object generator = newInstance(BASE + module[0] + "." + module[1] + "AdLoaderGenerator");
            if (generator instanceof IAdComponentLoaderGenerator) {
                generators.add((IAdComponentLoaderGenerator) generator);
            }
        }
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (Throwable e) {
            LogUtils.loge(TAG, className + ": " + e);
            return null;
        }
    }

    /** Every network module's source the build has. */
    public static List<AdSource> getAdSources() {
        scan();
        return new ArrayList<>(sources);
    }

    /** The source of the network keyed so, or null. */
    public static AdSource tryCreateAdSource(String key) {
        scan();
        for (AdSource source : sources) {
            if (source.getSourceType().equalsIgnoreCase(key)) {
                return source;
            }
        }
        return null;
    }

    /** The first loader a module makes for the item, or null. */
    public static AdLoader createLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        scan();
        for (IAdComponentLoaderGenerator generator : generators) {
            AdLoader loader = generator.createLoader(context, adSource, item, adListener, params, sceneAdId);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }
}

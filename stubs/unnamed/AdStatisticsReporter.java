// Temporary, until the first commit's unnamed/AdStatisticsReporter (area adconfig) joins the build: only the members
// AdDownloadManager calls, each logging its event. Delete this file when that one compiles.
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

public class AdStatisticsReporter {
    private static void log(String event, StatisticsAdBean bean) {
        LogUtils.logi("AdStatisticsReporter", event + " " + (bean != null ? bean.getAdPosId() : null));
    }

    public static void reportAdCacheReady(StatisticsAdBean bean) {
        log("cache ready", bean);
    }

    public static void reportAdCacheHit(StatisticsAdBean bean) {
        log("cache hit", bean);
    }

    public static void reportAdFailed(StatisticsAdBean bean) {
        log("failed", bean);
    }

    public static void reportAdPreload(StatisticsAdBean bean) {
        log("preload", bean);
    }
}

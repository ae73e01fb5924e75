package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.Map;

/** The network ids the ad server's config gave, as last cached (network key in upper case -> ids). */
public class AdSourceConfigManager {
    private static final AdSourceConfigManager INSTANCE = new AdSourceConfigManager();

    public static AdSourceConfigManager getInstance() {
        return INSTANCE;
    }

    public Map<String, AdSourceIDConfig> getCachedConfigIds() {
        return AdConfigCache.loadAdSourceIds();
    }
}

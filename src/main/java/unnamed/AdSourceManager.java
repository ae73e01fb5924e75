/*
 * Keeps one process-wide registry of ad sources built from SceneAdParams, keyed by source key or
 * by each source's getSourceType(). Construction runs initSources. It adds a service-supplied
 * source when a Tuia app key is set, tries each known source through addSourceIfLoaded, hands the
 * names that loaded to EventTracker, and may initialise preload sources. loadConfiguredSources
 * later fills gaps from cached config, skipping keys in loadedSourceKeys, while
 * setPendingSourceKeys checks the map entries themselves. When the factory cannot build a source,
 * loadSource stores a PlaceholderAdSource instead of null, so callers test for that type rather
 * than for null.
 */
package unnamed;

import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.services.ITuiaAdService;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * AdSource管理器
 *
 */
public class AdSourceManager {

    /**
     * Log tag used by the pending-source logs.
     */
    private static final String TAG = StringDecoder.decode("");

    /**
     * Key-to-class table read by createConfiguredSource and loadConfiguredSources;
     * registerSourceClass does not write to it.
     */
    private static final Map<String, Class<? extends AdSource>> adSourceClasses = new HashMap<>();

    /**
     * Set once by getInstance; requireInstance throws until it exists.
     */
    private static AdSourceManager instance;

    /**
     * Set by initReadySources on its first run, after which later calls return at once.
     */
    private boolean initialized = false;

    /**
     * Keys whose sources initReadySources initialises eagerly when they are present in adSources.
     */
    private final String[] preloadSourceKeys = new String[]{
            StringDecoder.decode("")
    };

    /**
     * Created or cleared by initSources; values may be real sources or placeholders standing for
     * failed creations.
     */
    private Map<String, AdSource> adSources;

    private SceneAdParams params;

    /**
     * Upper-cased keys of sources that were built; loadConfiguredSources skips config keys found
     * here.
     */
    private Set<String> loadedSourceKeys;

    /**
     * The list given to setPendingSourceKeys, held by reference rather than copied.
     */
    private List<String> pendingSourceKeys;

    private AdSourceManager(SceneAdParams params) {
        this.params = params;
        // Must exist before initSources runs, because that method records loaded keys into it.
        loadedSourceKeys = new HashSet<>();
        initSources();
    }

    /**
     * Only the first call's params are used; later calls return the existing instance and ignore
     * their argument.
     */
    public static AdSourceManager getInstance(SceneAdParams params) {
        if (instance == null) {
            synchronized (AdSourceManager.class) {
                if (instance == null) {
                    instance = new AdSourceManager(params);
                }
            }
        }
        return instance;
    }

    /**
     * Builds a source reflectively from the class registered for key. An unregistered key throws
     * IllegalArgumentException, and any null or empty entry in requiredParams skips creation with
     * a warning. A reflective failure is logged and nothing is stored. A built source goes into
     * adSources under its own getSourceType(), which need not equal key, while the upper-cased key
     * is recorded as loaded.
     */
    private void createConfiguredSource(String key, String... requiredParams) {
        Class<?> clazz = adSourceClasses.get(key);
        if (clazz == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (!hasEmptyKey(requiredParams)) {
            AdSource adSource = null;
            try {
                adSource = (AdSource) clazz.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logw(null, clazz.getSimpleName() + StringDecoder.decode(""));
            }
            if (adSource != null) {
                adSources.put(adSource.getSourceType(), adSource);
                loadedSourceKeys.add(key.toUpperCase());
                LogUtils.logi(null, StringDecoder.decode("") + adSource.getClass().getSimpleName());
            }
        } else {
            LogUtils.logw(null, StringDecoder.decode("") + clazz.getSimpleName() + StringDecoder.decode(""));
        }
    }

    /**
     * Returns whether the factory built a real source for key. Example: params ("id", "") stop at
     * hasEmptyKey and return false without touching adSources, while ("id") reaches loadSource,
     * which stores a placeholder and returns false if the factory fails. verifySourceVersion only
     * returns true or throws, so a real source is always recorded unless a debug check throws
     * first.
     */
    private boolean loadSourceIfValid(String key, String... requiredParams) {
        if (!hasEmptyKey(requiredParams)) {
            boolean loaded = loadSource(key);
            if (loaded) {
                if (verifySourceVersion(key)) {
                    loadedSourceKeys.add(key.toUpperCase());
                }
            }
            return loaded;
        } else {
            return false;
        }
    }

    /**
     * The list parameter collects the names whose real source was built; initSources later passes
     * it to EventTracker.
     */
    private void addSourceIfLoaded(List<String> key, String sourceName,
                                   String... requiredParams) {
        if (loadSourceIfValid(sourceName, requiredParams)) {
            key.add(sourceName);
        }
    }

    /**
     * For each pending key whose entry is missing, a placeholder or a NoopAdSource, config IDs
     * come first from params. If params give none, they come from the cached config map, looked up
     * by upper-cased key. Only a non-empty ID list triggers loadSource. Keys that already have a
     * real source are only logged, with a separate error for an empty key.
     */
    private void loadPendingSources() {
        if (pendingSourceKeys != null && pendingSourceKeys.size() > 0) {
            for (String key : pendingSourceKeys) {
                LogUtils.logi(TAG, StringDecoder.decode("") + key);
                AdSource source = getAdSource(key);
                if (source == null || source instanceof PlaceholderAdSource || source instanceof NoopAdSource) {
                    List<String> configIDs = params.getKeysByAdSource(key);
                    if (configIDs == null || configIDs.size() == 0) {
                        Map<String, AdSourceIDConfig> cachedConfigIds = AdSourceConfigManager.getInstance().getCachedConfigIds();
                        AdSourceIDConfig config = cachedConfigIds.get(key.toUpperCase());
                        configIDs = config != null ? config.toList() : null;
                    }
                    if (configIDs != null && configIDs.size() > 0) {
                        if (loadSource(key)) {
                            loadedSourceKeys.add(key.toUpperCase());
                            LogUtils.logi(TAG, StringDecoder.decode("") + key + StringDecoder.decode(""));
                        } else {
                            LogUtils.logw(TAG, StringDecoder.decode("") + key + StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.loge(TAG, StringDecoder.decode("") + key + StringDecoder.decode(""));
                    }
                } else {
                    if (TextUtils.isEmpty(key)) {
                        LogUtils.loge(TAG, StringDecoder.decode(""));
                    } else {
                        LogUtils.logw(TAG, StringDecoder.decode("") + key + StringDecoder.decode(""));
                    }
                }
            }
        }
    }

    /**
     * SDK参数存在且当前不按自然用户处理时返回 true
     */
    private boolean needsNatureUserCheck() {
        // Null SDK params give false. With inner attribution on, AttributionManager decides;
        // otherwise the negated forceNatureUser flag does.
        if (SceneAdSdk.getParams() == null) {
            return false;
        }
        if (SceneAdSdk.getParams().isEnableInnerAttribution()) {
            return !AttributionManager.getInstance().isNatureUser();
        } else {
            return !SceneAdSdk.getParams().isForceNatureUser();
        }
    }

    /**
     * A null array or no arguments counts as nothing missing, so callers without required params
     * proceed. Example: ("a", null) returns true because TextUtils.isEmpty treats null as empty.
     */
    private boolean hasEmptyKey(String... key) {
        if (key == null || key.length == 0) {
            return false;
        }
        for (String k : key) {
            if (TextUtils.isEmpty(k)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifySourceVersion(String key) {
        // Checks run only in debug builds; release always passes. A missing current version
        // passes, but a current code below the limit code throws a RuntimeException naming the
        // limit, which aborts initSources.
        if (SceneAdSdk.isDebug()) {
            AdSourceRegistry.VersionInfo currentVersion = AdSourceRegistry.loadVersionInfo(key);
            AdSourceRegistry.VersionInfo limitVersion = AdSourceRegistry.getVersionInfo(key);
            if (currentVersion == null || currentVersion.getCode() >= limitVersion.getCode()) {
                return true;
            }
            throw new RuntimeException(StringDecoder.decode("") + key + StringDecoder.decode("") + limitVersion.getName());
        }
        return true;
    }

    public static AdSourceManager requireInstance() {
        // Unlike getInstance, this never creates the instance; it throws if getInstance has not
        // run yet.
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException(StringDecoder.decode(""));
    }

    private void initSources() {
        // Reuses the existing map when this runs again, keeping its identity; construction is the
        // caller in this class.
        if (adSources == null) {
            adSources = new HashMap<>();
        } else {
            adSources.clear();
        }

        // Exceptions here are printed and swallowed, so a failing service lookup does not stop the
        // source loads below.
        try {
            // 推啊狐自营广告源
            if (!TextUtils.isEmpty(params.getTuiaAppKey())) {
                LogUtils.logi(null, StringDecoder.decode(""));

                Object fox = ServiceLocator.getService(ITuiaAdService.class).generateTuiaFoxAdSource();
                // The service returns Object; only an AdSource is stored, keyed by its own source
                // type.
                if (fox instanceof AdSource) {
                    LogUtils.logi(null, StringDecoder.decode(""));
                    AdSource adSource = (AdSource) fox;
                    adSources.put(adSource.getSourceType(), adSource);
                } else {
                    LogUtils.logw(null, StringDecoder.decode(""));
                }
            } else {
                LogUtils.logi(null, StringDecoder.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Collects the names of sources that really loaded, in call order.
        List<String> cachingKeys = new ArrayList<>();

        // Each call loads one source only when every listed param is non-empty; a later loadSource
        // with the same key replaces the earlier map entry.
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getGdtAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getCsjAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getCsjMediationAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getMobvistaAppId(), params.getMobvistaAppKey());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getTongWanAppKey());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getAdTalkAppKey());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getKuaiShouAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getSigmobAppId(), params.getSigmobAppKey());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getPlbAppKey());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getVloveplayerAppId(), params.getVloveplayerApiKey());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getHongYiAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getMercuryMediaId(), params.getMercuryMediaKey());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getOneWayAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getTuiaAppKey());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getBaiduAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getWangMaiAppKey(), params.getWangMaiApptoken());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getKleinAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getMustangAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getInmobiAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getBingomobiAppId());
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getIqiyiAppId());
        // This call's required param is a constant rather than a value read from params.
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), StringDecoder.decode(""));
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getUmAppKey(), params.getUmAppSecret());
        // Not added to cachingKeys, unlike the loads around it.
        registerSourceClass(StringDecoder.decode(""), InitializedAdSource.class);
        addSourceIfLoaded(cachingKeys, StringDecoder.decode(""), params.getMobTechAppKey(), params.getMobTechAppSecret());

        EventTracker.forApplication(SceneAdSdk.getApplication()).cacheKeys(cachingKeys);

        // Preload sources are initialised here only when needsNatureUserCheck returns true;
        // otherwise this happens only when initReadySources is called directly.
        if (needsNatureUserCheck()) {
            initReadySources();
        }
    }

    /**
     * Instantiates clazz once and stores it under its getSourceType(); key only marks it as
     * loaded, and adSourceClasses is not written. A reflective failure is printed and nothing is
     * stored.
     */
    private void registerSourceClass(String key, Class<? extends AdSource> clazz) {
        AdSource adSource = null;
        try {
            adSource = clazz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (adSource != null) {
            adSources.put(adSource.getSourceType(), adSource);
            loadedSourceKeys.add(key.toUpperCase());
        }
    }

    /**
     * Always stores a value under key, using a placeholder when the factory fails, so getAdSource
     * is never null for a tried key; returns false only for the placeholder.
     */
    private boolean loadSource(String key) {
        AdSource source = createAdSource(key);
        adSources.put(key, source);
        return !(source instanceof PlaceholderAdSource);
    }

    /**
     * Walks the cached config map. For each key not yet in loadedSourceKeys and with a non-null
     * config, it gathers the non-empty appId, appKey and appSecret as required params. Because
     * empty fields are dropped rather than passed, hasEmptyKey never blocks these calls, and a
     * config with no fields gives an empty array, which also passes. Keys with a registered class
     * go through createConfiguredSource; the rest go through the factory.
     */
    public void loadConfiguredSources() {
        Map<String, AdSourceIDConfig> cachedConfigIds = AdSourceConfigManager.getInstance().getCachedConfigIds();
        for (String sourceKey : cachedConfigIds.keySet()) {
            // 没有加载过，但是有相关配置ID
            AdSourceIDConfig value = cachedConfigIds.get(sourceKey);
            if (!loadedSourceKeys.contains(sourceKey) && value != null) {
                List<String> requiredParams = new ArrayList<>();
                if (!TextUtils.isEmpty(value.appId)) {
                    requiredParams.add(value.appId);
                }
                if (!TextUtils.isEmpty(value.appKey)) {
                    requiredParams.add(value.appKey);
                }
                if (!TextUtils.isEmpty(value.appSecret)) {
                    requiredParams.add(value.appSecret);
                }
                String[] keys = requiredParams.toArray(new String[0]);
                // Debug-only logs of the raw config and of the collected params.
                if (SceneAdSdk.isDebug()) {
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + sourceKey + " " + value.toString());
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + sourceKey + " " + Arrays.toString(keys));
                }
                if (adSourceClasses.containsKey(sourceKey)) {
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                    createConfiguredSource(sourceKey, keys);
                } else {
                    LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode(""));
                    loadSourceIfValid(sourceKey, keys);
                }
            } else {
                LogUtils.logd(StringDecoder.decode(""), StringDecoder.decode("") + sourceKey + StringDecoder.decode(""));
            }
        }
    }

    /**
     * Never returns null: a factory miss is logged and replaced by a PlaceholderAdSource for key.
     */
    public AdSource createAdSource(String key) {
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(key);
        if (source != null) {
            LogUtils.logi(null, StringDecoder.decode("") + key);
        } else {
            LogUtils.loge(null, StringDecoder.decode("") + key
                    + StringDecoder.decode("")
                    + key
                    + StringDecoder.decode("") + key
                    + StringDecoder.decode("")
            );

            source = new PlaceholderAdSource(key);
        }

        return source;
    }

    /**
     * Null means the key was never tried; a PlaceholderAdSource means it was tried and failed.
     */
    public AdSource getAdSource(String key) {
        return adSources.get(key);
    }

    public List<AdSource> getAllAdSources() {
        // Returns a fresh list, so callers can modify it without changing adSources.
        return new ArrayList<>(adSources.values());
    }

    /**
     * 设置个性化推荐是否开启
     *
     * @param enable 个性化推荐是否开启
     */
    public void setPersonalEnable(boolean enable) {
        if (adSources == null) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }

        Collection<AdSource> sources = adSources.values();

        // Forwards the setting to every stored source, placeholders included.
        for (AdSource adSource : sources) {
            adSource.personalEnable(enable);
        }
    }

    /**
     * Initialises each preload source that is present but not ready. Readiness is rechecked under
     * a lock on the key string so that two threads do not both run init for it. The flag is set
     * even when sources are absent, so a source added later is not initialised by a later call.
     */
    public void initReadySources() {
        if (initialized) {
            return;
        }
        for (String key : preloadSourceKeys) {
            AdSource source = getAdSource(key);
            if (source != null && (!source.isReady())) {
                synchronized (key) {
                    if (!source.isReady()) {
                        source.init(SceneAdSdk.getApplication(), SceneAdSdk.getParams());
                    }
                }
            }
        }
        initialized = true;
    }

    /**
     * Replaces the pending list and loads from it at once; a null list fails in the log line
     * before any loading.
     */
    public void setPendingSourceKeys(List<String> sourceKeys) {
        this.pendingSourceKeys = sourceKeys;
        LogUtils.logw(null, StringDecoder.decode("") + Arrays.toString(pendingSourceKeys.toArray()));
        loadPendingSources();
    }
}

/*
 * Persists ad configuration and display counters as JSON strings in MMKV stores opened through
 * MmkvHelper, using fastjson to parse and serialize. Most load methods read a keyed string, parse
 * it, and on an exception send a ConfigCacheError carrying the raw text to AdStatisticsReporter;
 * every save method serializes, encodes and swallows any exception. The three counter snapshots
 * are written from a background thread via ThreadUtils while their loads run on the caller's
 * thread, and their loaders never return null, filling in empty ConcurrentHashMaps where needed.
 * Position configs live in their own store, the string map in another, and everything else in
 * storeName.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.obraren.sceneadsdk.adcore.ad.data.HighEcpmPositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.config.AdSourceIDConfig;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告缓存类
 */
public class AdConfigCache {


    /**
     * Name of the MMKV store holding per-position configs, each keyed by the caller's positionKey.
     */
    private static final String positionStoreName = StringDecoder.decode("");
    /**
     * Main store name; loadGlobalConfig and saveGlobalConfig also use it as the entry key inside
     * that same store.
     */
    private static final String storeName = StringDecoder.decode("");
    private static final String configKey = StringDecoder.decode("");

    /**
     * Serves both as the name of the string map's store and as its entry key within it.
     */
    private static final String stringMapKey = StringDecoder.decode("");
    private static final String adSourceKey = StringDecoder.decode("");
    private static final String highEcpmKey = StringDecoder.decode("");
    /**
     * Entry keys for the three counter snapshots, each read by a load method and written by the
     * matching saveAsync method.
     */
    private static final String positionCountsKey = StringDecoder.decode("");
    private static final String typeCountsKey = StringDecoder.decode("");
    private static final String sourceCountsKey = StringDecoder.decode("");

    /**
     * 加载各广告位的展示次数统计
     */
    @NonNull
    public static PositionShowCounts loadPositionCounts() {
        // Declared outside the try so the catch block can attach whatever raw text was read when
        // parsing fails.
        String positionCounts = null;
        PositionShowCounts positionShowCounts = null;
        try {
            // A store handle is opened on each call; this class keeps no handle between calls.
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            positionCounts = mmkv.decodeString(positionCountsKey);
            // A missing or empty string skips parsing and falls through to the fresh-object branch
            // below without any error report.
            if (!TextUtils.isEmpty(positionCounts)) {
                positionShowCounts = JSON.parseObject(positionCounts, PositionShowCounts.class);
            }
        } catch (Exception e) {
            // The report carries the raw stored text, which stays null if the failure happened
            // before decodeString returned.
            ConfigCacheError error = new ConfigCacheError();
            error.cacheContent = positionCounts;
            error.errorMessage = StringDecoder.decode("");
            AdStatisticsReporter.reportReportableBean(error);
        }
        // With no usable snapshot (missing, empty or unparsable), a new object starts at the
        // current time with an empty map.
        if (positionShowCounts == null) {
            positionShowCounts = new PositionShowCounts();
            positionShowCounts.creationTime = System.currentTimeMillis();
            positionShowCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        // A stored object that lacks the map field leaves it null, so this repair keeps the
        // promise that the returned map is never null.
        if (positionShowCounts.adPositionCurrentShowCountMap == null) {
            positionShowCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return positionShowCounts;
    }

    /**
     * 加载某个广告位的缓存配置
     */
    public static PositionConfigBean loadPositionConfig(String positionKey) {
        PositionConfigBean cachedPositionConfig = null;
        String positionConfigCache = null;
        try {
            MMKV mmkv = MmkvHelper.openMmkv(positionStoreName);
            positionConfigCache = mmkv.decodeString(positionKey, null);
            // A missing key returns null at once with no report; unlike the counter loaders, no
            // default object is built, so callers must handle null.
            if (positionConfigCache == null) {
                return null;
            }
            cachedPositionConfig = JSON.parseObject(positionConfigCache, PositionConfigBean.class);

        } catch (Exception e) {
            // This report also records the position key, tying a bad entry to its position.
            ConfigCacheError error = new ConfigCacheError();
            error.positionId = positionKey;
            error.cacheContent = positionConfigCache;
            error.errorMessage = StringDecoder.decode("");
            AdStatisticsReporter.reportReportableBean(error);
        }
        // Only a successfully parsed bean is flagged as coming from cache; after a parse failure
        // the result stays null.
        if (cachedPositionConfig != null) {
            cachedPositionConfig.setCache(true);
        }
        return cachedPositionConfig;
    }

    public static SourceShowCounts loadSourceCounts() {
        String sourceCounts = null;
        SourceShowCounts sourceShowCounts = null;
        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            sourceCounts = mmkv.decodeString(sourceCountsKey);
            // No emptiness check precedes parsing here; whether parsing yields null or throws, the
            // fallback below still produces a usable object.
            sourceShowCounts = JSON.parseObject(sourceCounts, SourceShowCounts.class);
        } catch (Exception e) {

            ConfigCacheError error = new ConfigCacheError();
            error.cacheContent = sourceCounts;
            error.errorMessage = StringDecoder.decode("");
            AdStatisticsReporter.reportReportableBean(error);
        }
        // Same fallback as loadPositionCounts: current timestamp and an empty per-source map.
        if (sourceShowCounts == null) {
            sourceShowCounts = new SourceShowCounts();
            sourceShowCounts.creationTime = System.currentTimeMillis();
            sourceShowCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCounts.todaySourcesShowCountMap == null) {
            sourceShowCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        return sourceShowCounts;
    }

    public static TypeShowCounts loadTypeCounts() {
        String typeCounts = null;
        TypeShowCounts typeShowCounts = null;
        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            typeCounts = mmkv.decodeString(typeCountsKey);
            typeShowCounts = JSON.parseObject(typeCounts, TypeShowCounts.class);
        } catch (Exception e) {

            ConfigCacheError error = new ConfigCacheError();
            error.cacheContent = typeCounts;
            error.errorMessage = StringDecoder.decode("");
            AdStatisticsReporter.reportReportableBean(error);
        }
        // A fresh object gets all three maps; the checks after it repair each map separately,
        // because a stored snapshot may lack any one of them.
        if (typeShowCounts == null) {
            typeShowCounts = new TypeShowCounts();
            typeShowCounts.creationTime = System.currentTimeMillis();
            typeShowCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCounts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.todayTypeShowCountMap == null) {
            typeShowCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.totalTypeShowCountMap == null) {
            typeShowCounts.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCounts.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return typeShowCounts;
    }

    public static Map<String, AdSourceIDConfig> loadAdSourceIds() {
        // This map is returned even on failure, so callers get an empty map rather than null;
        // errors here are swallowed without a report, unlike in the other loaders.
        Map<String, AdSourceIDConfig> adSourceIdConfigMap = new HashMap<>();
        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            String sourceIdListCache = mmkv.decodeString(adSourceKey);
            List<AdSourceIDConfig> adSourceIDConfigList = JSON.parseArray(sourceIdListCache, AdSourceIDConfig.class);

            if (adSourceIDConfigList != null) {
                // Keys are upper-cased platform names, and items with a null platform are dropped.
                // When two items share a platform after upper-casing, the later one wins: entries
                // "abc" then "ABC" leave only the second under "ABC".
                for (AdSourceIDConfig item : adSourceIDConfigList) {
                    String platform = item.platform;
                    if (platform != null) {
                        platform = platform.toUpperCase();
                        adSourceIdConfigMap.put(platform, item);
                    }
                }
            }
        } catch (Exception e) {
            // Ignore errors
        }
        return adSourceIdConfigMap;
    }

    public static HighEcpmPositionConfigBean loadHighEcpmConfig() {
        HighEcpmPositionConfigBean configBean = null;
        String highEcpmConfigCache = null;
        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            highEcpmConfigCache = mmkv.decodeString(highEcpmKey, null);
            // No default bean is built, so the result may be null and callers must check it.
            configBean = JSON.parseObject(highEcpmConfigCache, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {

            ConfigCacheError error = new ConfigCacheError();
            error.cacheContent = highEcpmConfigCache;
            error.errorMessage = StringDecoder.decode("");
            AdStatisticsReporter.reportReportableBean(error);
        }
        return configBean;
    }

    public static GlobalConfigBean loadGlobalConfig() {
        GlobalConfigBean globalConfigBean = null;
        String globalConfigCache = null;
        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            // The global config entry is keyed by the store name itself, matching the key used in
            // saveGlobalConfig.
            globalConfigCache = mmkv.decodeString(storeName, null);
            globalConfigBean = JSON.parseObject(globalConfigCache, GlobalConfigBean.class);
        } catch (Exception e) {

            ConfigCacheError error = new ConfigCacheError();
            error.cacheContent = globalConfigCache;
            error.errorMessage = StringDecoder.decode("");
            AdStatisticsReporter.reportReportableBean(error);
        }
        return globalConfigBean;

    }


    public static StrategyConfigBean loadConfig() {

        StrategyConfigBean strategyConfigBean = null;
        String strategyConfigCache = null;
        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            // Reads the strategy config under configKey; as with the other non-counter loaders,
            // the result may be null.
            strategyConfigCache = mmkv.decodeString(configKey, null);
            strategyConfigBean = JSON.parseObject(strategyConfigCache, StrategyConfigBean.class);
        } catch (Exception e) {
            ConfigCacheError error = new ConfigCacheError();
            error.cacheContent = strategyConfigCache;
            error.errorMessage = StringDecoder.decode("");
            AdStatisticsReporter.reportReportableBean(error);
        }
        return strategyConfigBean;
    }

    public static Map<String, String> loadStringMap() {
        Map<String, String> stringStringMap = null;
        String stringMapCache = null;
        try {
            // The string map uses its own store, opened under the same name that serves as its
            // entry key.
            MMKV mmkv = MmkvHelper.openMmkv(stringMapKey);
            stringMapCache = mmkv.decodeString(stringMapKey, null);
            // The anonymous TypeReference subclass keeps the HashMap<String, String> generic type
            // available so fastjson can build a typed map.
            stringStringMap = JSON.parseObject(stringMapCache, new TypeReference<HashMap<String, String>>() {

            });
        } catch (Exception e) {

            ConfigCacheError error = new ConfigCacheError();
            error.cacheContent = stringMapCache;
            error.errorMessage = StringDecoder.decode("");
            AdStatisticsReporter.reportReportableBean(error);
        }
        return stringStringMap;
    }

    public static void savePositionConfig(String positionKey, PositionConfigBean positionConfigBean) {
        try {
            MMKV mmkv = MmkvHelper.openMmkv(positionStoreName);
            // Written under the same positionKey that loadPositionConfig reads; a failure is
            // dropped silently, so a later load returns whatever was stored before.
            String s = JSON.toJSONString(positionConfigBean);
            mmkv.encode(positionKey, s);
        } catch (Exception e) {
            // Ignore errors
        }
    }

    public static void saveHighEcpmConfig(HighEcpmPositionConfigBean highEcpmPositionConfigBean) {
        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            String jsonString = JSON.toJSONString(highEcpmPositionConfigBean);
            mmkv.encode(highEcpmKey, jsonString);
        } catch (Exception e) {
            // Ignore errors
        }
    }

    public static void saveGlobalConfig(GlobalConfigBean globalConfigBean) {
        // Null beans and beans whose configs list is null or empty are not written, so an earlier
        // stored global config survives such a call.
        if (globalConfigBean == null) {
            return;
        }
        List<GlobalConfigBean.PositionTypeConfig> configs = globalConfigBean.configs;
        if (configs == null || configs.isEmpty()) {
            return;
        }

        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            String s = JSON.toJSONString(globalConfigBean);
            mmkv.encode(storeName, s);
        } catch (Exception e) {
            // Ignore errors
        }
    }

    public static void saveConfig(StrategyConfigBean strategyConfigBean) {
        // A null strategy config is ignored, keeping any earlier stored value.
        if (strategyConfigBean == null) {
            return;
        }
        try {
            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            String s = JSON.toJSONString(strategyConfigBean);
            mmkv.encode(configKey, s);
        } catch (Exception e) {
            // Ignore errors
        }
    }

    public static void saveStringMap(Map<String, String> appIdMap) {
        try {
            MMKV mmkv = MmkvHelper.openMmkv(stringMapKey);
            String mapString = JSON.toJSONString(appIdMap);
            mmkv.encode(stringMapKey, mapString);
        } catch (Exception e) {
            // Ignore errors
        }
    }

    public static void saveAsyncPositionCounts(PositionShowCounts counts) {
        // Serialization happens later on a background thread, so it sees the counts object as it
        // is at that moment, not as it was when this method was called. Nothing here orders two
        // queued saves; which one ends up stored depends on how ThreadUtils runs its tasks.
        ThreadUtils.runInBackground(() -> {
            try {
                MMKV mmkv = MmkvHelper.openMmkv(storeName);
                String s1 = JSON.toJSONString(counts);
                mmkv.encode(positionCountsKey, s1);
            } catch (Exception e) {
                // Ignore errors
            }
        });
    }

    public static void saveAsyncSourceCounts(SourceShowCounts sourceShowCounts) {
        // Same background pattern as saveAsyncPositionCounts, stored under sourceCountsKey.
        ThreadUtils.runInBackground(() -> {
            try {
                MMKV mmkv = MmkvHelper.openMmkv(storeName);
                String s = JSON.toJSONString(sourceShowCounts);
                mmkv.encode(sourceCountsKey, s);
            } catch (Exception e) {
                // Ignore errors
            }
        });
    }

    public static void saveAsyncTypeCounts(TypeShowCounts typeShowCounts) {
        // Same background pattern as saveAsyncPositionCounts, stored under typeCountsKey.
        ThreadUtils.runInBackground(() -> {
            try {
                MMKV mmkv = MmkvHelper.openMmkv(storeName);
                String s2 = JSON.toJSONString(typeShowCounts);
                mmkv.encode(typeCountsKey, s2);
            } catch (Exception e) {
                // Ignore errors
            }
        });
    }


    public static void saveAdSourceIds(String data) {
        // Null or empty input leaves the stored list unchanged.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        try {

            MMKV mmkv = MmkvHelper.openMmkv(storeName);
            // The incoming text passes through DataConverter before storage; loadAdSourceIds later
            // parses the stored text as a JSON array of AdSourceIDConfig.
            data = DataConverter.convert(data);
            mmkv.encode(adSourceKey, data);
        } catch (Exception e) {
            // Ignore errors
        }
    }

    public static class PositionShowCounts {
        /**
         * 数据保存时的时间戳（毫秒）
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 每个广告位当前的展示次数
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }

    /**
     * Per-source counterpart of PositionShowCounts, keyed by source string.
     */
    public static class SourceShowCounts {
        /**
         * 数据保存时的时间戳（毫秒）
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * 今日各个广告源已经展示次数
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
    }

    /**
     * Per-type counters keyed by integer type, split into two today maps and one all-time total
     * map.
     */
    public static class TypeShowCounts {
        /**
         * 数据保存时的时间戳（毫秒）
         */
        @JSONField(name = "creationTime")
        public long creationTime;

        /**
         * A second per-type today map, created and repaired by loadTypeCounts together with the
         * other two.
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
        /**
         * 今日各类型广告已经展示次数
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;


        /**
         * 总共各类型广告已经展示次数
         */
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
    }
}

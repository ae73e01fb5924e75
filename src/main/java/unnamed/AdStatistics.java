/*
 * Keeps ad-load counters by position type, by source type and by free text, each held in a cached
 * record that AdConfigCache loads on first use and saves asynchronously after every update. Each
 * record carries a creationTime, and the three private accessors compare it with the current time
 * through ServerClock.isSameSlot. When the slot has changed, they stamp the new time and swap in
 * empty daily maps, so every public read or write first rolls the counters over. recordLoad and
 * recordText increment the counts, and the getters read them, returning 0 for unknown keys. The
 * type record also keeps a cumulative map that rollover never clears.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.AbstractMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告请求统计类
 *
 */
public class AdStatistics {
    /**
     * INSTANCE is built once, when the JVM initializes this holder class. That happens on the
     * first call to instance(), so construction is lazy and needs no locking.
     */
    public static class SingletonHolder {
        private static final AdStatistics INSTANCE = new AdStatistics();

        private SingletonHolder() {}

        public static AdStatistics instance() {
            return INSTANCE;
        }
    }

    /**
     * Holds the per-text daily counts used by recordText, dump and getTextCount. It stays null
     * until textCounts() loads it.
     */
    private AdConfigCache.PositionShowCounts mPositionStats = null;

    /**
     * Loaded on first use by getSourceStats().
     */
    private AdConfigCache.SourceShowCounts mSourceStats;
    /**
     * Loaded on first use by getPositionStats(). It holds two daily maps and one cumulative map.
     */
    private AdConfigCache.TypeShowCounts mTypeStats;

    private AdStatistics() {}

    /**
     * Returns the live map, which callers change in place and then persist through mPositionStats.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> textCounts() {
        if (mPositionStats == null) {
            mPositionStats = AdConfigCache.loadPositionCounts();
        }

        long animationTime = mPositionStats.creationTime;
        // A creationTime outside the current slot means the stored counts belong to an earlier
        // period. They are dropped and counting restarts from empty.
        if (!ServerClock.isSameSlot(System.currentTimeMillis(), animationTime)) {
            mPositionStats.creationTime = System.currentTimeMillis();
            mPositionStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Covers a record whose map is null while it is still inside the current slot, so callers
        // never receive null.
        if (mPositionStats.adPositionCurrentShowCountMap == null) {
            mPositionStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }

        return mPositionStats.adPositionCurrentShowCountMap;
    }

    /**
     * Returns the source record after the same slot rollover, clearing only the daily per-source
     * map.
     */
    private AdConfigCache.SourceShowCounts getSourceStats() {
        if (mSourceStats == null) {
            mSourceStats = AdConfigCache.loadSourceCounts();
        }

        long animationTime = mSourceStats.creationTime;
        if (!ServerClock.isSameSlot(System.currentTimeMillis(), animationTime)) {
            mSourceStats.creationTime = System.currentTimeMillis();
            mSourceStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return mSourceStats;
    }

    /**
     * Returns the type record, despite the method's name. Rollover clears both daily maps but
     * leaves totalTypeShowCountMap, which is why getPositionOtherCount is cumulative.
     */
    private AdConfigCache.TypeShowCounts getPositionStats() {
        if (mTypeStats == null) {
            mTypeStats = AdConfigCache.loadTypeCounts();
        }

        long animationTime = mTypeStats.creationTime;
        if (!ServerClock.isSameSlot(System.currentTimeMillis(), animationTime)) {
            mTypeStats.creationTime = System.currentTimeMillis();
            mTypeStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            mTypeStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
        }

        return mTypeStats;
    }

    public static AdStatistics getInstance() {
        return SingletonHolder.instance();
    }

    /**
     * Counts one load for the loader's position type in three maps: today's count, today's count
     * excluding one source type, and the running total. It saves the type record, and then, if the
     * loader has a source, bumps that source's daily count and an all-sources total key and saves
     * the source record. Example: if type 3 stands at 4 today and 10 overall, one call leaves 5
     * and 11.
     */
    public void recordLoad(AdLoader adLoader) {
        int type = adLoader.getPositionType();

        // 统计各个推广位次数
        AdConfigCache.TypeShowCounts typeStats = getPositionStats();
        ConcurrentHashMap<Integer, Integer> todayTypeCounts = typeStats.todayTypeShowCountMap;
        ConcurrentHashMap<Integer, Integer> todayTypeCountsExcludeSource = typeStats.todayTypeShowCountMapExcludeBingomobi;

        // 统计广告的请求次数
        int currentCount = (!todayTypeCounts.isEmpty() && todayTypeCounts.containsKey(type) && todayTypeCounts.get(type) != null)
                ? (todayTypeCounts.get(type) + 1) : 1;
        // A missing or null entry counts as 0, so the first load of a type stores 1.
        todayTypeCounts.put(type, currentCount);

        // 排除某一来源类型后的请求次数
        if (adLoader.getSource() != null && !StringDecoder.decode("").equals(adLoader.getSource().getSourceType())) {
            // Skipped when the loader has no source or its source type equals the excluded
            // constant, so this map counts only loads from other sources.
            todayTypeCountsExcludeSource.put(type, (!todayTypeCountsExcludeSource.isEmpty() && todayTypeCountsExcludeSource.containsKey(type) && todayTypeCountsExcludeSource.get(type) != null)
                    ? (todayTypeCountsExcludeSource.get(type) + 1) : 1);
        }

        // This map is never reset by rollover and keeps growing across slots.
        ConcurrentHashMap<Integer, Integer> totalTypeCounts = typeStats.totalTypeShowCountMap;
        int totalCount = (!totalTypeCounts.isEmpty() && totalTypeCounts.containsKey(type) && totalTypeCounts.get(type) != null)
                ? (totalTypeCounts.get(type) + 1) : 1;
        totalTypeCounts.put(type, totalCount);

        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + currentCount);
        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + type + StringDecoder.decode("") + totalCount);
        // Saved only after all in-memory changes, so the persisted record reflects this load.
        AdConfigCache.saveAsyncTypeCounts(typeStats);

        AdSource adSource = adLoader.getSource();
        if (adSource != null) {
            String sourcesType = adSource.getSourceType();

            // 统计各个平台次数
            AdConfigCache.SourceShowCounts sourceStats = getSourceStats();
            ConcurrentHashMap<String, Integer> todaySourcesCount = sourceStats.todaySourcesShowCountMap;

            int sourceCount = (!todaySourcesCount.isEmpty() && todaySourcesCount.containsKey(sourcesType) && todaySourcesCount.get(sourcesType) != null)
                    ? (todaySourcesCount.get(sourcesType) + 1) : 1;
            // Both values are computed before either put. Example: a source at 2 with a total at 7
            // becomes 3 and 8.
            int currentTotalCount = (!todaySourcesCount.isEmpty() && todaySourcesCount.containsKey(StringDecoder.decode("")) && todaySourcesCount.get(StringDecoder.decode("")) != null)
                    ? (todaySourcesCount.get(StringDecoder.decode("")) + 1) : 1;
            todaySourcesCount.put(StringDecoder.decode(""), currentTotalCount);// 不区分平台的总共加载次数
            todaySourcesCount.put(sourcesType, sourceCount);

            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + currentTotalCount);
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + sourcesType + StringDecoder.decode("") + sourceCount);
            AdConfigCache.saveAsyncSourceCounts(sourceStats);
        }
    }

    /**
     * 按文本记录当天的次数
     */
    public void recordText(String text) {
        // ConcurrentHashMap rejects null keys, so a null text is ignored instead of throwing.
        if (text == null) {
            return;
        }

        ConcurrentHashMap<String, Integer> animationTime = textCounts();

        int count = (!animationTime.isEmpty() && animationTime.containsKey(text) && animationTime.get(text) != null) ? (animationTime.get(text) + 1) : 1;
        animationTime.put(text, count);

        LogUtils.logi(StringDecoder.decode(""), text + StringDecoder.decode("") + count);
        // mPositionStats is non-null here because textCounts() has just loaded it.
        AdConfigCache.saveAsyncPositionCounts(mPositionStats);
    }

    /**
     * 当天该推广位类型的请求次数
     */
    public int getPositionLoadCount(int positionType) {
        AdConfigCache.TypeShowCounts typeStats = getPositionStats();

        // Reads the daily map, so right after a slot rollover this returns 0.
        ConcurrentHashMap<Integer, Integer> animationTime = typeStats.todayTypeShowCountMap;
        if (!animationTime.isEmpty() && animationTime.containsKey(positionType) && animationTime.get(positionType) != null) {
            return animationTime.get(positionType);
        }
        return 0;
    }

    /**
     * 当天该推广位类型排除某一来源类型后的请求次数
     */
    public int getPositionValidCount(int positionType) {
        AdConfigCache.TypeShowCounts typeStats = getPositionStats();

        // Counts only loads whose source was present and not the excluded type, as recorded by
        // recordLoad.
        ConcurrentHashMap<Integer, Integer> animationTime = typeStats.todayTypeShowCountMapExcludeBingomobi;
        if (!animationTime.isEmpty() && animationTime.containsKey(positionType) && animationTime.get(positionType) != null) {
            return animationTime.get(positionType);
        }
        return 0;
    }

    /**
     * 当天不区分平台的总共加载次数
     */
    public int getDefaultSourceCount() {
        // Reads the all-sources total key that recordLoad increments on each load that has a
        // source.
        return getSourceCount(StringDecoder.decode(""));
    }

    /**
     * 当天某个来源类型的请求次数
     */
    public int getSourceCount(String sources) {
        AdConfigCache.SourceShowCounts sourceStats = getSourceStats();

        ConcurrentHashMap<String, Integer> animationTime = sourceStats.todaySourcesShowCountMap;
        if (!animationTime.isEmpty() && animationTime.containsKey(sources) && animationTime.get(sources) != null) {
            return animationTime.get(sources);
        }
        return 0;
    }


    /**
     * 该推广位类型不按天清零的累计请求次数
     */
    public int getPositionOtherCount(int type) {
        AdConfigCache.TypeShowCounts typeStats = getPositionStats();

        // Reads the cumulative map that rollover leaves intact.
        ConcurrentHashMap<Integer, Integer> animationTime = typeStats.totalTypeShowCountMap;
        if (!animationTime.isEmpty() && animationTime.containsKey(type) && animationTime.get(type) != null) {
            return animationTime.get(type);
        }
        return 0;
    }


    /**
     * Produces one line per text key with its count, each followed by a blank line.
     * ConcurrentHashMap gives no iteration order.
     */
    public String dump() {
        StringBuilder sb = new StringBuilder();

        ConcurrentHashMap<String, Integer> animationTime = textCounts();
        // The key set of a ConcurrentHashMap stays usable while recordText runs concurrently. A
        // key whose get returns null is skipped.
        for (String key : ((AbstractMap<String, Integer>) animationTime).keySet()) {
            Integer value = animationTime.get(key);
            if (value != null) {
                sb.append(key).append(StringDecoder.decode("")).append(value).append("\n").append("\n");
            }
        }

        return sb.toString();
    }

    public int getTextCount(String text) {
        ConcurrentHashMap<String, Integer> animationTime = textCounts();
        if (!animationTime.isEmpty() && animationTime.containsKey(text) && animationTime.get(text) != null) {
            return animationTime.get(text);
        }
        return 0;
    }
}

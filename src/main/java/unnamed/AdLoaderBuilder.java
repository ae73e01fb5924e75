/*
 * Builds the ad loaders for one ad position and links them into a layered loading chain.
 * createAdLoader picks a loader for one source by trying two factories and then falling back to
 * SceneAdProvider; createLoaderForItem resolves the source by platform name, configures the loader
 * and turns that fallback into null. buildStratifyChain first gathers the bid configs into a
 * single bid strategy, then turns the regular configs into a linked list of chain nodes, one per
 * run of equal priority, each pointing at that bid strategy. AdLimitChecker's three checks run in
 * a fixed order for every candidate, and a reached limit keeps the loader out of the chain.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.loader.config.GlobalConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * 构造加载链
 */
public class AdLoaderBuilder {

    /**
     * Never returns null: the first factory that yields a non-null loader wins, and when neither
     * does, a SceneAdProvider is built. createLoaderForItem relies on that last case to detect an
     * unsupported source through an instanceof check.
     */
    public static AdLoader createAdLoader(Context context,
                                          AdSource adSource,
                                          PositionConfigBean.PositionConfigItem adPositionConfigItem,
                                          IAdListener adListener,
                                          AdWorkerParams mAdWorkerParams,
                                          String positionKey) {
        AdLoader adLoader;
        //构造不同的adloader
        adLoader = AdLoaderFactory3.createLoader(context, adSource, adPositionConfigItem, adListener, mAdWorkerParams, positionKey);
        // The order is a priority: AdLoaderFactory3 is asked first, so a source both factories can
        // build always gets the AdLoaderFactory3 loader.
        if (adLoader != null) {
            return adLoader;
        }
        adLoader = AdComponentLoaderFactory.createLoader(context, adSource, adPositionConfigItem, adListener, mAdWorkerParams, positionKey);
        if (adLoader != null) {
            return adLoader;
        }
        // The fallback carries the same arguments as the factories, so it still has a statistics
        // bean that the caller can report against.
        return new SceneAdProvider(context, adSource, adPositionConfigItem, adListener, mAdWorkerParams, positionKey);
    }

    /**
     * 构造分层加载链
     */
    public static AdLoaderStratifyGroup buildStratifyChain(String sessionId, boolean isOnlyLoader, Context context,
                                                           AdWorker targetWorker,
                                                           String positionKey,
                                                           PositionConfigBean positionConfigBean,
                                                           IAdListener adListener,
                                                           AdWorkerParams adWorkerParams,
                                                           SceneAdRequest sceneAdRequest,
                                                           long requestConfigTimeCost) {
        // Set only in normal mode (isOnlyLoader false); it holds every accepted ECPM-capable bid
        // loader and becomes the prefix strategy of each regular layer node.
        NormalAdStrategy lastStrategy = null; //前置分层配置
        //当前广告位类型
        int adPositionType = positionConfigBean.getAdPositionType();
        // Timing settings come per ad position type, so every loader and node built in this call
        // shares the same cache expiry and wait time.
        GlobalConfigBean.PositionTypeConfig configData = AdConfigManager.getInstance().getPositionTypeConfig(adPositionType);
        // This value is handed unchanged to every loader through createLoaderForItem as its cache
        // expire time.
        int cacheExpireTime = configData.a;
        // This value is set as the stratify wait time on the bid strategy and on every layer node
        // created below.
        int stratifyWaitTime = configData.d;
        // 遍历竞价列表(第一层)
        PreloadBidStrategy prefixChain = null; //前置分层配置
        // First pass: bid configs are not grouped by priority, they all go into one strategy whose
        // request params use priority 0.
        ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = positionConfigBean.getBidConfigs();
        for (PositionConfigBean.PositionConfigItem positionConfigItem : bidConfigs) {

            // A null result means either the platform has no registered AdSource or only the
            // SceneAdProvider fallback could be built; both cases were already reported inside
            // createLoaderForItem.
            AdLoader adLoader = createLoaderForItem(sessionId, context, positionConfigItem, adListener, adWorkerParams,
                    sceneAdRequest, requestConfigTimeCost, positionKey,
                    targetWorker, cacheExpireTime); //创建adloader
            if (adLoader == null) {
                String adPlatform = positionConfigItem.getAdPlatform();
                LogUtils.loge(null, StringDecoder.decode("") + adPlatform);
                LogUtils.loge(null, adPlatform + StringDecoder.decode(""));
                continue;
            }
            LogUtils.logi(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), positionConfigItem.getAdId());

            //检查各种限制
            AdLimitChecker adLimitChecker = new AdLimitChecker();
            // The three limit checks form an else-if chain, so only the first limit reached is
            // reported: code 1 total, 2 position type, 3 platform. A loader hitting any limit is
            // simply not added, and the loop moves on.
            if (adLimitChecker.isTotalLimitReached(positionConfigItem)) {
                // The statistics bean of the rejected loader carries the report, which is why the
                // loader is created before the limits are checked.
                AdStatisticsReporter.reportLimitReached(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (adLimitChecker.isPositionLimitReached(positionConfigItem)) {
                AdStatisticsReporter.reportLimitReached(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                //检查该平台(渠道)是否达到最大限制
            } else if (adLimitChecker.isPlatformLimitReached(positionConfigItem)) {
                AdStatisticsReporter.reportLimitReached(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                // Inside this branch, a loader whose isSupportCalculateECPM is false is dropped
                // with no log or report, because a bid strategy compares loaders by ECPM.
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                //判断是否支持ecmp比较
                if (adLoader.isSupportCalculateECPM()) {
                    //创建竞价分层类
                    AdRequestParams adRequestParams = new AdRequestParams();
                    // A new params object is built for every accepted bid loader, but only the
                    // first one is used, when the strategy is created; later ones are discarded.
                    adRequestParams.setTargetWorker(targetWorker);
                    adRequestParams.setPriority(0);
                    adRequestParams.setPositionKey(positionKey);
                    adRequestParams.setAdListener(adListener);
                    adRequestParams.setContext(context);
                    adRequestParams.setAdWorkerParams(adWorkerParams);
                    adRequestParams.setStgId(positionConfigBean.getStgId());
                    adRequestParams.setAdPositionType(adPositionType);
                    adRequestParams.setSessionId(sessionId);

                    // The two modes build different strategy types: preload mode fills
                    // prefixChain, normal mode fills lastStrategy, so at most one of the two is
                    // ever non-null.
                    if (isOnlyLoader) {
                        //不支持预加载的adLoader不加入
                        if (!adLoader.isSupportPreLoad()) {

                            // In preload mode a bid loader that cannot preload is skipped
                            // entirely, so it gets no limit report beyond what already happened
                            // above.
                            LogUtils.loge(null, StringDecoder.decode("") + positionConfigItem.getAdPlatform());
                            continue;
                        }
                        // Lazily created on the first accepted loader, so an empty or fully
                        // filtered bid list leaves prefixChain null and the layer nodes get a null
                        // prefix.
                        if (prefixChain == null) {
                            prefixChain = new PreloadBidStrategy(adRequestParams);
                            prefixChain.setStratifyWaitTime(stratifyWaitTime);
                        }
                        // 添加为子节点
                        prefixChain.addAdLoader(adLoader);
                        // 设置分层最优类型等待时间
                        adLoader.getStatisticsAdBean().setStratifyBestWaiting(prefixChain.getStratifyBestWaiting());
                    } else {
                        // Same lazy creation as the preload branch; all later ECPM-capable loaders
                        // join this one NormalAdStrategy.
                        if (lastStrategy == null) {
                            //如果没创建,就创建并使用,否则用原有的数据继续给分层链添加数据
                            lastStrategy = new NormalAdStrategy(adRequestParams);
                            lastStrategy.setStratifyWaitTime(stratifyWaitTime);
                        }

                        lastStrategy.addAdLoader(adLoader);
                        // Each loader records the strategy's best-wait value in its statistics
                        // bean right after joining, so the bean reflects the strategy it actually
                        // belongs to.
                        adLoader.getStatisticsAdBean().setStratifyBestWaiting(lastStrategy.getStratifyBestWaiting());
                    }

                }
            }

        }
        ////////////////后置分层数据创建
        AbstractAdChain nextStratifyHead = null; //后置分层头部
        // Together with nextStratifyHead this forms a singly linked list; the tail is kept so a
        // new node can be appended without walking the list.
        AbstractAdChain nextStratifyTail = null; //后置分层尾部
        // Holds the priority of the node currently at the tail; a differing priority opens a new
        // node. Starting at -1 means the first accepted item normally opens the head node.
        int lastPosiotionType = -1; //上一个分层的优先级
        // 遍历普通层
        ArrayList<PositionConfigBean.PositionConfigItem> adConfig = positionConfigBean.getAdConfig();
        // Second pass: regular configs become layer nodes in config order, and each node's prefix
        // strategy is the bid strategy built above.
        for (PositionConfigBean.PositionConfigItem positionConfigItem : adConfig) {
            Double adEcpm = positionConfigItem.getThirdEcpm();
            // Filtering happens before any loader is created, so skipped items produce no reports.
            // Example: lowestEcmp 50.0 skips an item with ECPM 50.0 or 30.0, keeps one with 50.1,
            // and always keeps an item whose ECPM is null.
            if (targetWorker.isFillHighEcpmMode() && targetWorker.getLowestEcmp() != null) {
                //当填充模式下,且lowestEcmp不为null的情况下,并且当前的ecpm不大于lowestEcmp,则过滤
                if (adEcpm != null && targetWorker.getLowestEcmp() >= adEcpm) {
                    continue;
                }
            }

            //创建分层的adloader
            AdLoader adLoader = createLoaderForItem(sessionId, context, positionConfigItem, adListener, adWorkerParams,
                    sceneAdRequest, requestConfigTimeCost, positionKey,
                    targetWorker, cacheExpireTime); // 后置分层

            // Unlike the bid pass, preload capability is checked here before the limit checks, so
            // in preload mode an unsupported loader never reaches the limit reports.
            if (adLoader == null) {
                LogUtils.loge(null, StringDecoder.decode("") + positionConfigItem.getAdPlatform());
                continue;
            }

            //如果是预加载模式，不支持预加载的过滤
            if (isOnlyLoader && !adLoader.isSupportPreLoad()) {

                LogUtils.loge(null, StringDecoder.decode("") + positionConfigItem.getAdPlatform());
                continue;
            }

            // 打印广告bean信息日志
            LogUtils.logi(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            LogUtils.logi(StringDecoder.decode(""), positionConfigItem.getAdId());

            //检查各种限制
            AdLimitChecker adLimitChecker = new AdLimitChecker();
            // Same ordered limit checks as the bid pass, reporting codes 1, 2 and 3 for the first
            // limit reached.
            if (adLimitChecker.isTotalLimitReached(positionConfigItem)) {
                AdStatisticsReporter.reportLimitReached(adLoader.getStatisticsAdBean(), 1);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            } else if (adLimitChecker.isPositionLimitReached(positionConfigItem)) {
                AdStatisticsReporter.reportLimitReached(adLoader.getStatisticsAdBean(), 2);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                //检查该平台(渠道)是否达到最大限制
            } else if (adLimitChecker.isPlatformLimitReached(positionConfigItem)) {
                AdStatisticsReporter.reportLimitReached(adLoader.getStatisticsAdBean(), 3);
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                // Defaults to no show-count recording; it is switched on only when the per-key
                // display cap below applies to this item.
                adLoader.setNeedRecordShowCount(false);

                // 检查adload是否已经达到本身pos上的广告渲染次数
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                // 获取计数key
                String recordShowCountKey = positionConfigItem.getRecordShowCountKey();
                // The display cap applies only when all three hold: the item has a count key, the
                // bean's ecpmLimit is not Integer.MAX_VALUE, and the item's ECPM is non-null and
                // at least ecpmLimit.
                if (recordShowCountKey == null) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                } else {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + recordShowCountKey);
                    int ecpmLimit = positionConfigBean.getEcpmLimit();
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + ecpmLimit);
                    // Integer.MAX_VALUE works as the marker for no ECPM threshold, so the display
                    // cap is skipped and recording stays off.
                    if (ecpmLimit == Integer.MAX_VALUE) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adEcpm);
                        if (adEcpm != null) {
                            // Only items at or above the threshold are capped; cheaper ones pass
                            // without any count check.
                            if (adEcpm >= ecpmLimit) {
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                int maxShowCount = positionConfigItem.getMaxShowCount();
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + maxShowCount);
                                // The stored count for this key is compared against the item's
                                // maxShowCount. Example: ecpmLimit 100, item ECPM 120,
                                // maxShowCount 3, stored count 3 means 3 >= 3, so the item is
                                // dropped with code 4.
                                int showCount = AdStatistics.getInstance().getTextCount(recordShowCountKey);
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + showCount);
                                // Set before the cap test, so the flag is on for every loader that
                                // reaches the cap check, including one that is dropped just after.
                                adLoader.setNeedRecordShowCount(true);
                                //已达到该计数key的最大展示次数,则丢弃
                                if (showCount >= maxShowCount) {
                                    AdStatisticsReporter.reportLimitReached(adLoader.getStatisticsAdBean(), 4);
                                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                    // Skipping here keeps the loader out of every layer node, the
                                    // same result as hitting limits 1 to 3.
                                    continue;
                                }
                            } else {
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            }
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    }
                }

                LogUtils.logi(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                LogUtils.logi(StringDecoder.decode(""),
                        StringDecoder.decode(""));
                //当前分层优先级
                int priorityS = positionConfigItem.getPriorityS();

                // Nodes group consecutive items of equal priority, not all items of one priority.
                // Example: priorities 1, 1, 2, 1 in config order give three nodes holding [1, 1],
                // [2] and [1].
                if (lastPosiotionType != priorityS) {
                    //记下最后一次的分层优先级
                    lastPosiotionType = priorityS;
                    //广告渲染的结构,入参
                    AdRequestParams adRequestParams = new AdRequestParams();
                    adRequestParams.setTargetWorker(targetWorker);
                    // The node's params carry the item's priority, unlike the bid strategy and the
                    // placeholder node, which both use 0.
                    adRequestParams.setPriority(priorityS);
                    adRequestParams.setPositionKey(positionKey);
                    adRequestParams.setAdListener(adListener);
                    adRequestParams.setContext(context);
                    adRequestParams.setAdWorkerParams(adWorkerParams);
                    adRequestParams.setStgId(positionConfigBean.getStgId());
                    adRequestParams.setSessionId(sessionId);
                    adRequestParams.setAdPositionType(adPositionType);
                    AbstractAdChain tmpStratifyChain;
                    // Preload mode builds CacheModeAdChain nodes tied to prefixChain; normal mode
                    // builds AdShowHandler nodes tied to lastStrategy. Every node gets the same
                    // prefix object, which may be null.
                    if (isOnlyLoader) {
                        tmpStratifyChain = new CacheModeAdChain(adRequestParams);
                        //将前置竞价策略给该分层做依赖
                        tmpStratifyChain.setPrefixStrategy(prefixChain);
                        tmpStratifyChain.setStratifyWaitTime(stratifyWaitTime);
                    } else {
                        tmpStratifyChain = new AdShowHandler(adRequestParams);
                        tmpStratifyChain.setPrefixStrategy(lastStrategy);
                        tmpStratifyChain.setStratifyWaitTime(stratifyWaitTime);

                    }
                    // 第一次初始化头部节点为tmpChain
                    if (nextStratifyHead == null) {
                        // The first node becomes the head returned to the caller; later nodes are
                        // reached only through setNextChain links.
                        nextStratifyHead = tmpStratifyChain;  //头部
                    } else {
                        // 挂在链表尾部
                        nextStratifyTail.setNextChain(tmpStratifyChain);  //尾部
                    }
                    // The tail moves to the new node so that the addAdLoader call below puts the
                    // current item into it.
                    nextStratifyTail = tmpStratifyChain;
                }
                // 添加为子节点
                nextStratifyTail.addAdLoader(adLoader);
                // Records the best-wait value of the node the loader was just added to, matching
                // what the bid pass does for its strategy.
                adLoader.getStatisticsAdBean().setStratifyBestWaiting(nextStratifyTail.getStratifyBestWaiting());
            }
        }

        // 普通分层为空 ,但是前置竞价策略不为null
        if ((nextStratifyHead == null) && (prefixChain != null || lastStrategy != null)) {
            // 创建一个空策略,防止前置分层竞价策略丢失
            AdRequestParams adRequestParams = new AdRequestParams();
            // When every regular config was filtered out, only a node can carry the bid strategy,
            // so a node with no loaders is created just to hold it as its prefix.
            adRequestParams.setTargetWorker(targetWorker);
            adRequestParams.setPriority(0);
            adRequestParams.setPositionKey(positionKey);
            adRequestParams.setAdListener(adListener);
            adRequestParams.setContext(context);
            adRequestParams.setAdWorkerParams(adWorkerParams);
            adRequestParams.setStgId(positionConfigBean.getStgId());
            adRequestParams.setSessionId(sessionId);
            adRequestParams.setAdPositionType(adPositionType);

            AbstractAdChain dummyStrategy;
            // In either mode this branch always creates the placeholder: only the strategy of the
            // current mode can be non-null, and the outer condition ensures one is.
            if (isOnlyLoader) {
                if (prefixChain != null) {
                    dummyStrategy = new CacheModeAdChain(adRequestParams);
                    dummyStrategy.setPrefixStrategy(prefixChain);
                    nextStratifyHead = dummyStrategy;
                }

            } else {
                if (lastStrategy != null) {
                    dummyStrategy = new AdShowHandler(adRequestParams);
                    dummyStrategy.setPrefixStrategy(lastStrategy);
                    nextStratifyHead = dummyStrategy;
                }
            }
        }

        // Null when no regular node was built and no bid strategy exists; otherwise the head of
        // the node list.
        return nextStratifyHead;
    }

    /**
     * 创建AdLoader
     */
    private static AdLoader createLoaderForItem(String sessionId,
                                                Context context,
                                                PositionConfigBean.PositionConfigItem adPositionConfigItem,
                                                IAdListener adListener,
                                                AdWorkerParams adWorkerParams,
                                                SceneAdRequest sceneAdRequest, long requestTime,
                                                String positionKey, AdWorker targetWorker,
                                                int cacheExpireTime) {
        String adPlatform = adPositionConfigItem.getAdPlatform();
        // The platform name from the config is the only key used to find the source; an unknown
        // name ends here.
        AdSource adSource = AdSourceManager.requireInstance().getAdSource(adPlatform);
        if (adSource == null) {
            LogUtils.loge(null, StringDecoder.decode("") + adPlatform);
            // The placeholder source and provider exist only to get a statistics bean for
            // reporting error 501; neither is returned or kept.
            AdSource tmpAdSource = new PlaceholderAdSource(adPlatform);
            SceneAdProvider sceneAdProvider = new SceneAdProvider(context, tmpAdSource, adPositionConfigItem, adListener, adWorkerParams, positionKey);
            AdStatisticsReporter.reportError(sceneAdProvider.getStatisticsAdBean(), 501, StringDecoder.decode(""));
            return null;
        }

        // createAdLoader never returns null, so the setter calls below need no null check.
        AdLoader adLoader = createAdLoader(context, adSource, adPositionConfigItem, adListener, adWorkerParams, positionKey); //创建不同的adloader
        // All setters run before the fallback check, so the statistics bean already carries the
        // session id when error 502 is reported.
        adLoader.setSceneAdRequest(sceneAdRequest);
        adLoader.setRequestConfigTimeCost(requestTime);
        adLoader.setTargetWorker(targetWorker);
        adLoader.setSessionId(sessionId);
        adLoader.setCacheExpireTime(cacheExpireTime);
        adLoader.getStatisticsAdBean().setSessionId(sessionId);
        // A SceneAdProvider here means neither factory built a loader for this source, so it is
        // reported as error 502 and treated as unusable.
        if (adLoader instanceof SceneAdProvider) {
            AdStatisticsReporter.reportError(adLoader.getStatisticsAdBean(), 502, StringDecoder.decode(""));
            return null;
        }
        return adLoader;
    }


    /**
     * Three stateless checks that read the global limit config from AdConfigManager and current
     * counts from AdStatistics; buildStratifyChain calls them in the order total, position,
     * platform.
     */
    public static class AdLimitChecker {

        public boolean isTotalLimitReached(PositionConfigBean.PositionConfigItem adPositionConfigItem) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // 先检查广告源是否达到最大广告渲染次数
            String adPlatform = adPositionConfigItem.getAdPlatform();
            // One platform name is exempt from the total check and always gets false here.
            if (adPlatform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.LimitConfig limitControlConfig = AdConfigManager.getInstance().getAdLimitConfig();
            if (limitControlConfig != null) {
                GlobalConfigBean.LimitConfig.LimitCounts config = limitControlConfig.getCounts();
                if (config != null) {
                    // A value of 0 or less turns this check off.
                    int limitTotalCount = config.a;
                    if (limitTotalCount > 0) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + limitTotalCount);
                        int maxTotalAdCount = AdStatistics.getInstance().getDefaultSourceCount();
                        int nowTotalShowCount = AdStatistics.getInstance().getSourceCount(StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + maxTotalAdCount);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + nowTotalShowCount);
                        // The check compares a difference of two stored counts against the limit.
                        // Example: default source count 30 and decoded-key count 5 give 25; with
                        // limit 20, 25 >= 20 returns true.
                        int tmpTotalCount = maxTotalAdCount - nowTotalShowCount;
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + tmpTotalCount);
                        if (tmpTotalCount >= limitTotalCount) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            // Also reached when the limit config or its counts are null, so missing configuration
            // never blocks a loader.
            return false;
        }

        /**
         * Unlike the total check, this one returns false unless the config, its counts and its
         * enabled switch are all present and on.
         */
        public boolean isPositionLimitReached(PositionConfigBean.PositionConfigItem adPositionConfigItem) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = adPositionConfigItem.getAdPlatform();
            // The position type is read from the item itself, not from the position bean used by
            // buildStratifyChain.
            int adPositionType = adPositionConfigItem.getAdPositionType();
            // The same platform exemption as the total check applies here.
            if (adPlatform.equals(StringDecoder.decode(""))) {
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            GlobalConfigBean.LimitConfig adLimitConfig = AdConfigManager.getInstance().getAdLimitConfig();
            //空配置
            if (adLimitConfig == null) {
                return false;
            }
            // 是否配置限制
            if (adLimitConfig.getCounts() == null) {
                return false;
            }
            // 总的限制开关
            if (!adLimitConfig.isEnabled()) {
                //如果开关值是false,那么不需要限制
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                return false;
            }
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            // The stored valid count for this position type is what gets compared against the
            // configured daily limit.
            int adCount = AdStatistics.getInstance().getPositionValidCount(adPositionType);
            //key是广告位类型,value是限制次数
            Map<Integer, Integer> positionLimitMapPerDay = adLimitConfig.getPositionTypeLimits();
            // A position type missing from the map, or mapped to null, is never limited.
            if (positionLimitMapPerDay.containsKey(adPositionType)) {
                //广告位限制的总次数
                Integer limitCount = positionLimitMapPerDay.get(adPositionType);
                if (limitCount != null) {
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + limitCount);
                    LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode("") + adCount);
                    //如果有限制,且拉取次数大于等于限制次数
                    if (limitCount > 0) {
                        // Only a positive limit counts. Example: limit 10 with 10 stored counts
                        // returns true, limit 10 with 9 returns false, and a limit of 0 never
                        // blocks.
                        if (adCount >= limitCount) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        }
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));
                    }
                }
            } else {
                //如果未找到该广告位
                LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPositionType + StringDecoder.decode(""));

            }
            return false;
        }


        public boolean isPlatformLimitReached(PositionConfigBean.PositionConfigItem adPositionConfigItem) {
            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
            String adPlatform = adPositionConfigItem.getAdPlatform();
            // Unlike the position check, this one ignores the enabled switch and depends only on
            // counts being present.
            GlobalConfigBean.LimitConfig adLimitConfig = AdConfigManager.getInstance().getAdLimitConfig();
            if (adLimitConfig != null) {
                GlobalConfigBean.LimitConfig.LimitCounts config = adLimitConfig.getCounts();
                if (config != null) {
                    int limCount;
                    // The platform name selects one of four count fields as the limit; the first
                    // matching name wins.
                    if (adPlatform.equals(StringDecoder.decode(""))) {
                        limCount = config.b;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        limCount = config.c;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        limCount = config.d;
                    } else if (adPlatform.equals(StringDecoder.decode(""))) {
                        limCount = config.e;
                    } else {
                        // Any other platform gets -1, which the check below treats as having no
                        // limit.
                        limCount = -1;
                    }
                    if (limCount > 0) {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode("") + limCount);
                        // The stored count for this platform's own name is compared with the
                        // selected limit. Example: limit 5 with 5 stored counts returns true, with
                        // 4 returns false.
                        int depositCount = AdStatistics.getInstance().getSourceCount(adPlatform);
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + depositCount);
                        if (depositCount >= limCount) {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                            return true;
                        } else {
                            LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode("") + adPlatform + StringDecoder.decode(""));
                        }
                    } else {
                        LogUtils.logi(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
            // Missing config or counts, or a non-positive limit, all end in false, so the loader
            // stays eligible.
            return false;
        }

        /**
         * The private constructor leaves instances to be created only from inside AdLoaderBuilder,
         * as buildStratifyChain does once per config item.
         */
        private AdLimitChecker() {
        }
    }
}

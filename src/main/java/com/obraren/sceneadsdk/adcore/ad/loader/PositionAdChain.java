package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdParams;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import unnamed.AdLoaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * The loaders of one worker: the position config (from AdConfigManager: the server's, else the cached one) gives the items; bidding
 * items come first, highest eCPM first, then the waterfall by layer. Items over their daily show limit and items no
 * network module has a loader for are left out; the loaders load one after another until one has an ad. An ad
 * the position's cache pool holds is taken first; an ad loaded and not shown goes into the pool when its worker ends.
 */
public class PositionAdChain implements AdWorker.LoaderChain, AdLoader.LoadResultListener {
    private static final String TAG = "PositionAdChain";
    static final String COUNT_PREFS = "scene_ad_show_counts";
    /** How long a loaded ad may wait for its show. */
    static final int CACHE_EXPIRE_MINUTES = 30;

    private final AdWorker worker;
    private final IAdListener listener;
    private final List<AdLoader> loaders = new ArrayList<>();
    /** One load of the worker: its loaders and their events share it. */
    private final String sessionId = UUID.randomUUID().toString();
    private AdLoader current;
    private AdLoader succeed;
    private boolean destroyed;

    /** Starts every network module's source the build has and joins the chain to the workers. */
    public static void init(Application app, SceneAdParams params) {
        for (AdSource source : AdComponentLoaderFactory.getAdSources()) {
            try {
                source.init(app, params);
            } catch (Throwable e) {
                LogUtils.loge(TAG, source.getClass().getSimpleName() + " init failed: " + e);
            }
        }
        AdWorker.setLoaderChainFactory(PositionAdChain::new);
    }

    PositionAdChain(AdWorker worker, IAdListener listener) {
        this.worker = worker;
        this.listener = listener;
    }

    @Override
    public void load(PositionConfigBean bean) {
        String positionId = worker.getRequest().getAdPositionId();
        AdLoader cached = AdLoaderManager.getInstance().pollLoader(positionId);
        if (cached != null) {
            worker.appendDebugMessage("cached ad of " + positionId);
            succeed = cached;
            listener.onAdLoaded();
            return;
        }
        if (bean == null || bean.isEmpty()) {
            listener.onAdFailed("no config for position " + positionId);
            return;
        }
        List<PositionConfigBean.PositionConfigItem> bids = new ArrayList<>(bean.getBidConfigs());
        bids.sort(Comparator.comparing(i -> -(i.getThirdEcpm() != null ? i.getThirdEcpm() : 0)));
        List<PositionConfigBean.PositionConfigItem> items = new ArrayList<>(bids);
        List<PositionConfigBean.PositionConfigItem> waterfall = new ArrayList<>(bean.getAdConfig());
        waterfall.sort(Comparator.comparingInt(PositionConfigBean.PositionConfigItem::getPriorityS));
        items.addAll(waterfall);
        for (PositionConfigBean.PositionConfigItem item : items) {
            if (item.getMaxShowCount() <= 0 && bean.getShowLimit() > 0) {
                item.setMaxShowCount(bean.getShowLimit());
            }
            if (item.getAdPositionType() == 0) {
                item.setAdPositionType(bean.getAdPositionType());
            }
            item.setAdPositionID(positionId);
            addLoader(item);
        }
        loadNext(0);
    }

    private void addLoader(PositionConfigBean.PositionConfigItem item) {
        if (isShowLimitReached(worker.getContext(), item)) {
            worker.appendDebugMessage("show limit reached: " + item.getAdId());
            return;
        }
        AdSource source = AdComponentLoaderFactory.tryCreateAdSource(item.getAdPlatform());
        if (source == null) {
            worker.appendDebugMessage("no source " + item.getAdPlatform());
            return;
        }
        AdLoader loader = AdComponentLoaderFactory.createLoader(worker.getContext(), source, item, new ShowCounter(item),
                worker.getParams(), worker.getRequest().getAdPositionId());
        if (loader == null) {
            worker.appendDebugMessage("no loader for " + item.getAdPlatform() + " type " + item.getAdType());
            return;
        }
        loader.setSceneAdRequest(worker.getRequest());
        loader.setTargetWorker(worker);
        loader.setSessionId(sessionId);
        loader.getStatisticsAdBean().setSessionId(sessionId);
        loader.setCacheExpireTime(CACHE_EXPIRE_MINUTES);
        loader.setIndex(loaders.size());
        loader.setLoadResultListener(this);
        if (!loaders.isEmpty()) {
            loaders.get(loaders.size() - 1).setNextLoader(loader);
        }
        loaders.add(loader);
    }

    private void loadNext(int index) {
        if (destroyed) {
            return;
        }
        if (index >= loaders.size()) {
            listener.onAdFailed("no ad for position " + worker.getRequest().getAdPositionId());
            return;
        }
        current = loaders.get(index);
        current.load();
    }

    @Override
    public void onLoaderSucceed(AdLoader loader) {
        if (destroyed || succeed != null) {
            return;
        }
        succeed = loader;
        listener.onAdLoaded();
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
        if (loader == current) {
            loadNext(loader.getIndex() + 1);
        }
    }

    @Override
    public boolean show(Activity activity) {
        AdLoader loader = succeed;
        if (loader == null || loader.isHasTransferShow() || loader.isCacheExpired()) {
            return false;
        }
        loader.toEntity(worker.getRequest(), null, worker.getParams(), new ShowCounter(loader.getPositionConfigItem()))
                .show(activity, 0);
        return true;
    }

    @Override
    public Object getAdInfo() {
        return succeed != null ? succeed.nativeAdData : null;
    }

    @Override
    public void destroy() {
        destroyed = true;
        for (AdLoader loader : loaders) {
            if (loader != succeed) {
                loader.destroy();
            }
        }
        if (succeed != null && !succeed.isHasTransferShow() && !succeed.isCacheExpired()) {
            AdLoaderManager.getInstance().addToCache(worker.getRequest().getAdPositionId(), succeed);
        } else if (succeed != null) {
            succeed.destroy();
        }
    }

    private static String countKey(PositionConfigBean.PositionConfigItem item) {
        String key = TextUtils.isEmpty(item.getRecordShowCountKey()) ? item.getAdPositionID() + ":" + item.getAdId()
                : item.getRecordShowCountKey();
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()) + ":" + key;
    }

    static boolean isShowLimitReached(Context context, PositionConfigBean.PositionConfigItem item) {
        return item.getMaxShowCount() > 0 && context.getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE)
                .getInt(countKey(item), 0) >= item.getMaxShowCount();
    }

    /** Counts the shows of an item for its daily limit, and passes every callback on. */
    private class ShowCounter implements IAdListener {
        private final PositionConfigBean.PositionConfigItem item;

        ShowCounter(PositionConfigBean.PositionConfigItem item) {
            this.item = item;
        }

        @Override
        public void onAdLoaded() {
            listener.onAdLoaded();
        }

        @Override
        public void onAdFailed(String msg) {
            listener.onAdFailed(msg);
        }

        @Override
        public void onAdShowed() {
            SharedPreferences counts = worker.getContext().getSharedPreferences(COUNT_PREFS, Context.MODE_PRIVATE);
            String key = countKey(item);
            counts.edit().putInt(key, counts.getInt(key, 0) + 1).apply();
            listener.onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            listener.onAdShowFailed();
        }

        @Override
        public void onAdClicked() {
            listener.onAdClicked();
        }

        @Override
        public void onAdClosed() {
            listener.onAdClosed();
        }

        @Override
        public void onVideoFinish() {
            listener.onVideoFinish();
        }

        @Override
        public void onRewardFinish() {
            listener.onRewardFinish();
        }

        @Override
        public void onStimulateSuccess() {
            listener.onStimulateSuccess();
        }

        @Override
        public void onSkippedVideo() {
            listener.onSkippedVideo();
        }
    }
}

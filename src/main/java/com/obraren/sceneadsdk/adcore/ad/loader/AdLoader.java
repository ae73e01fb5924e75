/*
 * Base class for loading and showing one network's ad, meant to be linked with other loaders. The
 * constructor copies the item's id, style, property and price, and seeds the statistics bean.
 * load() makes sure the network source is initialized before calling the subclass's loadAfterInit.
 * The inner Listener keeps only the first load result and passes it to the LoadResultListener; a
 * success with no chain goes to the source listener instead. Show callbacks go to target(), which
 * picks the show's listener from toEntity, else the constructor's listener, else a no-op
 * SimpleAdListener.
 */
package com.obraren.sceneadsdk.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.ad.view.style.BaseNativeAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.IInteractionAdRender;
import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;


import java.util.Map;

import unnamed.AdStatistics;
import unnamed.AdStatisticsReporter;
import unnamed.SdkConfigService;

/**
 * One network's ad of one position config item. load() starts the network's load (loadAfterInit); the loader
 * reports through {@link #adListener}: onAdLoaded marks it succeeded and tells its chain, a failure calls loadNext(),
 * which tells the chain to go on. doShow() shows the loaded ad.
 */
public abstract class AdLoader {
    public static final String AD_LOG_TAG = "AdLoader";

    /** The chain a loader reports its load result to. */
    public interface LoadResultListener {
        /**
         * The shared mHasLoadResult check lets only one of these two calls happen per load, unless
         * that public flag is reset from outside.
         */
        void onLoaderSucceed(AdLoader loader);

        void onLoaderFailed(AdLoader loader);
    }

    protected Context context;
    protected Application application;
    /**
     * An Activity context is used directly; any other context falls back to the SDK's top
     * activity.
     */
    protected Activity activity;
    protected AdSource source;
    protected PositionConfigBean.PositionConfigItem positionConfigItem;
    /**
     * Despite its name, this holds the inner Listener assigned at the end of the constructor. The
     * caller's listener is kept in sourceListener.
     */
    public IAdListener adListener;
    protected AdWorkerParams params;
    /** The network's code id of this ad. */
    protected String positionId;
    protected String sceneAdId;
    protected String portionId;
    protected int adStyle;
    protected int property;
    /**
     * Set together with mHasLoadResult on the first result. The flag guards against a second
     * result from the network.
     */
    public boolean loadSucceed;
    public boolean mHasLoadResult;
    /**
     * Starts equal to thirdEcpm and changes only through setCurADSourceEcpmPrice. getEcpm reads
     * null as 0.
     */
    public Double curADSourceEcpmPrice;
    public Double thirdEcpm;
    public boolean biddingS2SFailed;
    /** Set when the loader's bid group stopped waiting for it. */
    public boolean isTimeOut;
    protected StatisticsAdBean mStatisticsAdBean = new StatisticsAdBean();
    protected Object nativeAdData;

    /**
     * The caller's listener from the constructor. It is final, unlike showListener, which each
     * toEntity call replaces.
     */
    private final IAdListener sourceListener;
    /**
     * Cleared by destroy() and by toCache(). After that, load results reach no chain.
     */
    private LoadResultListener resultListener;
    private AdLoader nextLoader;
    private AdLoader succeedLoader;
    private unnamed.AdChainNode parentGroup;
    private int index;
    private SceneAdRequest sceneAdRequest;
    private AdWorker targetWorker;
    private String sessionId;
    /**
     * A deadline on the elapsedRealtime clock. Long.MAX_VALUE means the ad never expires.
     */
    private long cacheExpireAt = Long.MAX_VALUE;
    private boolean needRecordShowCount;
    private long requestConfigTimeCost;
    private boolean cache;
    /**
     * Set in AdEntity.show before doShow, so it is true even if the network then fails to show.
     */
    private boolean shown;
    private IAdListener showListener;
    private long cacheOrder;
    private int cacheQuoteCount;
    private int impressionOrder;
    private boolean vadPosIdRequest;
    private boolean highEcpmPoolCache;
    /**
     * Shared by all loaders. Each toCache takes the next number, starting at 1, so a higher
     * cacheOrder means the loader was cached later.
     */
    private static final java.util.concurrent.atomic.AtomicLong CACHE_SEQUENCE = new java.util.concurrent.atomic.AtomicLong();

    public AdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                    IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.context = context;
        this.application = SceneAdSdk.getApplication();
        this.activity = context instanceof Activity ? (Activity) context : SceneAdSdk.getTopActivity();
        this.source = adSource;
        this.positionConfigItem = positionConfigItem;
        this.sourceListener = adListener;
        // A null params is replaced, so renderNativeView and toEntity can read params without a
        // check.
        this.params = params != null ? params : new AdWorkerParams();
        this.sceneAdId = sceneAdId;
        // Without an item, positionId, portionId and thirdEcpm stay null, and adStyle and property
        // stay 0.
        if (positionConfigItem != null) {
            positionId = positionConfigItem.getAdId();
            portionId = positionConfigItem.getAdId();
            adStyle = positionConfigItem.getAdStyle();
            property = positionConfigItem.getProperty();
            thirdEcpm = positionConfigItem.getThirdEcpm();
            // The starting price is the configured one. For example, a thirdEcpm of 12.5 makes
            // getEcpm return 12.5 until a subclass sets another price.
            curADSourceEcpmPrice = thirdEcpm;
            mStatisticsAdBean.setAdPosId(positionConfigItem.getAdPositionID());
            mStatisticsAdBean.setPlacementId(positionConfigItem.getAdId());
            mStatisticsAdBean.setAdPositionType(positionConfigItem.getAdPositionType());
        }
        mStatisticsAdBean.setPositionId(sceneAdId);
        mStatisticsAdBean.setAdSource(adSource != null ? adSource.getSourceType() : null);
        // The source id is the same string as the ad source type.
        mStatisticsAdBean.setSourceId(mStatisticsAdBean.getAdSource());
        // The caller's listener is already saved in sourceListener. This field gets the wrapping
        // Listener.
        this.adListener = new Listener();
    }

    /**
     * load() calls this only once the source reports ready. Anything it throws counts as a load
     * failure.
     */
    public abstract void loadAfterInit();

    /**
     * Called by AdEntity.show after the expiry check passes and shown is set.
     */
    public abstract void doShow(Activity activity);

    /** Starts this loader's load: the network is started first if it is not up; if it fails to, the chain goes on. */
    public void load() {
        // Init is attempted only when the source is not ready. An init exception is only logged,
        // and the readiness check below decides the outcome.
        if (source != null && !source.isReady()) {
            try {
                source.init(application, SceneAdSdk.getParams());
            } catch (Throwable e) {
                LogUtils.loge(AD_LOG_TAG, e);
            }
        }
        // Recorded even when the load fails straight away.
        mStatisticsAdBean.setStartRequestTime(System.currentTimeMillis());
        // A null source, or one still not ready after init, fails the loader without calling
        // loadAfterInit.
        if (source == null || !source.isReady()) {
            loadFailStat("source " + (source != null ? source.getSourceType() : null) + " not ready");
            loadNext();
            return;
        }
        try {
            // A throw here is handled like the network's onAdFailed: it is logged, then loadNext
            // runs.
            loadAfterInit();
        } catch (Throwable e) {
            LogUtils.loge(AD_LOG_TAG, e);
            loadFailStat(String.valueOf(e));
            loadNext();
        }
    }

    /** This loader failed: the chain goes on. */
    public void loadNext() {
        // Ignored after any earlier result, so a late failure after a success does not also report
        // failure.
        if (mHasLoadResult) {
            return;
        }
        mHasLoadResult = true;
        loadSucceed = false;
        // Without a chain the failure is only logged. Unlike a success, it is not passed to
        // sourceListener.
        if (resultListener != null) {
            resultListener.onLoaderFailed(this);
        }
    }

    public void loadFailStat(String msg) {
        LogUtils.logi(AD_LOG_TAG, sceneAdId + " " + positionId + " load failed: " + msg);
    }

    /**
     * The code is put in front of the message; for example, 3 and "timeout" log "3 timeout".
     */
    public void loadFailStat(int code, String msg) {
        loadFailStat(code + " " + msg);
    }

    public void showFailStat(String msg) {
        LogUtils.logi(AD_LOG_TAG, sceneAdId + " " + positionId + " show failed: " + msg);
    }

    public void debugToast(String msg) {
        // Only shows in the SDK's debug mode, and only when a context was given.
        if (SceneAdSdk.isDebug() && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * In this class it only detaches the chain listener. Later results still update the fields but
     * reach no chain.
     */
    public void destroy() {
        resultListener = null;
    }

    /** Whether the loaded ad is being or has been shown. */
    public boolean isShow() {
        return shown;
    }

    /**
     * Returns the render unchanged by default. renderNativeView passes every render through here,
     * so a subclass can decorate it.
     */
    public INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    public IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    /**
     * Shows the loaded native ad ({@link #nativeAdData}) in the worker's container, laid out by the app's render for
     * the ad's style (else a plain card); the network hears of the views, and reports the show and clicks.
     */
    public void renderNativeView() {
        ViewGroup container = params.getBannerContainer();
        // Fails the show when no NativeAd was loaded or the worker has no container. The failure
        // goes to target().
        if (!(nativeAdData instanceof NativeAd) || container == null) {
            showFailStat("no native ad or container");
            target().onAdShowFailed();
            return;
        }
        NativeAd<?> ad = (NativeAd<?>) nativeAdData;
        AdWorkerParams.CusStyleRenderFactory factory = params.getCusStyleRenderFactory();
        // The app's factory gets first choice, keyed by adStyle. A null factory or a null result
        // falls back to BaseNativeAdRender.
        INativeAdRender render = factory != null ? factory.createNativeAdRender(adStyle, context, container, ad) : null;
        render = wrapperRender(render != null ? render : new BaseNativeAdRender(context, container));
        View adView = ad.getAdvancedView();
        if (adView != null) {
            // A view the network made goes into the render's ad container.
            render.getAdContainer().addView(adView);
        }
        // The container's old content is cleared before the new root is added.
        container.removeAllViews();
        container.addView(render.getRootView());
        // Registration comes last, once the root is in the container, and the whole root is passed
        // as the view.
        ad.doRegister(render.getAdContainer(), render.getRootView());
    }

    /** An ad to show: the loader with the show's listener. */
    public AdEntity toEntity(Object request, Object showParams, AdWorkerParams workerParams, IAdListener listener) {
        // From now on the show's listener replaces sourceListener in target(), for network
        // callbacks too. A null workerParams keeps the current params.
        showListener = listener;
        if (workerParams != null) {
            params = workerParams;
        }
        return new AdEntity();
    }

    public class AdEntity {
        public void show(Activity activity, int source) {
            // An expired ad is not shown. The listener hears onAdShowFailed, and shown stays
            // false.
            if (isCacheExpired()) {
                showFailStat("expired");
                target().onAdShowFailed();
                return;
            }
            shown = true;
            doShow(activity);
        }
    }

    /** Passes the network's callbacks on; a load success marks the loader and tells its chain first. */
    private class Listener implements IAdListenerProxy, IAdListener2 {
        @Override
        public IAdListener getSourceListener() {
            return sourceListener;
        }

        @Override
        public void onAdLoaded() {
            // Only the first result counts. mHasLoadResult is shared with loadNext, so a success
            // after a failure is dropped as well.
            if (mHasLoadResult) {
                return;
            }
            mHasLoadResult = true;
            loadSucceed = true;
            mStatisticsAdBean.setFinishRequestTime(System.currentTimeMillis());
            // With a chain, the chain decides whom to tell. sourceListener hears the load only
            // when there is no chain, for example one never set or cleared by destroy().
            if (resultListener != null) {
                resultListener.onLoaderSucceed(AdLoader.this);
            } else if (sourceListener != null) {
                sourceListener.onAdLoaded();
            }
        }

        @Override
        public void onAdFailed(String msg) {
            loadFailStat(msg);
            loadNext();
        }

        @Override
        public void onAdShowed() {
            // Runs in this order: show statistics, the optional per-key show count, the position
            // counts read into the bean, the impression report with code 200, and finally the
            // listener.
            AdStatistics statistics = AdStatistics.getInstance();
            statistics.recordLoad(AdLoader.this);
            // Runs only after setNeedRecordShowCount(true), and then positionConfigItem must be
            // non-null.
            if (needRecordShowCount) {
                statistics.recordText(positionConfigItem.getRecordShowCountKey());
            }
            mStatisticsAdBean.setTodayImpTimes(statistics.getPositionLoadCount(getPositionType()));
            mStatisticsAdBean.setTotalImpTimes(statistics.getPositionOtherCount(getPositionType()));
            SdkConfigService.recordAdShow(context);
            AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, 200, "");
            target().onAdShowed();
        }

        @Override
        public void onAdShowFailed() {
            target().onAdShowFailed();
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            // Passes the ErrorInfo only to a listener that can take it. Any other listener gets
            // the plain failure, without the reason.
            if (target() instanceof IAdListener2) {
                ((IAdListener2) target()).onAdShowFailed(errorInfo);
            } else {
                target().onAdShowFailed();
            }
        }

        @Override
        public void onAdClicked() {
            // The click is recorded and reported before the listener hears it.
            SdkConfigService.recordAdClick(context);
            AdStatisticsReporter.reportAdClick(mStatisticsAdBean);
            target().onAdClicked();
        }

        @Override
        public void onAdClosed() {
            target().onAdClosed();
        }

        @Override
        public void onVideoFinish() {
            target().onVideoFinish();
        }

        @Override
        public void onRewardFinish() {
            target().onRewardFinish();
        }

        @Override
        public void onStimulateSuccess() {
            target().onStimulateSuccess();
        }

        @Override
        public void onSkippedVideo() {
            target().onSkippedVideo();
        }
    }

    /** Who hears the show's callbacks: the listener of the show, else the loader's own. */
    private IAdListener target() {
        // Looked up on every callback, so a show listener set later by toEntity catches callbacks
        // from then on. With neither listener, a fresh no-op comes back, so callers never need a
        // null check.
        IAdListener listener = showListener != null ? showListener : sourceListener;
        return listener != null ? listener : new SimpleAdListener();
    }

    public void setLoadResultListener(LoadResultListener listener) {
        resultListener = listener;
    }

    public IAdListener getSourceListener() {
        return sourceListener;
    }

    public AdSource getSource() {
        return source;
    }

    public String getPositionId() {
        return positionId;
    }

    public PositionConfigBean.PositionConfigItem getPositionConfigItem() {
        return positionConfigItem;
    }

    public int getPositionType() {
        // Returns 0 when the loader has no item.
        return positionConfigItem != null ? positionConfigItem.getAdPositionType() : 0;
    }

    public int getPriorityS() {
        return positionConfigItem != null ? positionConfigItem.getPriorityS() : 0;
    }

    /**
     * Always 0 in this class.
     */
    public int getWeightL() {
        return 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    /** The loader its group elected, else the first loaded one from this one on in the group's order. */
    public AdLoader getSucceedLoader() {
        if (succeedLoader != null) {
            return succeedLoader;
        }
        // For example, in a chain A to B to C where only C loaded and nothing was elected,
        // A.getSucceedLoader() asks B, B asks C, and C returns itself. The recursion goes as deep
        // as the chain is long.
        return loadSucceed ? this : nextLoader != null ? nextLoader.getSucceedLoader() : null;
    }

    public void setSucceedLoader(AdLoader loader) {
        succeedLoader = loader;
    }

    public unnamed.AdChainNode getParentAdLoaderStratifyGroup() {
        return parentGroup;
    }

    public void setParentAdLoaderStratifyGroup(unnamed.AdChainNode group) {
        parentGroup = group;
    }

    /** The network's native ad data of a loaded native ad, for the app's own render. */
    public Object getNativeAdData() {
        return nativeAdData;
    }

    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public double getEcpm() {
        // A null price reads as 0.
        return curADSourceEcpmPrice != null ? curADSourceEcpmPrice : 0;
    }

    /**
     * The same as getEcpm in this class.
     */
    public double getEcpmByProperty() {
        return getEcpm();
    }

    public void setCurADSourceEcpmPrice(Double price) {
        curADSourceEcpmPrice = price;
    }

    public String makeRewardCallbackUserid() {
        // The reward callback's user id is the SDK's device id.
        return SceneAdSdk.getDeviceId(context);
    }

    public String makeRewardCallbackExtraData() {
        // Null until setSessionId is called.
        return sessionId;
    }

    public boolean isVideo() {
        return false;
    }

    public boolean isSupportCache() {
        // True by default. isSupportPreLoad follows this unless it is overridden.
        return true;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportPreLoad() {
        return isSupportCache();
    }

    public AdSourceType getAdSourceType() {
        return AdSourceType.OTHER;
    }

    public Object getAdvertisersInformation() throws Throwable {
        return null;
    }

    public void setAdvertisersEvent() {
    }

    public Map<String, Object> getExtraStatistics() {
        return null;
    }

    public void biddingECPMWin(AdLoader loser) {
    }

    public void biddingECPMLoss(AdLoader winner) {
    }

    /** A bid group's winner so far: a loader still loading may give up against it. */
    public void compareGroupAdLoaderEcpm(AdLoader other) {
    }

    public boolean isCache() {
        return cache;
    }

    /** The loader moves into the cache pool. */
    public AdLoader toCache() {
        // Drops the chain listener, so load results that arrive after caching reach no chain.
        // Every call takes a new sequence number, so caching the same loader again moves it later
        // in cache order.
        cache = true;
        resultListener = null;
        cacheOrder = CACHE_SEQUENCE.incrementAndGet();
        return this;
    }

    public long getCacheOrder() {
        return cacheOrder;
    }

    /** Counts a take of this loader out of the cache pool. */
    public void addCacheQuoteCount() {
        // Only counts up; nothing in this class resets it.
        cacheQuoteCount++;
    }

    public int getCacheQuoteCount() {
        return cacheQuoteCount;
    }

    public void setImpressionOrder(int order) {
        impressionOrder = order;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public void setVADPosIdRequest() {
        vadPosIdRequest = true;
    }

    public void setHighEcpmPoolCache() {
        highEcpmPoolCache = true;
    }

    public boolean isHasTransferShow() {
        // Reads the same flag as isShow().
        return shown;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public boolean isVADPosIdRequest() {
        return vadPosIdRequest;
    }

    public void setCacheExpireTime(int minutes) {
        // Turns minutes into a deadline on the elapsedRealtime clock; for example, 30 gives now
        // plus 1,800,000 ms. Zero or a negative value means the ad never expires. The long
        // constant makes the multiplication long, so a large minute count does not overflow an
        // int.
        cacheExpireAt = minutes > 0 ? android.os.SystemClock.elapsedRealtime() + minutes * 60_000L : Long.MAX_VALUE;
    }

    public boolean isCacheExpired() {
        // Uses elapsedRealtime, so changes to the wall clock do not affect expiry. The ad counts
        // as expired only once the clock is strictly past the deadline.
        return android.os.SystemClock.elapsedRealtime() > cacheExpireAt;
    }

    public boolean isNeedRecordShowCount() {
        return needRecordShowCount;
    }

    public void setNeedRecordShowCount(boolean need) {
        needRecordShowCount = need;
    }

    public void setRequestConfigTimeCost(long cost) {
        requestConfigTimeCost = cost;
    }

    public void setSceneAdRequest(SceneAdRequest request) {
        sceneAdRequest = request;
    }

    public SceneAdRequest getSceneAdRequest() {
        return sceneAdRequest;
    }

    public AdWorker getTargetWorker() {
        return targetWorker;
    }

    public void setTargetWorker(AdWorker worker) {
        targetWorker = worker;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

}

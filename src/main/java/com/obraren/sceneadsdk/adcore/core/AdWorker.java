/*
 * Drives one ad position for a caller. load() either reuses a pooled loader or fetches the
 * position's config and starts a freshly built chain; show() hands the elected ad to that chain.
 * All chain callbacks pass through one inner Dispatcher, which sets the loaded flag on the calling
 * thread and posts each listener call to the main looper. A counter ties each config answer to the
 * load that asked for it.
 */
package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.UUID;
import java.util.function.Consumer;

import unnamed.AdConfigManager;
import unnamed.AdLoaderBuilder;
import unnamed.AdLoaderManager;
import unnamed.AdLoaderStratifyGroup;
import unnamed.AdPositionListener;
import unnamed.AdRequestParams;
import unnamed.AdShowController;

/**
 * Loads and shows the ad of one position. load() takes an ad the position's cache pool holds (shown through an
 * AdShowController), else asks AdConfigManager for the position's config and loads the chain AdLoaderBuilder makes
 * of it; show() shows what the chain elected. An ad loaded and not shown goes into the pool when the worker ends.
 * Callbacks reach the listener on the main thread until destroy().
 */
public class AdWorker {
    public static final Object J = new Object();

    private static final String TAG = "AdWorker";
    /**
     * One static handler on the main looper, shared by every worker; all listener calls are posted
     * through it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final Dispatcher dispatcher = new Dispatcher();
    private final StringBuilder debugMessage = new StringBuilder();
    /**
     * Volatile, so a value written on one thread, such as loaded set by a chain callback, is seen
     * by the main-thread runnables and by callers.
     */
    private volatile IAdListener listener;
    private volatile boolean destroyed;
    private volatile boolean loaded;
    /**
     * Null before the first load, between load() and its config answer, and after destroy().
     */
    private AdLoaderStratifyGroup chain;
    /** The current load; a config answer of an earlier one is dropped. */
    private int loadCount;

    public AdWorker(Context context, SceneAdRequest request) {
        this(context, request, null, null);
    }

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.params = params != null ? params : new AdWorkerParams();
        this.listener = listener;
    }

    public void setAdListener(IAdListener listener) {
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public SceneAdRequest getRequest() {
        return request;
    }

    public AdWorkerParams getParams() {
        return params;
    }

    public void load() {
        if (destroyed) {
            return;
        }
        // Clears loaded and ends the previous chain first. That chain's unshown ad goes back to
        // the pool, so the poll below may hand that same loader back to this load.
        loaded = false;
        releaseChain();
        String positionId = request.getAdPositionId();
        AdLoader cached = AdLoaderManager.getInstance().pollLoader(positionId);
        if (cached != null) {
            // Bumping the counter here as well makes any config answer still pending from an
            // earlier load stale, so that answer cannot replace the cached ad.
            loadCount++;
            appendDebugMessage("cached ad of " + positionId);
            AdShowController controller = AdShowController.create(chainParams(cached.getSessionId()), cached);
            chain = controller;
            // loaded stays false here; it turns true only when the Dispatcher hears onAdLoaded.
            controller.onCacheLoaded(cached);
            return;
        }
        long start = SystemClock.elapsedRealtime();
        // Each config request keeps its own number. For example, load A takes 1 and load B takes
        // 2; A's later answer then sees 1 != 2 and is dropped.
        int load = ++loadCount;
        AdConfigManager.getInstance(context).loadPositionConfig(request.getProductId(), positionId, new AdPositionListener() {
            @Override
            public void onPositionConfig(PositionConfigBean config) {
                if (load == loadCount) {
                    onConfig(config, SystemClock.elapsedRealtime() - start);
                }
            }

            @Override
            public void onResult(int code, String message) {
                // Any onResult that reaches the current load is reported as a failed load, with
                // its code and message in the text.
                if (load == loadCount) {
                    dispatcher.onAdFailed("no position config: " + code + " " + message);
                }
            }
        });
    }

    /**
     * Checks destroyed because the config answer can arrive after destroy(); a destroyed worker
     * builds no chain.
     */
    private void onConfig(PositionConfigBean config, long timeCost) {
        if (destroyed) {
            return;
        }
        String sessionId = UUID.randomUUID().toString();
        AdLoaderStratifyGroup head = AdLoaderBuilder.buildStratifyChain(sessionId, isCacheMode(), context, this,
                request.getAdPositionId(), config, dispatcher, params, request, timeCost);
        // With no chain built, the load is reported as failed, and the current chain, if any, is
        // kept.
        if (head == null) {
            dispatcher.onAdFailed("no ad loader for position " + request.getAdPositionId());
            return;
        }
        // Ends any chain set since load() before the new one is installed, so an unshown ad in it
        // is pooled rather than dropped.
        releaseChain();
        chain = head;
        head.startLoad();
    }

    private AdRequestParams chainParams(String sessionId) {
        AdRequestParams p = new AdRequestParams();
        p.setTargetWorker(this);
        p.setPositionKey(request.getAdPositionId());
        p.setAdListener(dispatcher);
        p.setContext(context);
        p.setAdWorkerParams(params);
        p.setSessionId(sessionId);
        return p;
    }

    public void show(Activity activity) {
        if (destroyed) {
            return;
        }
        AdLoaderStratifyGroup c = chain;
        // Showing needs a finished load and a live chain. Otherwise the listener hears a show
        // failure with an ErrorInfo of -1, and the chain is not called.
        if (!loaded || c == null) {
            dispatcher.onAdShowFailed(new ErrorInfo(-1, "no ad loaded for position " + request.getAdPositionId()));
            return;
        }
        c.showAd(activity, 0);
    }

    public Object getAdInfo() {
        // Null unless a load succeeded and the chain has a current loader; otherwise it is that
        // loader's native ad data.
        AdLoader loader = loaded && chain != null ? chain.getCurrentLoader() : null;
        return loader != null ? loader.getNativeAdData() : null;
    }

    /** Ends the chain; its ad, loaded and not shown, goes into the position's cache pool. */
    private void releaseChain() {
        AdLoaderStratifyGroup c = chain;
        // The field is cleared before the ad is pooled, so a second call, such as destroy() after
        // load(), finds null and pools nothing a second time.
        chain = null;
        if (c == null) {
            return;
        }
        AdLoader loader = c.getCurrentLoader();
        // Only an ad never handed to a show, and not expired in the cache, goes back to the pool.
        if (loader != null && !loader.isHasTransferShow() && !loader.isCacheExpired()) {
            AdLoaderManager.getInstance().addToCache(request.getAdPositionId(), loader.toCache());
        }
        c.release();
    }

    public void destroy() {
        // destroyed is set first, so runnables already posted to the main looper drop their calls.
        // The chain is then ended and its unshown ad pooled.
        destroyed = true;
        listener = null;
        releaseChain();
    }

    public boolean isDestroy() {
        return destroyed;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Called on the main thread after the listener heard of a load result, while the worker lives. */
    protected void onLoadResult(boolean success) {
    }

    /** Notes a step of the load for debugging. */
    public void appendDebugMessage(String message) {
        if (SceneAdSdk.isDebug()) {
            debugMessage.append(message).append('\n');
            LogUtils.logd(TAG, message);
        }
    }

    // The worker loads to show (normal mode); the fill modes are those of the SDK's preloads.
    public boolean isNormalMode() {
        return true;
    }

    /**
     * Passed to the chain builder in onConfig. This class always returns false, though a subclass
     * can override it.
     */
    public boolean isCacheMode() {
        return false;
    }

    public boolean isPushCacheMode() {
        return false;
    }

    public boolean isVAdPosIdRequestMode() {
        return false;
    }

    public boolean isFillHighEcpmMode() {
        return false;
    }

    public boolean isFillHighEcpmPoolMode() {
        return false;
    }

    public boolean isFillVAdPosIdCacheMode() {
        return false;
    }

    public boolean isLoadVAdPosIdHostRequest() {
        return false;
    }

    public Double getLowestEcmp() {
        return null;
    }

    /** Passes the chain's callbacks to the caller's listener on the main thread while the worker lives. */
    private class Dispatcher implements IAdListenerProxy, IAdListener2 {
        /**
         * The listener is read when the runnable runs, not when it is posted. A setAdListener call
         * in between redirects the call, and destroy() cancels it.
         */
        private void post(Consumer<IAdListener> call) {
            MAIN.post(() -> {
                IAdListener l = listener;
                if (!destroyed && l != null) {
                    call.accept(l);
                }
            });
        }

        /**
         * Posted on the same handler after the listener's call, so onLoadResult runs after the
         * listener has heard the result.
         */
        private void postLoadResult(boolean success) {
            MAIN.post(() -> {
                if (!destroyed) {
                    onLoadResult(success);
                }
            });
        }

        @Override
        public IAdListener getSourceListener() {
            return listener;
        }

        @Override
        public void onAdLoaded() {
            // loaded is set at once on the calling thread, before the posted listener call runs,
            // so isLoaded() can be true before onAdLoaded reaches the listener.
            loaded = true;
            post(IAdListener::onAdLoaded);
            postLoadResult(true);
        }

        @Override
        public void onAdFailed(String msg) {
            loaded = false;
            LogUtils.logi(TAG, request.getAdPositionId() + ": " + msg);
            post(l -> l.onAdFailed(msg));
            postLoadResult(false);
        }

        @Override
        public void onAdShowed() {
            post(IAdListener::onAdShowed);
        }

        @Override
        public void onAdShowFailed() {
            post(IAdListener::onAdShowFailed);
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            post(l -> {
                // A listener that also implements IAdListener2 gets the ErrorInfo; any other
                // listener gets the no-argument call.
                if (l instanceof IAdListener2) {
                    ((IAdListener2) l).onAdShowFailed(errorInfo);
                } else {
                    l.onAdShowFailed();
                }
            });
        }

        @Override
        public void onAdClicked() {
            post(IAdListener::onAdClicked);
        }

        @Override
        public void onAdClosed() {
            // A closed ad clears loaded, so show() fails until the next load succeeds.
            loaded = false;
            post(IAdListener::onAdClosed);
        }

        @Override
        public void onVideoFinish() {
            post(IAdListener::onVideoFinish);
        }

        @Override
        public void onRewardFinish() {
            post(IAdListener::onRewardFinish);
        }

        @Override
        public void onStimulateSuccess() {
            post(IAdListener::onStimulateSuccess);
        }

        @Override
        public void onSkippedVideo() {
            post(IAdListener::onSkippedVideo);
        }
    }
}

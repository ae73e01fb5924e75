package com.obraren.sceneadsdk.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.function.Consumer;

import unnamed.AdConfigManager;
import unnamed.AdPositionListener;

/**
 * Loads and shows the ad of one position. load() asks AdConfigManager for the position's config (the server's, else
 * the cached one) and hands it to the loader chain made by {@link #setLoaderChainFactory}; show() shows what the chain loaded.
 * Callbacks reach the listener on the main thread until destroy().
 */
public class AdWorker {
    public static final Object J = new Object();

    /**
     * The loaders behind one worker: they load from the position config (null when there is none) and report through
     * the listener given.
     */
    public interface LoaderChain {
        void load(PositionConfigBean positionConfig);

        /** Shows the loaded ad; false when there is none to show. */
        boolean show(Activity activity);

        Object getAdInfo();

        void destroy();
    }

    public interface LoaderChainFactory {
        LoaderChain create(AdWorker worker, IAdListener listener);
    }

    private static final String TAG = "AdWorker";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static LoaderChainFactory chainFactory;

    private final Context context;
    private final SceneAdRequest request;
    private final AdWorkerParams params;
    private final Dispatcher dispatcher = new Dispatcher();
    private final StringBuilder debugMessage = new StringBuilder();
    private volatile IAdListener listener;
    private volatile boolean destroyed;
    private volatile boolean loaded;
    /** The current load; a config answer of an earlier one is dropped. */
    private int loadCount;
    private LoaderChain chain;

    public static void setLoaderChainFactory(LoaderChainFactory factory) {
        chainFactory = factory;
    }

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
        loaded = false;
        int load = ++loadCount;
        AdConfigManager.getInstance(context).loadPositionConfig(SceneAdSdk.getPrdid(), request.getAdPositionId(),
                new AdPositionListener() {
                    @Override
                    public void onPositionConfig(PositionConfigBean config) {
                        if (load == loadCount) {
                            AdWorker.this.onPositionConfig(config);
                        }
                    }

                    @Override
                    public void onResult(int code, String message) {
                        if (load == loadCount) {
                            appendDebugMessage("no position config: " + code + " " + message);
                            AdWorker.this.onPositionConfig(null);
                        }
                    }
                });
    }

    private void onPositionConfig(PositionConfigBean config) {
        if (destroyed) {
            return;
        }
        LoaderChainFactory factory = chainFactory;
        if (factory == null) {
            dispatcher.onAdFailed("no ad loader for position " + request.getAdPositionId());
            return;
        }
        if (chain != null) {
            chain.destroy();
        }
        chain = factory.create(this, dispatcher);
        chain.load(config);
    }

    public void show(Activity activity) {
        if (destroyed) {
            return;
        }
        if (!loaded || chain == null || !chain.show(activity)) {
            dispatcher.onAdShowFailed(new ErrorInfo(-1, "no ad loaded for position " + request.getAdPositionId()));
        }
    }

    public Object getAdInfo() {
        return loaded && chain != null ? chain.getAdInfo() : null;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        if (chain != null) {
            chain.destroy();
            chain = null;
        }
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

    // The worker loads in normal mode; the cache-filling modes come with the SDK's cache pool.
    public boolean isNormalMode() {
        return true;
    }

    public boolean isCacheMode() {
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
        private void post(Consumer<IAdListener> call) {
            MAIN.post(() -> {
                IAdListener l = listener;
                if (!destroyed && l != null) {
                    call.accept(l);
                }
            });
        }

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

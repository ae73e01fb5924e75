/*
 * Decides whether and how an ad that was loaded for one request gets shown. When a loader reports
 * a preload or a cache hit, onLoadResult records the outcome in loadSucceeded and tells
 * adListener. Later, showAd takes the succeeded loader from headLoader and turns it into an entity
 * to show. loadSucceeded is the shared state: it gates getCurrentLoader and chooses the branch in
 * showAd. If a cache-type loader was already shown, showAd swaps in a replacement and calls itself
 * again; in position-id request mode, a show without a loaded ad first tries a backup loader from
 * AdLoaderManager.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 广告展示控制器
 *
 */

public class AdShowController extends AdLoaderStratifyGroup {
    /**
     * Set true by a successful onLoadResult and by the backup path in showAd. It is cleared by a
     * failed load and by the show-failure paths. While it is false, getCurrentLoader returns null.
     */
    public boolean loadSucceeded;

    /**
     * Constructs the controller, then passes the given loader to attachLoader before handing the
     * controller back.
     */
    public static AdShowController create(AdRequestParams adRequestParams, AdLoader adLoader) {
        AdShowController adShowController = new AdShowController(adRequestParams);
        adShowController.attachLoader(adLoader);
        return adShowController;
    }

    public AdShowController(AdRequestParams adRequestParams) {
        super(adRequestParams);
        // Built once from groupLabel, the request label, groupId and a piece chosen by
        // isVAdPosIdRequestMode. It is prefixed to every log line of this controller.
        logPrefix = new StringBuilder(StringDecoder.decode("")).append(groupLabel)
                .append(StringDecoder.decode("")).append(adRequestParams.getLabel())
                .append(StringDecoder.decode("")).append(groupId).append(StringDecoder.decode(""))
                .append(adRequestConfig.isVAdPosIdRequestMode() ? StringDecoder.decode("") : StringDecoder.decode(""))
                .append(StringDecoder.decode("")).toString();
    }

    /**
     * This and onCacheLoaded both log the loader index and position id, then defer to
     * onLoadResult, so a preloaded ad and a cached ad are handled the same way.
     */
    @Override
    public void onPreloadSucceeded(final AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode(""), logFlag);
        onLoadResult(loader);
    }

    @Override
    public void onCacheLoaded(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode(""), logFlag);
        onLoadResult(loader);
    }

    /**
     * Results that arrive after the controller is destroyed are dropped without touching
     * loadSucceeded or the listener.
     */
    private void onLoadResult(final AdLoader loader) {
        if (isDestroyed()) {
            return;
        }
        if (loader.loadSucceed) {
            try {
                // The flag is set before onAdLoaded runs, so a listener that calls showAd from
                // inside the callback already takes the loaded branch.
                loadSucceeded = true;
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                        + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("")
                        + loader.getPositionId(), logFlag);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            } catch (final Exception exception) {
                // If the listener throws, the exception is rethrown at once and loadSucceeded
                // stays true. A task 6000 ms later records the exception class, its message and
                // each stack frame through loadFailStat, swallowing any error of its own.
                ThreadUtils.runDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecoder.decode("")).append(exception.getClass().getName()).append(exception.getMessage());
                            for (StackTraceElement stackTraceElement : exception.getStackTrace()) {
                                builder.append(StringDecoder.decode("")).append(stackTraceElement.toString());
                            }
                            loader.loadFailStat(builder.toString());
                        } catch (Exception unused) {
                        }
                    }
                }, 6000L);
                throw exception;
            }

        } else {
            // A failed load clears the flag, so a later showAd goes to the not-loaded branch.
            loadSucceeded = false;
        }
    }

    @Override
    public AdLoader getCurrentLoader() {
        // Returns the succeeded loader of headLoader only after a successful load. Otherwise, or
        // when headLoader is null, it returns null.
        if (loadSucceeded && headLoader != null) {
            return headLoader.getSucceedLoader();
        }
        return null;
    }

    /**
     * Left empty: clearing changes no state of this controller, so loadSucceeded keeps its value.
     */
    @Override
    public void onCleared() {
    }

    @Override
    public void onRetry() {
        // Reloads through headLoader unless destroyed. headLoader is dereferenced for the log
        // line, so it must be set by this point.
        if (isDestroyed()) {
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + headLoader.getPositionId());
        load(headLoader);
    }

    @Override
    public void showAd(Activity activity, int scene) {
        final AdLoader loader = getCurrentLoader();
        // A load was reported, but headLoader yields no loader. The flag is cleared and a show
        // failure is reported, so a repeated call lands in the not-loaded branch.
        if (loader == null && loadSucceeded) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), logFlag);
            loadSucceeded = false;
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), logFlag);
        if (loadSucceeded) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), logFlag);
            //缓存
            if (loader.isCache()
                    || loader.isVADPosIdRequest()
                    || loader.isHighEcpmPoolCache()) {
                // 标记为已使用，需要抛弃
                if (loader.isHasTransferShow()) {
                    // A cache, position-id or high-eCPM pool loader already marked as shown must
                    // not be shown twice. A replacement is taken from the pool matching
                    // isHighEcpmPoolCache.
                    LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                            + loader.getPositionId(), logFlag);
                    final AdLoader loaderRetrieved = obtainCacheLoader(loader.isHighEcpmPoolCache());
                    if (loaderRetrieved != null) {
                        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                                + loaderRetrieved.getPositionId(), logFlag);
                        // The used loader is discarded and the replacement adopted. The recursive
                        // call then runs the same already-shown check on the replacement.
                        discardLoader(loader);
                        useLoader(loaderRetrieved);
                        showAd(activity, scene);
                    } else {
                        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), logFlag);
                        loadSucceeded = false;
                        // No replacement exists. In position-id mode, an IAdListener2 gets an
                        // ErrorInfo with code 0 and the plain onAdShowFailed is skipped. Every
                        // other listener gets the plain callback after showFailStat.
                        if (getAdRequestConfig() != null && getAdRequestConfig().isVAdPosIdRequestMode()) {
                            if (adListener != null && adListener instanceof IAdListener2) {
                                loader.showFailStat(StringDecoder.decode(""));
                                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(0, StringDecoder.decode("")));
                                return ;
                            }
                        }
                        loader.showFailStat(StringDecoder.decode(""));
                        if (adListener != null) {
                            adListener.onAdShowFailed();
                        }
                    }
                    // Reached after either outcome, so the already-shown loader itself is never
                    // shown.
                    return;
                }
            }
            // Normal path: the loader is converted into an entity carrying entityParams, the
            // request config, entityExtras and the listener, then shown in the activity for the
            // given scene.
            loader.toEntity(entityParams, getAdRequestConfig(),
                    entityExtras, adListener).show(activity, scene);
        } else {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), logFlag);
            // Only position-id request mode has a fallback: a raw loader from AdLoaderManager
            // looked up by cacheKey.
            if (getAdRequestConfig() != null && getAdRequestConfig().isVAdPosIdRequestMode()) {
                final AdLoader bakLoader = AdLoaderManager.getInstance().obtainRaw(cacheKey);
                if (bakLoader != null) {
                    LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                            + bakLoader.getPositionId(), logFlag);
                    discardLoader(loader);
                    useLoader(bakLoader);
                    // The flag is set before recursing so the recursive call enters the loaded
                    // branch with the adopted loader.
                    loadSucceeded = true;
                    showAd(activity, scene);
                    return;
                } else {
                    // No backup loader: an IAdListener2 gets an ErrorInfo with code 0 and returns.
                    // Other listeners fall through to the plain failure callback below.
                    if (adListener != null && adListener instanceof IAdListener2) {
                        ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(0, StringDecoder.decode("")));
                        return ;
                    }
                }
            }
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * Left empty: closing the ad does not reset loadSucceeded.
     */
    @Override
    public void onAdClosed() {
    }
}

/*
 * Runs a chain of ad loaders, picks the successful one with the highest ECPM, and bids it against
 * a third-party loader supplied by a parent chain before telling the listener whether an ad loaded
 * or failed. startLoad starts every loader and sets a main-thread timeout. Each loader's result
 * comes back through onLoaderSucceed or onLoaderFailed into handleLoadResult, which records it and
 * calls dispatchBidResult when the chain is settled or the timeout fires. Nothing is dispatched
 * until bindParentGroup sets loadReady, and getBestLoader returns null until bidResultReady is
 * set. Listener callbacks are posted through ThreadUtils.execute.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 链式管理器基类
 * */
public abstract class AdChainController extends AdChainNode {

    /**
     * 是否已经开始加载
     * */
    public boolean loadStarted;

    // <editor-fold desc="三方渠道竞价相关属性">

    /**
     * 父链
     * */
    public AbstractAdChain parentGroup;

    /**
     * 三方渠道广告，由父链传入
     * */
    public AdLoader thirdPartyLoader;

    /**
     * 是否允许进行竞价
     * */
    public boolean loadReady;

    /**
     * 当前是否没有三方
     * */
    public boolean noThirdParty;

    /**
     * 竞价结果是否就绪
     * */
    public boolean bidResultReady;

    // </editor-fold>

    // <editor-fold desc="超时相关">

    /**
     * 超时标记，已经超时
     * */
    public boolean timedOut;

    /**
     * 主线程 Handler，用于超时控制
     * */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // </editor-fold>


    public AdChainController(AdChainConfig config) {
        super(config);
    }

    /**
     * 链初始化完毕，可以进行竞价
     * */
    public void bindParentGroup(AbstractAdChain parentGroup) {
        // Setting loadReady is what lets dispatchBidResult and reportRequest go ahead. Without a
        // parent, noThirdParty is set, so a chain with no result of its own ends in notifyAdFailed
        // rather than adopting a third-party loader.
        this.parentGroup = parentGroup;
        this.loadReady = true;
        if (parentGroup == null) {
            noThirdParty = true;
        }
        else {
            // A null result from the parent counts the same as having no parent.
            thirdPartyLoader = parentGroup.getBestLoader();
            noThirdParty = (thirdPartyLoader == null);
        }

        // Loaders that finished before the parent was bound had their dispatch skipped for lack of
        // loadReady, so the deferred dispatch and request report run here. If loaders are still
        // pending, they instead get the third-party loader as a price to compare against.
        if (isAllLoaded()) {
            dispatchBidResult();
            reportRequest();
        }
        else {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
            if (thirdPartyLoader != null) {
                compareUnloadedLoaders(thirdPartyLoader);
            }
        }
    }

    /**
     * 满足条件时上报广告位请求事件
     * */
    @Override
    public void reportRequest() {
        // 若父链存在，需父链也已全部加载完毕
        AdChainNode parentGroup = this.parentGroup;
        // The request event is uploaded only when this chain is bound, every loader here has a
        // result and, if a parent is bound, the parent is fully loaded too. Because this is called
        // after binding and after every loader result, whichever of these conditions is met last
        // triggers the upload.
        if (parentGroup != null) {
            if (!loadReady) {
                return;
            }
            if (!parentGroup.isAllLoaded()) {
                return;
            }
        }
        else if (!loadReady) {
            return;
        }

        if (!isAllLoaded()) {
            return;
        }

        getRequestStatistics().uploadAdUnitRequestEvent(requestUnitId);
    }


    // <editor-fold desc="回调处理">

    @Override
    @SuppressLint("DefaultLocale")
    public void onLoaderSucceed(AdLoader loader) {
        LogUtils.logi(logTag, String.format(StringDecoder.decode(""),
                logPrefix, loader.getIndex(), loader.curADSourceEcpmPrice,
                loader.getPositionId(), loader.getSource().getSourceType()), debugLog);
        handleLoadResult(loader);
        reportRequest();
    }

    @Override
    public void onLoaderFailed(AdLoader loader) {
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""), debugLog);
        handleLoadResult(loader);
        reportRequest();
    }

    public void handleLoadResult(AdLoader loader) {
        // Once the chain is destroyed, results are ignored entirely, including the failure
        // bookkeeping.
        if (isDestroyed()) {
            return;
        }

        // <editor-fold desc="等待结果的逻辑">

        // 已经超时，不再参与竞价
        if (timedOut) {
            // onTimeout has already dispatched a result, so a late loader is recorded as failed
            // and cannot change the winner.
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
            recordFailed(loader);
            return;
        }

        if (loader.loadSucceed) {
            // Every success recomputes the best loader, makes it the current candidate and result,
            // and lets still-pending loaders compare against its price.
            recordSucceed(loader);
            // 获取加载成功的广告中 ECPM 最高的
            AdLoader bestLoader = findBestSucceedLoader();
            if (bestLoader != null) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                          , debugLog);
                updateCandidate(bestLoader, false);
                applyResultLoader(bestLoader);
                // 尚未加载成功的广告与最佳广告比价
                compareUnloadedLoaders(bestLoader);
            }
            if (isAllLoaded()) {
                // 取消超时
                mainHandler.removeCallbacksAndMessages(null);
                // bidResultReady is set only when some success has a non-null ECPM. Otherwise
                // dispatchBidResult takes its no-result path, which falls back to the third party
                // or fails.
                if (bestLoader != null) {
                    bidResultReady = true;
                    LogUtils.logi(logTag, logPrefix + bestLoader.getPositionId() + StringDecoder.decode("")
                            + bestLoader.getSource().getSourceType(), debugLog);
                }
                dispatchBidResult();
            }
            else {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
            }
        }
        else {
            // With every loader finished and at least one success, the bid is dispatched as ready.
            // If every loader failed, the load is finished and resetBidResult dispatches with no
            // result.
            recordFailed(loader);

            if (isAllLoaded() && hasSucceedLoader()) {
                // 取消超时
                mainHandler.removeCallbacksAndMessages(null);

                bidResultReady = true;
                dispatchBidResult();
            }
            else {
                if (isAllFailed()) {
                    // 取消超时
                    mainHandler.removeCallbacksAndMessages(null);
                    LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
                    finishLoad(true);
                    resetBidResult();
                }
            }
        }

        // </editor-fold>
    }

    /**
     * 竞价结果置为未就绪并重新分发
     * */
    @Override
    public void resetBidResult() {
        // Clearing the flag makes getBestLoader return null, so the dispatch below always goes
        // down its no-result branch.
        bidResultReady = false;
        dispatchBidResult();
    }

    /**
     * Example: our winner at ECPM 10 against a third party at 8 wins, because ties also count as
     * our win (>=). If another of our successes is at 9, which beats 8, it is passed to
     * biddingECPMWin as the second price. If the runner-up is 7 or there is none, the third-party
     * loader is passed instead. A null ECPM on either side hands the win to the third party.
     */
    public void dispatchBidResult() {

        // 未就绪，不进行竞价
        if (!loadReady) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
            return;
        }

        AdLoader bidWinner = getBestLoader();
        // 竞价结果已准备好
        if (bidResultReady && bidWinner != null) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
            // 存在三方竞价对象
            if (!noThirdParty && thirdPartyLoader != null) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                    + bidWinner.curADSourceEcpmPrice
                    + StringDecoder.decode("") + thirdPartyLoader.thirdEcpm, debugLog);
                // 我方胜出
                if (bidWinner.curADSourceEcpmPrice != null
                    && thirdPartyLoader.thirdEcpm != null
                    && bidWinner.curADSourceEcpmPrice >= thirdPartyLoader.thirdEcpm) {

                    LogUtils.logi(logTag, logPrefix
                        + StringDecoder.decode(""), debugLog);

                    onBidCompare(bidWinner, thirdPartyLoader);
                    // 第二高价：我方其余广告中最高者，若不高于三方则取三方
                    AdLoader topBidWinner = findBestSucceedLoaderExcept(bidWinner);
                    if (topBidWinner == null || topBidWinner.curADSourceEcpmPrice == null
                        || !(topBidWinner.curADSourceEcpmPrice > thirdPartyLoader.thirdEcpm)) {
                        topBidWinner = thirdPartyLoader;
                    }

                    bidWinner.biddingECPMWin(topBidWinner);
                    AdChainNode parentGroup = this.parentGroup;
                    if (parentGroup != null) {
                        // After our win, the parent chain is told to finish its load, passing
                        // false.
                        parentGroup.finishLoad(
                            false);
                    }
                }
                // 三方胜出
                else {
                    LogUtils.logi(logTag, logPrefix
                        + StringDecoder.decode(""), debugLog);
                    // When the third party wins, it becomes the candidate in its own parent group
                    // and the result loader of this chain.
                    bidResultReady = true;
                    if (thirdPartyLoader != null) {
                        AdChainNode thirdPartyParent = thirdPartyLoader.getParentAdLoaderStratifyGroup();
                        if (thirdPartyParent != null) {
                            thirdPartyParent.updateCandidate(thirdPartyLoader, false);
                        }
                    }
                    applyResultLoader(thirdPartyLoader);
                }
            }
            // 不存在三方竞价对象，直接发送 WIN
            else {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
                onBidCompare(bidWinner, null);
                // Without a third party, the second price comes from our other successes only and
                // may be null.
                bidWinner.biddingECPMWin(findBestSucceedLoaderExcept(bidWinner));
            }
            // 其余加载成功的广告执行 LOSS
            notifyBiddingLoss();
        }
        // 没有可用的竞价结果
        else {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
            // This is the only path that reports failure, and it returns before notifyAdLoaded.
            // Every other completed dispatch, including the third-party fallback, reports a loaded
            // ad.
            if (noThirdParty) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + positionId, debugLog);
                ThreadUtils.execute(this::notifyAdFailed);
                return;
            }
            bidResultReady = true;
            if (thirdPartyLoader != null) {
                AdChainNode thirdPartyParent = thirdPartyLoader.getParentAdLoaderStratifyGroup();
                if (thirdPartyParent != null) {
                    thirdPartyParent.updateCandidate(thirdPartyLoader, false);
                }
            }
            applyResultLoader(thirdPartyLoader);
        }

        ThreadUtils.execute(this::notifyAdLoaded);
    }

    @Override
    public void release() {
        super.release();
        // Clearing pending messages stops onTimeout from running after release. The null token
        // removes every callback posted on this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Called with our winner and the third-party loader when we win, or with null when there is no
     * third party. It is not called when the third party wins.
     */
    public abstract void onBidCompare(AdLoader mediaLoader, AdLoader thirdPartyLoader);

    // </editor-fold>

    // <editor-fold desc="工具方法">

    /**
     * 获取竞价结果
     * */
    @Override
    public AdLoader getBestLoader() {
        // The result is read from the head loader's getSucceedLoader and is hidden until the bid
        // result is marked ready.
        if (bidResultReady) {
            return firstLoader == null ? null
                    : firstLoader.getSucceedLoader();
        }
        return null;
    }

    @Override
    public void startLoad() {
        // loadStarted is set before the destroyed check, so a destroyed chain dispatches its empty
        // result once and can never be started again.
        if (loadStarted) {
            return;
        }
        loadStarted = true;
        // 不执行广告请求
        if (isDestroyed()) {
            resetBidResult();
            return;
        }

        // Loaders are started in chain order, and each start is counted in the request statistics.
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            LogUtils.logi(logTag, logPrefix + StringDecoder.decode("")
                + loader.getIndex()
                + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("")
                + loader.getSource().getSourceType() + StringDecoder.decode(""), debugLog);
            loader.load();
            getRequestStatistics().addUnitRequestNum(requestUnitId);
        }

        // 开启超时
        mainHandler.postDelayed(this::onTimeout, timeoutMillis);
    }

    /**
     * 超时后直接进行竞价
     * */
    private void onTimeout() {
        // Once timedOut is set, later results go down the failed path. The bid is dispatched now
        // with whatever has succeeded so far, ready only if at least one loader succeeded.
        timedOut = true;
        LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""), debugLog);
        bidResultReady = hasSucceedLoader();
        dispatchBidResult();
    }

    /**
     * 让尚未加载成功的广告与指定广告比价
     * */
    private void compareUnloadedLoaders(AdLoader adLoader) {
        // Loaders with no result yet, or with a failed result, compare against the given loader.
        // The given loader itself and loaders that already succeeded are skipped.
        if (adLoader == null) {
            return;
        }
        AdLoader top = firstLoader;
        if (top == null) {
            return;
        }
        for (AdLoader loader = top; loader != null; loader = loader.getNextLoader()) {
            if (loader != adLoader && (!loader.mHasLoadResult || !loader.loadSucceed)) {
                loader.compareGroupAdLoaderEcpm(adLoader);
            }
        }
    }

    /**
     * 通知广告加载成功
     * */
    private void notifyAdLoaded() {
        // <editor-fold desc="添加 debug logs">

        AdWorker AdWorker = this.adWorker;
        // Debug messages are added only when both a worker and a best loader exist, but the
        // listener is told about the load either way.
        if (AdWorker != null) {
            AdLoader loader = getBestLoader();
            if (loader != null) {
                AdWorker.appendDebugMessage(StringDecoder.decode("") + loader.getSource().getSourceType());
                AdWorker.appendDebugMessage(StringDecoder.decode("") + loader.getPriorityS());
                AdWorker.appendDebugMessage(StringDecoder.decode("") + loader.getWeightL());
                AdWorker.appendDebugMessage(StringDecoder.decode("") + AdWorker.isCacheMode());
                AdWorker.appendDebugMessage(StringDecoder.decode("") + loader.getPositionId());
            }
        }

        // </editor-fold>

        IAdListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdLoaded();
        }
    }

    /**
     * 通知广告加载失败
     * */
    private void notifyAdFailed() {
        AdWorker AdWorker = this.adWorker;
        if (AdWorker != null) {
            AdWorker.appendDebugMessage(StringDecoder.decode(""));
        }
        IAdListener adListener = this.adListener;
        if (adListener != null) {
            adListener.onAdFailed(StringDecoder.decode(""));
        }
    }

    private void notifyBiddingLoss() {
        // Every successful loader other than the winner receives a loss against it. Nothing
        // happens when no result is ready.
        AdLoader top = getBestLoader();
        if (top == null) {
            return;
        }
        for (AdLoader loader = firstLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader.mHasLoadResult && loader.loadSucceed && loader != top) {
                loader.biddingECPMLoss(top);
            }
        }
    }

    /**
     * 获取加载成功的广告中 ECPM 最高的
     * */
    private AdLoader findBestSucceedLoader() {
        // Successes with a null ECPM are ignored. Because the comparison is strictly greater, ties
        // keep the earlier loader in the chain: prices 5, 8, 8 return the first loader at 8.
        AdLoader result = null;
        AdLoader bLoader = firstLoader;
        if (bLoader == null) {
            return null;
        }
        for (AdLoader loader = bLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader.mHasLoadResult && loader.loadSucceed) {
                // 赋初值
                if (result == null && loader.curADSourceEcpmPrice != null) {
                    result = loader;
                }
                else if (loader.curADSourceEcpmPrice != null
                    && loader.curADSourceEcpmPrice > result.curADSourceEcpmPrice) {
                    result = loader;
                }
            }
        }
        return result;
    }

    /**
     * 获取加载成功的广告中 ECPM 最高的，且不等于入参
     * */
    private AdLoader findBestSucceedLoaderExcept(AdLoader outputLoader) {
        // Uses the same rules as findBestSucceedLoader while skipping the given loader. It
        // supplies the second price for biddingECPMWin.
        AdLoader result = null;
        AdLoader bLoader = firstLoader;
        if (bLoader == null) {
            return null;
        }
        for (AdLoader loader = bLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader == outputLoader) {
                continue;
            }
            if (loader.mHasLoadResult && loader.loadSucceed) {
                // 赋初值
                if (result == null && loader.curADSourceEcpmPrice != null) {
                    result = loader;
                }
                else if (loader.curADSourceEcpmPrice != null
                    && loader.curADSourceEcpmPrice > result.curADSourceEcpmPrice) {
                    result = loader;
                }
            }
        }
        return result;
    }


    // </editor-fold>

}

/*
 * Loads ads for one layout group through its AdLoaders and falls through to the next group when
 * none of them yields an ad. Callers add loaders, link the next chain with setNextChain and call
 * loadAll. Every loader report arrives through onLoaderSucceed or onLoaderFailed, and both run
 * tryFinish. tryFinish delivers the first success in list order, or hands over to the next chain
 * once all loaders have failed. The last chain reports failure through its final loader's listener
 * on the main thread.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告加载链(多个AdLoader组成一组布局的加载链)
 * 若当前链中所有AdLoader无法返回有效广告，则加载下一组广告
 *
 * 每一条链表示一组布局
 *
 */

public class AdLoadChain {


    public String TAG = StringDecoder.decode("");
    public String name;
    private List<AdLoader> loaders;
    private AdLoadChain nextChain; //下一组
    private boolean loaded;
    public AdLoadChain(String name){
        this.name=name;
    }

    /**
     * 每个AdLoader加载完毕后都会调用这个方法
     * 当没有可用的广告时，会尝试请求下一组广告
     */
    synchronized private void tryFinish() {
        if (loaders == null) {
            return;
        }
        // Once an ad has been delivered, later reports are ignored, and nothing resets the flag.
        if (loaded){
            return;
        }


        // Loaders are checked in insertion order, and a loader still without a result stops the
        // walk. With [A, B, C], if A failed and B is still loading, a success by C waits for B; a
        // success by A is delivered at once. Synchronization makes concurrent reports be judged
        // one at a time.
        for (AdLoader loader : loaders) {
            if (!loader.mHasLoadResult) {//任一loader未加载完成/仍在加载中，等待加载完
                LogUtils.logi(TAG, StringDecoder.decode("") + name +StringDecoder.decode("") );
                return;
            }
            //各loader按顺序对比优先级，如有成功则停止
            if (loader.loadSucceed) {
                try {
                    // A success with no source listener is passed over, and the walk goes on to
                    // the next loader.
                    if (loader.getSourceListener() != null) {
                        loaded =true;
                        LogUtils.logi(TAG, StringDecoder.decode("") + name + StringDecoder.decode("")+ loader.getPositionId());
                        loader.getSourceListener().onAdLoaded(); //广告加载成功，调用广告监听回调
                        return;
                    }
                } catch (Exception e) {
                    // If onAdLoaded throws, the exception's class, message and stack are sent to
                    // loadFailStat after 6000 ms, and the exception is rethrown. loaded stays
                    // true.
                    ThreadUtils2.runDelayed(() -> {
                        try {
                            StringBuilder builder = new StringBuilder();
                            builder.append(StringDecoder.decode("")).append(e.getClass().getName()).append(e.getMessage());
                            for (StackTraceElement item : e.getStackTrace()) {
                                builder.append(StringDecoder.decode("")).append(item.toString());
                            }
                            loader.loadFailStat(builder.toString());
                        } catch (Exception ignored) {
                        }

                    }, 6000L);
                    throw e;
                }
            }
        }
        // 没有可用的广告数据，开启下一轮加载
        loadNext();
    }

    private AdLoader getLastLoader() {
        if (loaders != null) {
            AdLoader loader = loaders.get(loaders.size() - 1);
            return loader;
        }
        return null;
    }

    /**
     * 将最后一个调用fail
     */
    private void failLast() {
        AdLoader loader = getLastLoader();
        if (loader != null) {
            IAdListener listener = loader.adListener;
            if (listener != null) {
                listener.onAdFailed(StringDecoder.decode(""));
            }
        }
    }

    public void addLoader(AdLoader loader) {
        if (loaders == null) {
            loaders = new ArrayList<>();
        }
        loaders.add(loader);
    }

    /**
     * Clears the loaders here and in every following chain, after which tryFinish and loadAll do
     * nothing.
     */
    public void release() {
        if (nextChain != null) {
            nextChain.release();
        }
        loaders = null;
    }

    public void loadAll() {
        if (loaders == null) {
            return;
        }
        for (AdLoader loader : loaders) {
            loader.load();
        }
    }

    /**
     * 触发下一轮加载
     */
    public void loadNext() {
        if (nextChain != null) {
            LogUtils.logi(TAG, StringDecoder.decode("") + name);
            nextChain.loadAll();
        } else {
            LogUtils.logi(TAG, StringDecoder.decode("") + name);
            ThreadUtils2.runOnMainThread(this::failLast);
        }
    }

    public void onLoaderSucceed(AdLoader adLoader) {
        tryFinish();
    }

    /**
     * 加载失败，加载下一组广告位
     */
    public void onLoaderFailed(AdLoader adLoader) {
        tryFinish();
    }

    public void setNextChain(AdLoadChain nextChain) {
        this.nextChain = nextChain;
    }
}

/*
 * Base for ad loaders that can be cached: isSupportCache reports true, and shared helpers turn the
 * position id into a long and route show failures to the listener. parsePositionId yields 0 when
 * the id is not a number or parses as 0, and in that case it starts the next source with loadNext
 * and records a load failure before returning. notifyShowFailed logs and records the failure. If
 * two classes are found by name and the listener is a proxy, it then hands the failure to the
 * innermost listener, passing an ErrorInfo when that listener is an IAdListener2; otherwise it
 * calls the outer listener's no-argument callback.
 */
package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.IAdListener2;
import com.obraren.sceneadsdk.adcore.core.IAdListenerProxy;
import com.obraren.sceneadsdk.adcore.core.bean.ErrorInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 支持缓存的广告加载器
 */
public abstract class CachingAdLoader extends AdLoader {


    public CachingAdLoader(Context application, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String sceneAdId) {
        super(application, source, positionConfigItem, adListener, adWorkerParams, sceneAdId);
    }

    /*将位置id解析为long，失败时加载下一个*/
    public long parsePositionId(){
        // Stays 0 when parsing throws, so 0 is the single failure value callers can test for.
        long positionIdLong = 0;
        try {
            positionIdLong = Long.parseLong(positionId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Covers both a non-numeric id and one that parses to 0; for example "abc" throws, is
        // caught, and ends up here.
        if (positionIdLong == 0) {
            String errMsg = String.format(StringDecoder.decode(""), positionId);
            // The next source is asked to load before the failure is recorded, and the method
            // still returns 0 afterward, so callers must check the result before using it.
            loadNext();
            loadFailStat(errMsg);
            LogUtils.loge(AD_LOG_TAG, errMsg);
        }

        return positionIdLong;
    }

    public String buildPositionTag(){
        // The result is positionId between a fixed prefix and suffix, so it varies only with
        // positionId.
        return StringDecoder.decode("")+positionId+StringDecoder.decode("");
    }

    /**
     * 缓存需要实现支持缓存接口
     * @return 是否支持缓存，默认都支持
     */
    @Override
    public boolean isSupportCache() {
        return true;
    }


	/**
	 * 统一处理展示失败
	 */
    public void notifyShowFailed(int errorCode, String errorMessage){
        String msg = errorCode + StringDecoder.decode("") + errorMessage;
        LogUtils.logi(AD_LOG_TAG,getClass().getSimpleName() + StringDecoder.decode("") + msg);
        showFailStat(msg);
        Class adListener2 = null;
        Class errorInfoClazz = null;
        try {
            adListener2 = Class.forName(StringDecoder.decode(""));
            errorInfoClazz = Class.forName(StringDecoder.decode(""));
        }catch (ClassNotFoundException e){
            LogUtils.loge(null, StringDecoder.decode(""));
        }
        final boolean metaFound = adListener2 != null && errorInfoClazz != null;
        if(metaFound){
            if(adListener instanceof IAdListenerProxy){
                // getSourceListener unwraps the proxy, and on this path the proxy itself is not
                // told of the failure.
                IAdListener mostInnerAdListener = ((IAdListenerProxy) this.adListener).getSourceListener();
                if(mostInnerAdListener instanceof IAdListener2){
                    ((IAdListener2) mostInnerAdListener).onAdShowFailed(new ErrorInfo(errorCode,errorMessage));
                }else{
                    if(mostInnerAdListener != null){
                        mostInnerAdListener.onAdShowFailed();
                    }
                }
                // Returns even when the inner listener is null, so the outer listener is never
                // called as a fallback on the proxy path.
                return;
            }
        }
        // Reached when a class lookup failed or the listener is not a proxy; only the
        // argument-free callback is used, so the code and message reach this listener only through
        // the log and stat.
        if(adListener != null){
            adListener.onAdShowFailed();
        }
    }

}

/*
 * Specializes the bidding group for cache-fill modes. The constructor builds a log prefix that
 * tags the active fill mode read from strategyConfig. onBidCompare then either discards the
 * winning loader or passes it on through notifyLoaded. In the high-eCPM fill mode, caching happens
 * only inside onBidCompare, after an eCPM floor check, so fillCache skips the parent path there.
 * Every other mode defers to the parent's fillCache.
 */
package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

/**
 * 填充模式的广告逻辑
 */
public class CacheModeAdStrategy extends AdBiddingGroup {

    public CacheModeAdStrategy(AdRequestParams adRequestParams) {
        super(adRequestParams);
        String cacheType = StringDecoder.decode("");
        String suffix = "";
        // Modes are checked in a fixed order, so only the first match sets the suffix, and only
        // the high-eCPM pool mode also replaces the default cache type.
        if (strategyConfig.isPushCacheMode()) {
            suffix = StringDecoder.decode("");
        } else if (strategyConfig.isFillHighEcpmMode()) {
            suffix = StringDecoder.decode("");
        } else if (strategyConfig.isFillVAdPosIdCacheMode()) {
            suffix = StringDecoder.decode("");
        } else if (strategyConfig.isFillHighEcpmPoolMode()) {
            suffix = StringDecoder.decode("");
            cacheType = StringDecoder.decode("");
        }
        logPrefix = cacheType
                + StringDecoder.decode("")
                + sourceType
                + StringDecoder.decode("")
                + adRequestParams.getAdPositionId()
                + StringDecoder.decode("")
                + groupType
                + StringDecoder.decode("")
                + suffix
                + StringDecoder.decode("");
    }

    @Override
    public void showAd(Activity activity, int adType) {
    }

    @Override
    public void onBidCompare(AdLoader adLoader, AdLoader adLoader1) {
        AdLoader maxEcpmAdLoader = adLoader;
        if (maxEcpmAdLoader != null) {
            // 根据当前配置模式判断是否不填充广告
            if (strategyConfig.isFillHighEcpmMode()) {
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + maxEcpmAdLoader.getEcpm());
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode("") + strategyConfig.getLowestEcmp());
                // A loader at or below the floor is discarded and the method returns before
                // notifyLoaded; with a floor of 10, an eCPM of 10 is dropped while 11 is cached.
                if (maxEcpmAdLoader.getEcpm() <= strategyConfig.getLowestEcmp()) {
                    LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));
                    this.discardLoader(maxEcpmAdLoader);
                    return;
                }
                LogUtils.logi(logTag, logPrefix + StringDecoder.decode(""));
                // Calls the parent directly because this class's own fillCache override returns
                // early in this mode.
                super.fillCache(maxEcpmAdLoader);
            }

            // Reached for every non-null winner that was not discarded, so in other modes the
            // loader is reported without being cached here.
            this.notifyLoaded(loaders, maxEcpmAdLoader);
        }
    }

    @Override
    public void fillCache(AdLoader adLoader) {
        // 高eCPM模式下由 onBidCompare 填充
        if (strategyConfig.isFillHighEcpmMode()) {
            return;
        }

        super.fillCache(adLoader);
    }
}

package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** The kind of ad a loader shows, from its config item's ad type (1 feed, 2 interstitial, 3 reward, 4 full video, 5 splash, 7 banner). */
public class AdSourceTypeResolver {
    public static AdSourceType resolve(AdLoader loader) {
        int adType = loader.getPositionConfigItem() != null ? loader.getPositionConfigItem().getAdType() : 0;
        switch (adType) {
            case 1:
                return AdSourceType.FEED;
            case 2:
                return AdSourceType.INTERACTION;
            case 3:
                return AdSourceType.REWARD_VIDEO;
            case 4:
                return AdSourceType.FULL_VIDEO;
            case 5:
                return AdSourceType.SPLASH;
            case 7:
                return AdSourceType.BANNER;
            default:
                return AdSourceType.OTHER;
        }
    }
}

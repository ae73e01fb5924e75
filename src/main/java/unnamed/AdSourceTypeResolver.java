/*
 * Maps a loader's numeric position type onto the SDK's ad source types with a fixed switch and
 * keeps no state.
 */
package unnamed;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** A loader's ad type, from its position's type (the numbers the network modules use). */
public final class AdSourceTypeResolver {
    private AdSourceTypeResolver() {
    }

    public static AdSourceType resolve(AdLoader loader) {
        switch (loader.getPositionType()) {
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
            // Type 6, and any other value not listed such as 0, gives OTHER instead of failing.
            default:
                return AdSourceType.OTHER;
        }
    }
}

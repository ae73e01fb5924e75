package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** Base of the loaders whose network prices its ad (the item's bidding property set): the price in cents. */
public abstract class BiddingAdLoader extends AdLoader {
    /** The reason a network is told of a lost bid: outbid. */
    private static final String LOST_ON_PRICE = "203";

    public BiddingAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    public boolean isBiddingEnabled() {
        return property != 0;
    }

    /** The network's price in cents as yuan; 0 when it gave none. */
    public double convertEcpmPrice(String ecpmLevel) {
        try {
            return Double.parseDouble(ecpmLevel) / 100;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public String getBiddingFailReason() {
        return LOST_ON_PRICE;
    }
}

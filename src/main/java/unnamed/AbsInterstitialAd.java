package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** Base of the GDT interstitials: once the bid (if any) is settled, the ad loads from the network. */
public abstract class AbsInterstitialAd extends GdtBiddingAdLoader {
    public AbsInterstitialAd(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    public abstract void loadFromSource();

    @Override
    public void resetBiddingState() {
        loadFromSource();
    }
}

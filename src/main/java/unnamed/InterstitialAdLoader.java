/*
 * Ad worker for the interstitial slot. It reports its source type as INTERACTION, and
 * loadAfterInit goes through the base class's native-ad load. doShow puts the result in a dialog
 * over the given activity, and the base class keeps all the constructor's request data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** Umeng union interstitial: the ad over the activity. */
public class InterstitialAdLoader extends AdWorkerBase {

    public InterstitialAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void loadAfterInit() {
        loadNativeAd();
    }

    @Override
    public void doShow(Activity activity) {
        // Only the activity is passed, with null for the second argument of the dialog.
        showInDialog(activity, null);
    }
}

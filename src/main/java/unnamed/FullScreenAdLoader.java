/*
 * An ad worker for the Umeng union full-screen video source. It reports the FULL_VIDEO type, loads
 * through the base class's native-ad load once the source is initialised, and shows the ad in a
 * dialog over the given activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.global.AdSourceType;

/** Umeng union full-screen video: the ad over the activity. */
public class FullScreenAdLoader extends AdWorkerBase {

    public FullScreenAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
            IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FULL_VIDEO;
    }

    @Override
    public void loadAfterInit() {
        // Runs after the ad source has been initialised.
        loadNativeAd();
    }

    @Override
    public void doShow(Activity activity) {
        // The listener's onVideoFinish is handed to showInDialog as its callback.
        showInDialog(activity, adListener::onVideoFinish);
    }
}

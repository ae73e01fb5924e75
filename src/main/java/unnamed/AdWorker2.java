/*
 * Turns a whole ad position into a single loader. Loading builds and loads an AdWorker for this
 * loader's position id, and showing passes the activity to that worker. The inner worker reports
 * to this loader's own listener, so its load and show events reach that listener directly.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/** A loader whose ad is another position's: it loads the position its item names through an AdWorker and shows it. */
public class AdWorker2 extends AdLoader {
    private AdWorker worker;

    public AdWorker2(Context context, AdSource source, PositionConfigBean.PositionConfigItem item,
                     IAdListener listener, AdWorkerParams params, String sceneAdId) {
        super(context, source, item, listener, params, sceneAdId);
    }

    @Override
    public void loadAfterInit() {
        // The worker exists only after this runs, so doShow relies on a load having come first.
        worker = new AdWorker(context, new SceneAdRequest(positionId), params, adListener);
        worker.load();
    }

    @Override
    public void doShow(Activity activity) {
        worker.show(activity);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The worker is still null when the loader is destroyed before any load.
        if (worker != null) {
            worker.destroy();
        }
    }
}

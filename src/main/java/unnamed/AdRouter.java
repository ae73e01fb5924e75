/*
 * Builds a worker for the given position id, loads it, and shows it on the SDK's top activity once
 * it has loaded.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;

/** Opens an ad position from an ad jump: loads it and shows it over the top screen. */
public final class AdRouter {

    private AdRouter() {
    }

    public static void openAd(Context context, String adId, SceneAdPath path) {
        // A one-element array lets the listener reach the worker. The listener is built before the
        // worker is assigned, so a plain local would not be set yet.
        AdWorker[] worker = new AdWorker[1];
        worker[0] = new AdWorker(context, new SceneAdRequest(adId), new AdWorkerParams(), new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                Activity top = SceneAdSdk.getTopActivity();
                // With no top activity when the load finishes, the ad stays loaded but is not
                // shown.
                if (top != null) {
                    worker[0].show(top);
                }
            }
        });
        worker[0].load();
    }
}

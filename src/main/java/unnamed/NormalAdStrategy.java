package unnamed;

import android.app.Activity;

import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;

/** The bid group of a worker that shows: it shows the ad that won the bid (its own or the waterfall's). */
public class NormalAdStrategy extends AdChainController {
    public NormalAdStrategy(AdRequestParams params) {
        super(params);
    }

    @Override
    public void onBidCompare(AdLoader mediaLoader, AdLoader thirdPartyLoader) {
        // the winner stays the group's result; nothing more to do before its show
    }

    @Override
    public void showAd(Activity activity, int source) {
        AdLoader loader = getBestLoader();
        if (loader == null) {
            if (adListener != null) {
                adListener.onAdShowFailed();
            }
            return;
        }
        loader.toEntity(adRequest, adWorker, workerParams, adListener).show(activity, source);
    }
}

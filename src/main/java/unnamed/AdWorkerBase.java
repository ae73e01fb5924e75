/*
 * Gives union loaders three steps. loadNativeAd fetches a large-banner native ad and stores it
 * wrapped in nativeAdData, renderNativeView puts that ad's view into the worker's banner
 * container, and showInDialog shows it full screen over an activity. Both show paths first check
 * that nativeAdData holds a wrapper, so calling them before a successful load reports a failed
 * show.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.umeng.message.api.UPushAdApi;
import com.umeng.union.UMNativeAD;
import com.umeng.union.UMUnionSdk;

/** Base of the Umeng union loaders: the loaded native ad sits in {@link #nativeAdData}. */
public abstract class AdWorkerBase extends AdLoader {

    public AdWorkerBase(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        super(context, adSource, positionConfigItem, adListener, params, sceneAdId);
    }

    /** Loads the union's native ad into {@link #nativeAdData}. */
    protected void loadNativeAd() {
        UMUnionSdk.loadNativeLargeBannerAd(new UPushAdApi.AdLoadListener<UMNativeAD>() {
            @Override
            public void onSuccess(UPushAdApi.AdType adType, UMNativeAD ad) {
                // Handled as a failure: loadNext runs, then the failure is recorded with the
                // reason no ad.
                if (ad == null) {
                    loadNext();
                    loadFailStat("no ad");
                    return;
                }
                // Wrapping attaches the exposure and click callbacks before onAdLoaded tells the
                // listener, so a show right after can report them.
                nativeAdData = new AdLoadedWrapper(ad, adListener);
                adListener.onAdLoaded();
            }

            @Override
            public void onFailure(UPushAdApi.AdType adType, String s) {
                loadNext();
                loadFailStat(s);
            }
        });
    }

    /** Puts the native ad's view into the worker's container. */
    public void renderNativeView() {
        ViewGroup container = params.getBannerContainer();
        // A missing wrapper or a missing container reports a failed show instead of throwing.
        if (!(nativeAdData instanceof AdLoadedWrapper) || container == null) {
            adListener.onAdShowFailed();
            return;
        }
        // Clears the container first so it holds only this ad's view.
        container.removeAllViews();
        container.addView(((AdLoadedWrapper) nativeAdData).getAdView(container.getContext()));
    }

    /** Shows the native ad as a full-screen dialog over the activity; closing it is the ad's close. */
    protected void showInDialog(Activity activity, Runnable onClose) {
        if (!(nativeAdData instanceof AdLoadedWrapper) || activity == null) {
            adListener.onAdShowFailed();
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        View view = ((AdLoadedWrapper) nativeAdData).getAdView(activity);
        dialog.setContentView(view);
        // Runs on any dismiss, including the back key, and calls onClose before the listener's
        // onAdClosed.
        dialog.setOnDismissListener(d -> {
            if (onClose != null) {
                onClose.run();
            }
            adListener.onAdClosed();
        });
        dialog.show();
    }
}

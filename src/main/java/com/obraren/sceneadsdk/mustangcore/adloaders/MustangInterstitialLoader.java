/*
 * Shows the same Mustang ad view inside a Dialog over the given activity instead of a container,
 * and reports the show once the dialog is up.
 */
package com.obraren.sceneadsdk.mustangcore.adloaders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** A Mustang ad shown over the activity (interstitial, full screen); closing it closes the ad. */
public class MustangInterstitialLoader extends MustangAdLoader {

    public MustangInterstitialLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                                     IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    public void doShow(Activity activity) {
        // The Dialog is built on the activity passed in, so that activity must still be alive for
        // show to succeed.
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(createAdView(activity));
        // Any dismissal, whether by the back key, an outside touch or a dismiss call, reports the
        // ad as closed.
        dialog.setOnDismissListener(d -> adListener.onAdClosed());
        dialog.show();
        onShowed();
    }
}

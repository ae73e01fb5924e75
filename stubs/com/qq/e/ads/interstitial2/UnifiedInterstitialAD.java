// Stand-in for the GDT (Tencent union) SDK, com.qq.e, not served: only the members the SDK's GDT loaders call.
// The full-screen interstitial is a screen over the activity with a placeholder video; closing it ends the video.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qq.e.StandInGdtAd;

import java.util.Map;

public class UnifiedInterstitialAD extends StandInGdtAd {
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.listener = listener;
    }

    /**
     * The stub ignores requestParams and token, which the SDK sends with the ad request.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> requestParams, String token) {
        this(activity, posId, listener);
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        load(() -> {
            listener.onADReceive();
            listener.onVideoCached();
        }, listener::onNoAD);
    }

    public void showFullScreenAD(Activity activity) {
        TextView view = new TextView(activity);
        view.setText("Ad " + posId);
        view.setOnClickListener(v -> listener.onADClicked());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        dialog.setOnDismissListener(d -> {
            if (mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            listener.onADClosed();
        });
        dialog.show();
    }

    public void destroy() {
        loaded = false;
    }
}

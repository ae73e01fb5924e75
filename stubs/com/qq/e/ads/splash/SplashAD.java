// Stand-in for the GDT (Tencent union) SDK, com.qq.e, not served: only the members the SDK's GDT loaders call.
// The splash shows its placeholder in the container; a click on it dismisses the splash.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.StandInGdtAd;

import java.util.Map;

public class SplashAD extends StandInGdtAd {
    private final Context context;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        super(posId);
        this.context = context;
        this.listener = listener;
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay,
                    Map<String, String> requestParams, View skipContainer, String token) {
        this(context, posId, listener, fetchDelay);
    }

    public void fetchAdOnly() {
        load(() -> listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60_000L), listener::onNoAD);
    }

    /**
     * No countdown runs here: onADTick never fires and only a click dismisses the splash, where
     * the SDK counts down and dismisses it by itself.
     */
    public void showAd(ViewGroup container) {
        TextView view = new TextView(context);
        view.setText("Ad " + posId);
        view.setOnClickListener(v -> {
            listener.onADClicked();
            listener.onADDismissed();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onADPresent();
                listener.onADExposure();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        container.removeAllViews();
        container.addView(view);
    }
}

// Stand-in for the Baidu union SDK (com.baidu.mobads.sdk.api), not served: only the members the SDK's Baidu loaders call.
// A banner view holding a plain placeholder: once a listener is set it loads on the main thread (an empty ad place id
// fails), reports its show when first on screen and shown, and a click.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends FrameLayout {
    private final String adPlaceId;
    private AdViewListener listener;
    private boolean shown;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        TextView text = new TextView(context);
        text.setText("Ad " + adPlaceId);
        text.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick(new JSONObject());
            }
        });
        addView(text);
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adPlaceId)) {
                this.listener.onAdFailed("ad place id is empty");
            } else {
                this.listener.onAdReady(this);
                reportShow();
            }
        });
    }

    private void reportShow() {
        if (!shown && listener != null && isShown()) {
            shown = true;
            listener.onAdShow(new JSONObject());
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        reportShow();
    }

    public void destroy() {
        listener = null;
    }
}

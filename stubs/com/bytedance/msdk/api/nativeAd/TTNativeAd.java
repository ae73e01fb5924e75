// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
// The stand-in's native ads are express (template) ads: render() makes the placeholder view and reports it rendered.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;
import android.view.View;

import com.bytedance.msdk.api.StandInAd;

public class TTNativeAd extends StandInAd {
    private final Context context;
    private TTNativeAdListener listener;
    private View expressView;

    TTNativeAd(Context context, String codeId) {
        super(codeId);
        this.context = context;
        loaded = true;
    }

    public boolean isExpressAd() {
        return true;
    }

    public int getAdImageMode() {
        return 3;
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    public void render() {
        expressView = placeholder(context, () -> listener.onAdShow(), () -> listener.onAdClick());
        if (listener instanceof TTNativeExpressAdListener) {
            ((TTNativeExpressAdListener) listener).onRenderSuccess(expressView, 640, 320);
        }
    }

    public View getExpressView() {
        return expressView;
    }
}

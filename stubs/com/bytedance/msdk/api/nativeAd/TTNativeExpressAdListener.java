// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
package com.bytedance.msdk.api.nativeAd;

import android.view.View;

public interface TTNativeExpressAdListener extends TTNativeAdListener {
    void onRenderFail(View view, String msg, int code);

    void onRenderSuccess(View view, float width, float height);
}

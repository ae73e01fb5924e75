// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdClick();

    void onAdShow();
}

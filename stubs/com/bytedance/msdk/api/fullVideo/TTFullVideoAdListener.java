// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
package com.bytedance.msdk.api.fullVideo;

public interface TTFullVideoAdListener {
    void onFullVideoAdShow();

    void onFullVideoAdClick();

    void onFullVideoAdClosed();

    void onVideoComplete();

    void onVideoError();

    void onSkippedVideo();
}

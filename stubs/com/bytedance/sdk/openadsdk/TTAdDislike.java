// Stand-in for the CSJ (Pangle) SDK, com.bytedance.sdk.openadsdk, not served: only the members the SDK's CSJ loaders call.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String reason, boolean enforce);

        void onCancel();
    }
}

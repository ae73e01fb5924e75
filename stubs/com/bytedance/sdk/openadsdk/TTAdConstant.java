// Stand-in for the CSJ (Pangle) SDK, com.bytedance.sdk.openadsdk, not served: only the members the SDK's CSJ loaders call.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int HORIZONTAL = 2;
    int VERTICAL = 1;

    enum RitScenes {
        GAME_GIFT_BONUS
    }
}

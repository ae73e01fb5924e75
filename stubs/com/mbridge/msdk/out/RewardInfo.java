// Stand-in for the Mbridge (Mintegral) SDK, com.mbridge.msdk.out, not served: only the members the SDK's Mbridge reward loader calls.
package com.mbridge.msdk.out;

public class RewardInfo {
    private final boolean completeView;

    public RewardInfo(boolean completeView) {
        this.completeView = completeView;
    }

    public boolean isCompleteView() {
        return completeView;
    }
}

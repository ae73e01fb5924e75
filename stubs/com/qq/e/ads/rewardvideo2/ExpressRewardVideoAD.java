// Stand-in for the GDT (Tencent union) SDK, com.qq.e, not served: only the members the SDK's GDT loaders call.
package com.qq.e.ads.rewardvideo2;

import android.content.Context;

import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

public class ExpressRewardVideoAD {
    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }
}

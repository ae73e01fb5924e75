// Stand-in for the GDT (Tencent union) SDK, com.qq.e, not served: only the members the SDK's GDT loaders call.
package com.qq.e.ads.rewardvideo2;

public interface ExpressRewardVideoAdListener {
}

// Stand-in for the Umeng union ad SDK (com.umeng.union.UMUnionSdk), not served: loads hand back a placeholder native ad
// on the main thread.
package com.umeng.union;

import android.os.Handler;
import android.os.Looper;

import com.umeng.message.api.UPushAdApi;

public class UMUnionSdk {
    public static void loadNativeLargeBannerAd(UPushAdApi.AdLoadListener<UMNativeAD> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onSuccess(UPushAdApi.AdType.NATIVE, new UMNativeAD("Umeng ad"));
        });
    }
}

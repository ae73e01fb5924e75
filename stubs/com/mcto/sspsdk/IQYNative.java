// Stand-in for the iQiyi ad SDK (com.mcto.sspsdk), not served: only the members the SDK's iQiyi loader calls.
// A banner loads on the main thread when the slot has a code id; an empty code id fails.
package com.mcto.sspsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class IQYNative {
    public interface BannerAdListener {
        void onBannerAdLoad(IQyBanner banner);

        void onError(int code);
    }

    private final Context context;

    IQYNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(QyAdSlot slot, BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(1);
            } else {
                listener.onBannerAdLoad(new IQyBanner(context, slot.getCodeId()));
            }
        });
    }
}

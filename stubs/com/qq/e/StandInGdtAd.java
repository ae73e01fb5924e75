// Stand-in for the GDT (Tencent union) SDK, com.qq.e, not served: only the members the SDK's GDT loaders call.
// The shared part of the stand-in's ads: a load answers on the main thread, an empty position id fails (code 4001);
// a loaded ad has no price of its own (eCPM -1); the last bid result an ad was told of is kept for a test to read.
package com.qq.e;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.function.Consumer;

public abstract class StandInGdtAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String posId;
    protected boolean loaded;
    /** The last bid result told to an ad: "win <price>" or "loss <winner's price> <reason> <winner's network>". */
    public static String lastBidNotice;

    protected StandInGdtAd(String posId) {
        this.posId = posId;
    }

    protected void load(Runnable onLoad, Consumer<AdError> onError) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                onError.accept(new AdError(4001, "position id is empty"));
            } else {
                loaded = true;
                onLoad.run();
            }
        });
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
        lastBidNotice = "win " + price;
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        lastBidNotice = "loss " + price + " " + reason + " " + adnId;
    }
}

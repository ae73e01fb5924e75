// Stand-in for the CSJ (Pangle) SDK, com.bytedance.sdk.openadsdk, not served: only the members the SDK's CSJ loaders call.
// Loads hand back their ad on the main thread when the slot has a code id; an empty code id fails (code 40006).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface InteractionAdListener {
        void onError(int code, String message);

        void onInteractionAdLoad(TTInteractionAd ad);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    private static boolean fail(AdSlot slot, java.util.function.BiConsumer<Integer, String> onError) {
        if (TextUtils.isEmpty(slot.getCodeId())) {
            onError.accept(40006, "code id is empty");
            return true;
        }
        return false;
    }

    /**
     * This and loadFeedAd hand back one ad whatever the slot's ad count; the SDK can return up to
     * that many.
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        MAIN.post(() -> {
            if (!fail(slot, listener::onError)) {
                listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot.getCodeId())));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            if (!fail(slot, listener::onError)) {
                TTFullScreenVideoAd ad = new TTFullScreenVideoAd(slot.getCodeId());
                listener.onFullScreenVideoAdLoad(ad);
                listener.onFullScreenVideoCached();
                listener.onFullScreenVideoCached(ad);
            }
        });
    }

    /**
     * Draw-feed loads reuse the native express path here, so they get a plain express ad rather
     * than the SDK's draw-feed ad.
     */
    public void loadExpressDrawFeedAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        MAIN.post(() -> {
            if (!fail(slot, listener::onError)) {
                listener.onFeedAdLoad(Collections.singletonList(new TTFeedAd(context, slot.getCodeId())));
            }
        });
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        MAIN.post(() -> {
            if (!fail(slot, listener::onError)) {
                listener.onInteractionAdLoad(new TTInteractionAd(slot.getCodeId()));
            }
        });
    }
}

// Stand-in for the CSJ mediation (GroMore) SDK, com.bytedance.msdk.api, not served: only the members the SDK's mediation loaders call.
// The shared part of the stand-in's ads: an ad for a code id loads on the main thread when the code id is set
// (an empty code id fails, as the real SDK's does), and its view is a plain placeholder.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public abstract class StandInAd {
    protected static final Handler MAIN = new Handler(Looper.getMainLooper());
    protected final String codeId;
    protected boolean loaded;

    protected StandInAd(String codeId) {
        this.codeId = codeId;
    }

    /** Runs onLoad on the main thread when the code id is set, else onError with the SDK's "no code id" error. */
    protected void load(Runnable onLoad, java.util.function.Consumer<AdError> onError) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(codeId)) {
                onError.accept(new AdError(40006, "code id is empty"));
            } else {
                loaded = true;
                onLoad.run();
            }
        });
    }

    /** A placeholder view; the listener hears when it is shown (attached) and clicked. */
    protected View placeholder(Context context, Runnable onShow, Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("Ad " + codeId);
        view.setOnClickListener(v -> onClick.run());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    public String getAdNetworkPlatformId() {
        return loaded ? "standin" : null;
    }

    public String getAdNetworkRitId() {
        return loaded ? codeId : null;
    }

    public void destroy() {
        loaded = false;
    }
}

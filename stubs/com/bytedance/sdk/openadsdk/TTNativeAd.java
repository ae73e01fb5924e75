// Stand-in for the CSJ (Pangle) SDK, com.bytedance.sdk.openadsdk, not served: only the members the SDK's CSJ loaders call.
// A self-rendered native ad: its view is a plain placeholder; registerViewForInteraction() reports the show when the
// container is on screen and a click on a registered view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }

    private final Context context;
    private final String codeId;

    TTNativeAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public String getTitle() {
        return "Ad " + codeId;
    }

    public String getDescription() {
        return "";
    }

    public String getSource() {
        return "standin";
    }

    public String getButtonText() {
        return null;
    }

    public int getInteractionType() {
        return 3;
    }

    public TTImage getIcon() {
        return null;
    }

    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public View getAdView() {
        TextView view = new TextView(context);
        view.setText(getTitle());
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setDownloadListener(Object listener) {
    }

    /**
     * creativeViews are ignored, so onAdCreativeClick never fires; the SDK reports taps on those
     * views through it.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
            return;
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(TTNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void destroy() {
    }
}

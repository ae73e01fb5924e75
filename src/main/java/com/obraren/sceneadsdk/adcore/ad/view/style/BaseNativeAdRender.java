package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A native ad render whose card fills the width of the container it is made for. */
public class BaseNativeAdRender implements INativeAdRender {
    private final FrameLayout card;

    public BaseNativeAdRender(Context context, ViewGroup container) {
        card = new FrameLayout(context);
        card.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getRootView() {
        return card;
    }

    @Override
    public ViewGroup getAdContainer() {
        return card;
    }
}

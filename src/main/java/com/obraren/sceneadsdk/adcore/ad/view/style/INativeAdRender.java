package com.obraren.sceneadsdk.adcore.ad.view.style;

import android.view.View;
import android.view.ViewGroup;

/** Lays out a native ad: the SDK puts the ad's view into getAdContainer() and shows getRootView(). */
public interface INativeAdRender {
    View getRootView();

    ViewGroup getAdContainer();
}

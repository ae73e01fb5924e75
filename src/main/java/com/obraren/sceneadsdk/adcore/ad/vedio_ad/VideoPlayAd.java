package com.obraren.sceneadsdk.adcore.ad.vedio_ad;

import android.view.View;

/** A network's video ad {@link #t} that the app plays in its own page: its view and its play events. */
public abstract class VideoPlayAd<T> {
    protected final T t;
    protected VideoAdPlayListener adPlayListener;

    public VideoPlayAd(T t) {
        this.t = t;
    }

    public abstract View getAdContainer();

    public void setAdPlayListener(VideoAdPlayListener adPlayListener) {
        this.adPlayListener = adPlayListener;
    }
}

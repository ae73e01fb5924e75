package com.obraren.sceneadsdk.adcore.core;

import android.content.Context;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.ad.view.style.INativeAdRender;

/** How a worker shows its ad: the banner/native container and the app's own native ad layout. */
public class AdWorkerParams {
    /** Makes the app's render for a native ad of the given style. */
    public interface CusStyleRenderFactory {
        INativeAdRender createNativeAdRender(int adStyle, Context context, ViewGroup container, Object nativeAd);
    }

    private ViewGroup bannerContainer;
    private CusStyleRenderFactory cusStyleRenderFactory;
    private String videoTips;

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public CusStyleRenderFactory getCusStyleRenderFactory() {
        return cusStyleRenderFactory;
    }

    public void setCusStyleRenderFactory(CusStyleRenderFactory factory) {
        this.cusStyleRenderFactory = factory;
    }

    public String getVideoTips() {
        return videoTips;
    }
}

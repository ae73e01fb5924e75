package com.obraren.sceneadsdk.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.List;

/**
 * A network's native ad object with its image urls, as the app's native ad renders take it. A network's subclass
 * answers the getters it has and registers the rendered views with its SDK, which reports the show and clicks.
 */
public abstract class NativeAd<T> {
    protected T mNativeAdObj;
    /** Filled by the subclass on its first getImageUrlList(). */
    protected List<String> mImageUrlList;
    protected IAdListener mAdListener;

    public NativeAd(T nativeAdObj, IAdListener adListener) {
        mNativeAdObj = nativeAdObj;
        mAdListener = adListener;
    }

    public T getNativeAdObj() {
        return mNativeAdObj;
    }

    public List<String> getImageUrlList() {
        return mImageUrlList;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getBtnText() {
        return null;
    }

    public String getSource() {
        return null;
    }

    public String getSourceType() {
        return null;
    }

    public int getAdTag() {
        return 0;
    }

    public String getAdTagUrl() {
        return null;
    }

    public boolean isIsApp() {
        return false;
    }

    /** The network's own view of the ad, when it makes one. */
    public View getAdvancedView() {
        return null;
    }

    public void doRegister(ViewGroup container, View view) {
    }

    public void doRegister(ViewGroup container, List<View> clickViews) {
    }

    public void unRegisterView() {
    }

    protected void notifyAdShow() {
        if (mAdListener != null) {
            mAdListener.onAdShowed();
        }
    }

    protected void notifyAdClick() {
        if (mAdListener != null) {
            mAdListener.onAdClicked();
        }
    }
}

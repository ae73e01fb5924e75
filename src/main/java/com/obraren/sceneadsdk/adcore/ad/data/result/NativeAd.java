package com.obraren.sceneadsdk.adcore.ad.data.result;

import com.obraren.sceneadsdk.adcore.core.IAdListener;

import java.util.ArrayList;
import java.util.List;

/** A network's native ad object with its image urls, as the app's native ad renders take it. */
public abstract class NativeAd<T> {
    protected T mNativeAdObj;
    protected List<String> mImageUrlList = new ArrayList<>();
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
}

/*
 * Adapts a Baidu NativeResponse, held in mNativeAdObj, to the SceneAdSdk NativeAd contract. Most
 * getters forward to the response. The button text follows isIsApp, and image URLs are built once
 * and cached. doRegister binds views for interaction and turns Baidu click and exposure callbacks
 * into notifyAdClick and notifyAdShow. On exposure it first records the impression on the
 * container view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.baiducore.R;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 百度 native 广告
 * </pre>
 */
public class BaiduNativeAd extends NativeAd<NativeResponse> {

    public BaiduNativeAd(NativeResponse nativeResponse, IAdListener adListener) {
        super(nativeResponse, adListener);
    }

    @Override
    public int getAdTag() {
        return R.mipmap.sceneadsdk_module_baidu_ad_logo;
    }

    @Override
    public String getAdTagUrl() {
        return mNativeAdObj.getBaiduLogoUrl();
    }

    @Override
    public View getAdvancedView() {
        return null;
    }

    @Override
    public String getBtnText() {
        // Example: action type 2 selects the download label; any other type selects the detail
        // label.
        int stringId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        return SceneAdSdk.getApplication().getResources().getString(stringId);
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDesc();
    }

    @Override
    public String getIconUrl() {
        return mNativeAdObj.getIconUrl();
    }

    @Override
    public List<String> getImageUrlList() {
        // Built on the first call and cached, so later calls return the same list. A single image
        // URL is preferred; otherwise the multi-picture list is copied; if neither exists, the
        // list stays empty.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        return mImageUrlList;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getBrandName();
    }

    @Override
    public String getSourceType() {
        return StringCipher.decrypt("");
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public boolean isIsApp() {
        return mNativeAdObj.getAdActionType() == 2;
    }

    @Override
    public void doRegister(@NonNull ViewGroup viewGroup, @NonNull List<View> list) {
        if (mNativeAdObj != null) {
            // A null or empty view list returns without registering anything.
            if (list == null || list.size() <= 0) {
                return;
            }
            // With no container, the first view is used if it is a ViewGroup, else its parent,
            // else null.
            if (viewGroup == null) {
                View view = list.get(0);
                if (view instanceof ViewGroup) {
                    viewGroup = (ViewGroup) view;
                } else {
                    if (view.getParent() != null) {
                        viewGroup = (ViewGroup) view.getParent();
                    } else {
                        viewGroup = null;
                    }
                }
            }
            // Final copy so the anonymous listener can pass the container to recordImpression.
            final View exposedView = viewGroup;

            // The same list is passed for both view parameters of the Baidu call.
            mNativeAdObj.registerViewForInteraction(viewGroup, list, list, new NativeResponse.AdInteractionListener() {
                @Override
                public void onAdClick() {
                    LogUtils.logw(null, StringCipher.decrypt(""));
                    notifyAdClick();
                }

                @Override
                public void onAdUnionClick() {
                }

                @Override
                public void onADExposed() {
                    LogUtils.logw(null, StringCipher.decrypt(""));
                    // 在此上报曝光
                    mNativeAdObj.recordImpression(exposedView);
                    notifyAdShow();
                }

                @Override
                public void onADExposureFailed(int i) {

                }

                @Override
                public void onADStatusChanged() {

                }
            });
        }
    }

    @Override
    public void doRegister(@NonNull ViewGroup viewGroup, @NonNull View view) {
        // Looks up, by reflection, a method on NativeAd with (ViewGroup, List) parameters under
        // the decrypted name. Only when the lookup fails is the single view wrapped in a list and
        // passed to the list overload; if the method is found, nothing is registered here.
        boolean find = true;
        try {
            NativeAd.class.getDeclaredMethod(StringCipher.decrypt(""), ViewGroup.class, List.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            find = false;
        }
        if (!find) {
            LogUtils.logw(null, StringCipher.decrypt(""));
            List<View> viewList = new ArrayList<>();
            viewList.add(view);
            doRegister(viewGroup, viewList);
        }
    }

    @Override
    public void unRegisterView() {

    }
}

/*
 * Adapts a TTNativeAd to the NativeAd base type, forwarding title, description, icon, images,
 * source and the advanced view from the wrapped object held in mNativeAdObj. Registration goes
 * through the list overload of doRegister, which attaches a download listener built from the
 * AdLoader and registers the views, so the SDK's click and show callbacks become notifyAdClick and
 * notifyAdShow. The image URL list is built on first request and cached in mImageUrlList.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;
import com.obraren.sceneadsdk.csjcore.R;

import java.util.ArrayList;
import java.util.List;

public class CsjNativeAd extends NativeAd<TTNativeAd> {

    /**
     * Used only to build the download listener handed to the SDK in doRegister.
     */
    private AdLoader adLoader;

    public CsjNativeAd(TTNativeAd nativeAd, IAdListener listener, AdLoader adLoader) {
        super(nativeAd, listener);
        this.adLoader = adLoader;
    }

    @Override
    public String getSourceType() {
        return StringDecoder.decode("");
    }

    @Override
    public boolean isIsApp() {
        // Reports an app ad when the SDK's interaction type equals 4; any other value gives false.
        return mNativeAdObj.getInteractionType() == 4;
    }

    @Override
    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    @Override
    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    @Override
    public String getIconUrl() {
        // The SDK may return no icon, in which case null is returned instead of a URL.
        TTImage ttImage = mNativeAdObj.getIcon();
        if (ttImage != null){
            return ttImage.getImageUrl();
        }
        return null;
    }

    @Override
    public String getBtnText() {
        String text = mNativeAdObj.getButtonText();
        // Falls back to a decoded default label when the SDK's button text is null or empty.
        return TextUtils.isEmpty(text) ? StringDecoder.decode("") : text;
    }

    @Override
    public List<String> getImageUrlList() {
        // Fills the list only once; later calls return the same cached list. A null image list
        // from the SDK yields an empty list, not null.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            List<TTImage> imageList = ((TTNativeAd) mNativeAdObj).getImageList();
            if (imageList != null) {
                for (TTImage image : imageList) {
                    mImageUrlList.add(image.getImageUrl());
                }
            }
        }
        return mImageUrlList;
    }

    @Override
    public void unRegisterView() {

    }

    @Override
    public View getAdvancedView() {
        return mNativeAdObj.getAdView();
    }

    /**
     * Only when the reflective lookup below throws NoSuchMethodException is the single view
     * wrapped in a one-element list and passed to the list overload.
     */
    @Override
    public void doRegister(final @NonNull ViewGroup container, @NonNull View view) {
        // NativeAd 中没有列表参数的注册方法时，改用列表方式注册
        boolean isMatchingMethod = false;
        try {
            // getDeclaredMethod sees only methods declared directly in NativeAd, not inherited
            // ones, and needs the exact parameter types ViewGroup and List.
            NativeAd.class.getDeclaredMethod(StringDecoder.decode(""),
                    ViewGroup.class, List.class);
            isMatchingMethod = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!isMatchingMethod){
            LogUtils.logw(null, StringDecoder.decode(""));
            List<View> views = new ArrayList<>();
            views.add(view);
            doRegister(container, views);
        }
    }

    @Override
    public void doRegister(@NonNull ViewGroup container, @NonNull List<View> clickViewList) {
        // Returns without registering when the wrapped ad is missing or no click views are given,
        // so clickViewList.get(0) below always has an element.
        if (mNativeAdObj == null
                || clickViewList == null
                || clickViewList.size() <= 0) {
            return;
        }

        ViewGroup mAdContainerView = container;
        // With no container, the first click view serves as the container when it is a ViewGroup,
        // otherwise its parent; a view with no parent leaves the SDK with a null container.
        if (mAdContainerView == null){
            View view = clickViewList.get(0);
            if (view instanceof ViewGroup){
                mAdContainerView = (ViewGroup) view;
            }else{
                if (view.getParent() != null){
                    mAdContainerView = (ViewGroup) view.getParent();
                }else{
                    mAdContainerView = null;
                }
            }
        }

        // Two separate copies go to the SDK as click views and creative views, so it never holds
        // the caller's list and the two lists are distinct instances.
        List<View> creativeViewList = new ArrayList<>(clickViewList);
        List<View> clickViews = new ArrayList<>(clickViewList);

        // 设置下载监听
        mNativeAdObj.setDownloadListener(new DownloadListener4(adLoader));
        ((TTNativeAd) mNativeAdObj).registerViewForInteraction(mAdContainerView, clickViews,
                creativeViewList, new TTNativeAd.AdInteractionListener() {

                    // Ordinary clicks and creative clicks both report one click to the base class.
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        notifyAdClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        notifyAdClick();
                    }

                    // In this class the SDK's show callback is the only place that reports an
                    // impression.
                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        notifyAdShow();
                    }
                });
    }

    @Override
    public int getAdTag() {
        return R.drawable.sceneadsdk_module_csj_ad_tag;
    }

    @Override
    public String getSource() {
        return mNativeAdObj.getSource();
    }
}

package unnamed;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** A loaded Mustang ad as the ad renders take it; its show and click are told to the listeners given. */
public class MustangNativeAdData extends NativeAd<MustangAdData> {
    private final IAdListener clickListener;

    public MustangNativeAdData(MustangAdData adData, IAdListener showListener, IAdListener clickListener) {
        super(adData, showListener);
        this.clickListener = clickListener;
    }

    public String getTitle() {
        return mNativeAdObj.getTitle();
    }

    public String getDescription() {
        return mNativeAdObj.getDescription();
    }

    public void onShow() {
        mAdListener.onAdShowed();
    }

    public void onClick() {
        clickListener.onAdClicked();
    }
}

package unnamed;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;

/** A loaded CSJ mediation native ad, with the loader's extra data, as the app's native ad renders take it. */
public class NativeAdData extends NativeAd<TTNativeAd> {
    private final Object extra;

    public NativeAdData(TTNativeAd nativeAd, Object extra, IAdListener adListener) {
        super(nativeAd, adListener);
        this.extra = extra;
    }

    public Object getExtra() {
        return extra;
    }
}

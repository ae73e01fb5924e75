/*
 * Wraps a loaded union native ad for the SDK and passes its exposure and click callbacks on as
 * show and click events to the listener given at construction. The ad's view comes straight from
 * the native ad.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.obraren.sceneadsdk.adcore.ad.data.result.NativeAd;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.umeng.union.UMNativeAD;

/** A loaded Umeng union native ad: its view reports exposure and click to the loader's listener. */
public class AdLoadedWrapper extends NativeAd<UMNativeAD> {

    public AdLoadedWrapper(UMNativeAD nativeAD, IAdListener adListener) {
        super(nativeAD, adListener);
        // The listener is set in the constructor, so events reach the SDK listener from the moment
        // the ad is wrapped.
        nativeAD.setAdEventListener(new UMNativeAD.AdEventListener() {
            @Override
            public void onExposed() {
                if (mAdListener != null) {
                    mAdListener.onAdShowed();
                }
            }

            @Override
            public void onClicked(View view) {
                if (mAdListener != null) {
                    mAdListener.onAdClicked();
                }
            }
        });
    }

    public View getAdView(Context context) {
        return mNativeAdObj.getAdView(context);
    }
}

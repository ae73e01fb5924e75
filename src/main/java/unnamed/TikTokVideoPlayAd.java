/*
 * Adapts a TTNativeExpressAd to the VideoPlayAd base so generic ad code can get its express view
 * and receive its video events. setAdPlayListener hands the listener to the base class and also
 * installs an ExpressVideoAdListener on the inherited field t, whose eight callbacks each forward
 * their arguments unchanged to that listener. A null listener is allowed: the forwarding callbacks
 * are still installed but do nothing.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.obraren.sceneadsdk.adcore.ad.vedio_ad.VideoAdPlayListener;
import com.obraren.sceneadsdk.adcore.ad.vedio_ad.VideoPlayAd;

public class TikTokVideoPlayAd extends VideoPlayAd<TTNativeExpressAd> {

    public TikTokVideoPlayAd(TTNativeExpressAd ad) {
        super(ad);
    }

    @Override
    public View getAdContainer() {
        // Delegates to getExpressAdView on the inherited field t.
        return t.getExpressAdView();
    }

    @Override
    public void setAdPlayListener(VideoAdPlayListener adPlayListener) {
        super.setAdPlayListener(adPlayListener);
        // The anonymous listener captures the adPlayListener passed to this call, so its events go
        // to that object.
        t.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {
                // Every callback checks for null like this one, so passing a null listener causes
                // no failures.
                if (adPlayListener != null) {
                    adPlayListener.onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                if (adPlayListener != null) {
                    adPlayListener.onVideoError(errorCode, extraCode);
                }
            }

            @Override
            public void onClickRetry() {
                if (adPlayListener != null) {
                    adPlayListener.onClickRetry();
                }
            }

            @Override
            public void onVideoAdStartPlay() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdComplete() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                if (adPlayListener != null) {
                    adPlayListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                if (adPlayListener != null) {
                    // Current position and duration are passed on as received, with no unit
                    // conversion.
                    adPlayListener.onProgressUpdate(current, duration);
                }
            }
        });
    }
}

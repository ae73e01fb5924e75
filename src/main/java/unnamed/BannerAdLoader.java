/*
 * Loads a banner ad into the container that the worker params supply. loadAfterInit builds an
 * AdView for positionId, forwards its callbacks to adListener, and adds the view to the container
 * while the container is hidden. doShow only makes that container visible, so it relies on an
 * earlier successful loadAfterInit. On the first failure the view is removed, the failure is
 * recorded and loadNext moves on to the next source.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.obraren.sceneadsdk.adcore.ad.source.AdSource;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.adcore.core.IAdListener;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

@Deprecated
public class BannerAdLoader extends AdLoader {

    private AdView adView;
    /**
     * Set by the first onAdFailed and never reset; getAndSet checks and sets in one atomic step,
     * so a repeated failure callback cannot remove the view or call loadNext a second time.
     */
    private final AtomicBoolean loadFailed = new AtomicBoolean(false);

    public BannerAdLoader(Context context, AdSource ad, PositionConfigBean.PositionConfigItem position, IAdListener
            adListener, AdWorkerParams params, String mSlotId) {
        super(context, ad, position, adListener, params, mSlotId);
    }

    @Override
    public void loadAfterInit() {
        // With no container there is nowhere to attach the view, so the method returns without
        // calling loadNext or any listener method, and adView stays null.
        if (params.getBannerContainer() == null) {
            String msg = StringDecoder.decode("");
            LogUtils.loge(AD_LOG_TAG, msg);
            debugToast(msg);
            return;
        }

        adView = new AdView(context, positionId);
        adView.setListener(new AdViewListener() {

            @Override
            public void onAdReady(AdView adView) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                // adListener may be null, so each forwarding callback checks it before use.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                LogUtils.loge(AD_LOG_TAG, StringDecoder.decode("") + reason);

                // Only handle the first failure
                if (loadFailed.getAndSet(true)) {
                    return;
                }

                // Takes the failed view out of the container before loadNext hands over to the
                // next source.
                params.getBannerContainer().removeView(adView);
                loadFailStat(reason);
                loadNext();
            }

            @Override
            public void onAdSwitch() {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
            }

            @Override
            public void onAdClose(JSONObject jsonObject) {
                LogUtils.logi(AD_LOG_TAG, StringDecoder.decode(""));
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });

        // The listener is set before the view is attached, so no callback from the attached view
        // can be missed.
        attachAdView();
    }

    private void attachAdView() {
        // The container is hidden first, so the ad does not appear until doShow sets it to
        // VISIBLE.
        params.getBannerContainer().setVisibility(View.GONE);
        params.getBannerContainer().addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isSupportCache() {
        // Each show needs a fresh load.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // adView is null if loadAfterInit returned early or never ran.
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void doShow(Activity activity) {
        params.getBannerContainer().setVisibility(View.VISIBLE);
    }
}

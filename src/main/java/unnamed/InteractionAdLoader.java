/*
 * Loads interstitial express ads from TTAdSdk and shows each one once it has rendered.
 * loadInteractionAd builds or reuses an AdSlot for the code id, creates the TTAdNative loader on
 * first need, and requests one ad. On success the first ad gets the shared interaction listener
 * and a dislike callback, is stored in expressAd and rendered. The render-success callback then
 * calls showExpressAd, so showing follows rendering, not loading. Load errors, shows, clicks and
 * render failures each go to reportAdEvent with a distinct byte code, and shows and clicks also go
 * to ActionTracker.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

public class InteractionAdLoader {
    private TTAdNative nativeAdLoader;
    private Activity activity;
    private String codeId;
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;
    /**
     * Starts at 3; showExpressAd sets it to 2 when there is no ad to show and to 1 just before
     * showing.
     */
    private int loadState = 3;
    /**
     * Keeps its own references to every delivered ad, because the SDK's list is cleared at the end
     * of each successful load.
     */
    private List<TTNativeExpressAd> adList = new ArrayList<>();
    /**
     * The most recently loaded ad; each successful load replaces it, and showExpressAd shows
     * whichever one is current.
     */
    private TTNativeExpressAd expressAd;
    /**
     * Reused while the code id stays the same, so a later change in the configured size only takes
     * effect once the code id changes.
     */
    private AdSlot adSlot;

    private String reportTag = "";
    private String adId = "";
    public InteractionAdLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Created once, on the first bind, and shared by every ad bound afterwards; it reports shows
     * and clicks, logs render failures and turns render success into a show.
     */
    private void createListener() {
        interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                reportAdEvent((byte) 2);
                // 点击
                ActionTracker.trackAdAction(adId, 8, 2);
            }

            @Override
            public void onAdShow(View view, int type) {
                reportAdEvent((byte) 1);
                // 展示
                ActionTracker.trackAdAction(adId, 8, 1);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                reportAdEvent((byte) 40);
                LogUtil.log("", "express onRenderFail:" + code + ":" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Rendering is asynchronous: showing waits for this callback, which follows
                // expressAd.render() in the load callback.
                showExpressAd();
            }
        };
    }

    /**
     * Builds a new EventReporter for each event; only the byte code varies between calls, and the
     * code id is whatever the last load set.
     */
    private void reportAdEvent(byte eventCode) {
        EventReporter reporter = new EventReporter();
        reporter.report(reportTag, codeId, "", eventCode, "", reportTag, "", "");
    }

    /**
     * Only the first ad of the list is wired up, which matches the single ad that setAdCount(1)
     * requests.
     */
    private void bindAdCallbacks(List<TTNativeExpressAd> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }

        if (interactionListener == null) {
            createListener();
        }

        //dislike设置
        TTAdDislike.DislikeInteractionCallback dislikeCallback = new TTAdDislike.DislikeInteractionCallback() {
            // A dislike choice is only logged; nothing else happens in response.
            public void onSelected(int position, String value) {
                LogUtil.log("", "express dislike:" + value);
            }

            @Override
            public void onCancel() {
            }
        };
        if (ads.size() > 0) {
            ads.get(0).setExpressInteractionListener(interactionListener);
            ads.get(0).setDislikeCallback(activity, dislikeCallback);
        }
    }

    private boolean showExpressAd() {
        LogUtil.log("", "bindAd");
        // With no loaded ad, nothing can be shown, so loadState becomes 2 and false is returned.
        if (expressAd == null) {
            loadState = 2;
            return false;
        }
        // Exceptions from the SDK's show call are printed and turned into false rather than
        // escaping into the render callback.
        try {
            loadState = 1;
            expressAd.showInteractionExpressAd(activity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 加载插屏广告
     */
    public void loadInteractionAd(String str) {
        // A null or empty code id stops the load before any slot or loader is created.
        if (TextUtils.isEmpty(str)) {
            Log.d("", "loadInteraction codeId is empty");
            return;
        }
        Log.d("", "loadInteraction ADId:" + str);
        // The defaults are 320 wide and 0 high, and 0 lets the height follow the ad's size; a
        // non-null config replaces both values.
        float interactionAdViewWidth = 320;
        float interactionAdViewHeight = 0;//根据广告尺寸，自适应高度。
        if (AdConfigHolder.getConfig() != null) {
            interactionAdViewHeight = AdConfigHolder.getConfig().getHeight();
            interactionAdViewWidth = AdConfigHolder.getConfig().getWidth();
        }
        // adSlot is checked first, so codeId, which is still null on the first call, is not
        // dereferenced before it is set. Example: loading "a" and then "a" again reuses the slot,
        // and loading "b" next rebuilds it.
        if (adSlot == null || !codeId.equals(str)) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(str)
                    .setExpressViewAcceptedSize(interactionAdViewWidth, interactionAdViewHeight)
                    .setImageAcceptedSize(640, 320)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .build();
        }
        codeId = str;
        // If creation throws, the loader stays null, this load ends, and the next load tries to
        // create it again.
        if (nativeAdLoader == null) {
            try {
                nativeAdLoader = TTAdSdk.getAdManager().createAdNative(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (nativeAdLoader == null) {
            return;
        }

        nativeAdLoader.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("", "loadInteraction  onError - code: " + code + " message: " + message);
                // A failed load reports code 21 and leaves expressAd at its previous value.
                reportAdEvent((byte) 21);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty delivery is ignored and leaves expressAd unchanged.
                if (ads.isEmpty()) {
                    return;
                }
                adList.addAll(ads);
                LogUtil.log("", "loadInteraction load success express : " + ads.size());
                bindAdCallbacks(ads);
                expressAd = ads.get(0);
                expressAd.render();
                // The SDK's list is cleared after the first ad is taken; adList still holds the
                // references.
                ads.clear();
            }
        });
    }

}

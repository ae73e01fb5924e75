/*
 * Loads native feed ads for one code id through TTAdSdk and shows one inside a caller's container.
 * preloadAd only fills a local queue. showAd loads and then binds as soon as ads arrive. setupAd
 * binds from the queue and inflates the item layout on first use. Each bind takes one ad off the
 * queue and starts another preload, so a shown ad is never bound twice. Show, click and load-error
 * outcomes are reported as event bytes through EventReporter, and dismissAd detaches the view and
 * drops the view references.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

public class FeedAdManager {
    private TTAdNative feedLoader;
    private AdSlot adSlot;
    private String codeId;
    private String slotTag;
    private String sourceTag;
    /**
     * Queue of loaded ads. onFeedAdLoad replaces its contents and bindAd consumes from the front.
     */
    private List<TTFeedAd> ads = new ArrayList<>();

    /**
     * Inflated item view, created lazily by initViews. Null means the views were never built or
     * dismissAd has cleared them.
     */
    private View rootView;
    private ImageView imageView;
    private ImageView logoView;
    private TextView titleView;
    private TextView descView;

    private ViewGroup container;
    private ViewGroup contentLayout;

    public FeedAdManager(String codeId) {
        this.codeId = codeId;
    }

    
    public void preloadAd() {
        loadAd(false);
    }

    
    /**
     * The container and tags are stored before loading because the asynchronous callback reads
     * them back through the static getters when show is true.
     */
    public void showAd(ViewGroup container, String slotTag, String sourceTag) {
        Log.d("gamesdk_ttFeedAd", "loadAndShowAd mCodeId:" + codeId);
        this.container = container;
        this.slotTag = slotTag;
        this.sourceTag = sourceTag;
        loadAd(true);
    }

    
    public void loadAd(final boolean show) {
        Log.d("gamesdk_ttFeedAd", "loadAd mCodeId:" + codeId);
        // The slot, which requests one ad at a time, and the native loader are each built once and
        // reused for every later load.
        if (adSlot == null) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId) 
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 150) 
                    .setRewardName("金币") 
                    .setRewardAmount(3) 
                    .setAdCount(1)
                    .setUserID("user123") 
                    .build();
        }

        // The loader is created with the application context. If creation throws, the error is
        // printed and the method returns without loading.
        if (feedLoader == null) {
            try {
                feedLoader = TTAdSdk.getAdManager().createAdNative(AppContextHolder.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (feedLoader == null) {
            return;
        }
        feedLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("gamesdk_ttFeedAd", "loadAd onError code: " + code + " message: " + message);
                // Load failures are reported as event 21 and are not retried here.
                FeedAdManager.sendEvent(FeedAdManager.this, (byte) 21);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {

                // An empty result leaves the current queue as it is. A non-empty batch replaces
                // the queue rather than adding to it.
                if (!ads.isEmpty()) {
                    for (TTNativeAd ad : ads) {
                        Log.d("gamesdk_ttFeedAd", "loadAd onNativeAdLoad imageMode: " + ad.getImageMode() + " title:" + ad.getTitle() + " desc: " + ad.getDescription());
                    }
                    getAds(FeedAdManager.this).clear();
                    getAds(FeedAdManager.this).addAll(ads);
                    if (show) {
                        setupAd(getContainer(FeedAdManager.this), getSlotTag(FeedAdManager.this), getSourceTag(FeedAdManager.this));
                    }
                }
            }
        });
    }

    
    /**
     * Does nothing if no view is inflated. setupAd rebuilds every view field through initViews
     * afterwards, because rootView is null again.
     */
    public void dismissAd() {
        if (rootView != null) {
            Log.d("gamesdk_ttFeedAd", "dismissAd");
            rootView.setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            container.removeView(rootView);

            rootView = null;
            imageView = null;
            titleView = null;
            descView = null;
            contentLayout = null;
            container = null;
        }
    }

    
    /**
     * Returns false when no ad is queued or binding throws; in both cases the container is hidden.
     */
    public boolean setupAd(ViewGroup container, String slotTag, String sourceTag) {
        this.container = container;
        this.slotTag = slotTag;
        this.sourceTag = sourceTag;
        // initViews inflates from the container's context, so container must be non-null on first
        // setup.
        if (rootView == null) {
            initViews();
        }
        return bindAd();
    }

    private boolean bindAd() {
        // With an empty queue, the container is hidden and a preload starts so that a later
        // setupAd can succeed.
        if (ads.isEmpty()) {
            Log.i("gamesdk_ttFeedAd", "bindAd error ad is empty and mCodeId: " + codeId);
            container.setVisibility(View.GONE);
            preloadAd();
            return false;
        }
        try {
            // The ad leaves the queue before it is bound, so a bind that fails partway does not
            // retry the same ad.
            final TTNativeAd ad = ads.get(0);
            ads.remove(0);

            // Any exception in the steps below, for example from an empty image list, is caught at
            // the end. It hides the container and returns false.
            if (ad != null
                    && ad.getImageList() != null
                    && !TextUtils.isEmpty(ad.getImageList().get(0).getImageUrl())) {

                ImageLoaderHelper.loadImage(AppContextHolder.getAppContext(), ad.getImageList().get(0).getImageUrl(), imageView);
            }

            descView.setText(ad.getDescription());
            titleView.setText(ad.getTitle());
            logoView.setImageBitmap(ad.getAdLogo());

            final List<View> clickViewList = new ArrayList<>();
            clickViewList.add(imageView);

            rootView.setVisibility(View.VISIBLE);
            // Removing the view first lets repeated binds into the same container add it again
            // without it still having that container as parent.
            container.removeView(rootView);
            container.addView(rootView);
            container.setVisibility(View.VISIBLE);

            // contentLayout is registered as the ad container, and the image view serves as both
            // the click list and the creative-click list. Both click callbacks report event 2; the
            // show callback reports event 1.
            ad.registerViewForInteraction(contentLayout, clickViewList, clickViewList, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    Log.d("gamesdk_ttFeedAd", "onAdClicked and mCodeId: " + getCodeId(FeedAdManager.this));
                    sendEvent(FeedAdManager.this, (byte) 2);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    Log.d("gamesdk_ttFeedAd", "onAdCreativeClick and mCodeId: " + getCodeId(FeedAdManager.this));
                    sendEvent(FeedAdManager.this, (byte) 2);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    Log.d("gamesdk_ttFeedAd", "onAdShow and mCodeId: " + getCodeId(FeedAdManager.this));
                    sendEvent(FeedAdManager.this, (byte) 1);
                }
            });
            Log.d("gamesdk_ttFeedAd", "bindAd and type: " + ad.getInteractionType() + " title: "
                                           + ad.getTitle() + " desc: " + ad.getDescription()
                                           + " url: " + ad.getImageList().get(0).getImageUrl());
            // After a successful bind, the next ad starts loading right away so the queue is
            // refilled for the next show.
            preloadAd();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            container.setVisibility(View.GONE);
            Log.e("gamesdk_ttFeedAd", "bindAd error and mCodeId: " + codeId + " message: " + e.getMessage());
            return false;
        }
    }

    /**
     * Reports the event byte with this code id and fixed scene labels; the remaining fields are
     * empty.
     */
    private void reportEvent(byte eventType) {
        new EventReporter().report("", codeId, "", eventType,
                "游戏退出信息流", "", "信息流", "今日头条");
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        rootView = inflater.inflate(R.layout.cmgame_sdk_feed_ad_item, null, false);
        imageView = rootView.findViewById(R.id.cmgame_sdk_flow_ad_image);
        logoView = rootView.findViewById(R.id.cmgame_sdk_ad_logo);
        titleView = rootView.findViewById(R.id.cmgame_sdk_ad_title);
        descView = rootView.findViewById(R.id.cmgame_sdk_ad_desc);
        contentLayout = rootView.findViewById(R.id.cmgame_sdk_content_layout);
    }

    /**
     * Static accessors let the anonymous callbacks reach this instance's fields.
     */
    public static String getCodeId(FeedAdManager feedAdManager) {
        return feedAdManager.codeId;
    }

    public static List getAds(FeedAdManager feedAdManager) {
        return feedAdManager.ads;
    }

    public static ViewGroup getContainer(FeedAdManager feedAdManager) {
        return feedAdManager.container;
    }

    public static String getSourceTag(FeedAdManager feedAdManager) {
        return feedAdManager.sourceTag;
    }

    public static String getSlotTag(FeedAdManager feedAdManager) {
        return feedAdManager.slotTag;
    }

    public static void sendEvent(FeedAdManager feedAdManager, byte eventType) {
        feedAdManager.reportEvent(eventType);
    }
}

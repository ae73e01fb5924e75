/*
 * Loads and shows ads from several network positions through the base class and compares the
 * callback order for each. It also checks the bidding notices one network's loader sends, which
 * are read from StandInGdtAd.lastBidNotice. For those checks the loaders are built directly by
 * AdComponentLoaderFactory from a hand-made config item, without AdWorker.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obraren.sceneadsdk.adcore.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.ad.loader.AdComponentLoaderFactory;
import com.obraren.sceneadsdk.adcore.ad.loader.AdLoader;
import com.qq.e.StandInGdtAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The networks the SDK joins beside CSJ, mediation and Meishu/Mbridge: each one's ad loaded and shown through AdWorker;
 * then GDT's server-bidding rule: the network hears the other side's price in cents.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTestApplication.class)
public class NetworkAdWorkerTest extends AdWorkerTestBase {
    private void loadAndShow(String position) throws InterruptedException {
        show(load(position));
    }

    /**
     * The ad's view is the container's first child. Clicking it and idling delivers onAdClicked.
     */
    private void clickAd() {
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void baiduRewardVideoRewardsWhenWatchedToItsEnd() throws Exception {
        loadAndShow("baidu-reward");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "stimulate", "closed"), events);
    }

    @Test
    public void gdtRewardVideoRewardsWhenWatchedToItsEnd() throws Exception {
        loadAndShow("gdt-reward");
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "showed", "videoFinish", "stimulate", "reward", "closed"), events);
    }

    /**
     * Builds a config item with ad id platform + "-bid" and the given type, property and
     * third-party eCPM, and asks the factory for a loader with a no-op listener and "bid" as the
     * last argument.
     */
    private static AdLoader loader(String platform, int adType, int property, double ecpm) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdId(platform + "-bid");
        item.setAdPlatform(platform);
        item.setAdType(adType);
        item.setProperty(property);
        item.setThirdEcpm(ecpm);
        return AdComponentLoaderFactory.createLoader(RuntimeEnvironment.getApplication(),
                AdComponentLoaderFactory.tryCreateAdSource(platform), item, new SimpleAdListener(), null, "bid");
    }

    private static AdLoader loaded(AdLoader loader) {
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        return loader;
    }

    @Test
    public void gdtServerBidTellsTheNetworkTheOtherSidesPriceInCents() {
        // Only this loader has property 5. The other loaders in this test serve only as the
        // opposing price.
        AdLoader gdt = loaded(loader("GDT", 3, 5, 0));
        // A rival price of 12.75 becomes 1275 in the loss notice: the price is multiplied by 100.
        gdt.biddingECPMLoss(loader("CSJ", 1, 0, 12.75));
        assertEquals("loss 1275 1 2", StandInGdtAd.lastBidNotice);
        // A win at 8.4 sends 840, again the price times 100.
        gdt.biddingECPMWin(loader("GDT", 3, 0, 8.4));
        assertEquals("win 840", StandInGdtAd.lastBidNotice);
        // A loaded loader with property 0 sends nothing when it loses, so the last notice stays
        // "win 840".
        loaded(loader("GDT", 3, 0, 0)).biddingECPMLoss(loader("CSJ", 1, 0, 30));
        assertEquals("win 840", StandInGdtAd.lastBidNotice);
    }

    @Test
    public void gdtBidFirstInItsChainAndOutbidHearsTheWinnersPrice() throws Exception {
        // Clears the static notice so that a value left by an earlier test cannot pass the
        // assertion.
        StandInGdtAd.lastBidNotice = null;
        load("gdt-bid");
        assertEquals(List.of("loaded"), events);
        // Through the configured chain, the bidding loader still loads but is outbid. Its notice
        // carries the winner's price times 100.
        assertEquals("loss 5000 1 2", StandInGdtAd.lastBidNotice);
    }

    @Test
    public void iqiyiBannerGoesIntoTheContainer() throws Exception {
        loadAndShow("iqiyi-banner");
        clickAd();
        assertEquals(List.of("loaded", "showed", "clicked"), events);
    }

    @Test
    public void selfRenderedFeedIsLaidOutInTheContainer() throws Exception {
        loadAndShow("csj-feed");
        clickAd();
        assertEquals(List.of("loaded", "showed", "clicked"), events);
    }
}

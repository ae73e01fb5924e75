/*
 * Loads and shows each ad position through AdWorkerTestBase and compares the recorded callback
 * names with the order each ad type should produce. Full-screen types show as a dialog that the
 * test closes through ShadowDialog, while splash and banner ads go into the container. Later tests
 * cover the daily show limit, the config cache once the server is closed, reuse of an ad that was
 * loaded but never shown, expiry after 31 minutes of looper time, and HomePresenter's
 * once-per-interval home ad.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.lorvaria.cleaner.module.home.index.presenter.HomePresenter;
import com.lorvaria.cleaner.utils.CommonSettingConfig;

import java.time.Duration;
import java.util.List;

import unnamed.AdTimeStore;

/**
 * Each ad type through AdWorker as the app calls it: the position config from the stand-in config server, the
 * stand-in network's placeholder ad shown, the callbacks in order; then the chain's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTestApplication.class)
public class AdWorkerTest extends AdWorkerTestBase {
    /**
     * Assumes the ad opened the most recent dialog. getLatestDialog returns null if none was
     * shown, so an ad type that opened no dialog fails here. Idling after dismiss delivers the
     * close callbacks.
     */
    private void closeScreen() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInTheContainerAndClosesOnClick() throws Exception {
        show(load("splash"));
        // For a splash, a click both reports the click and closes the ad, so "clicked" is followed
        // by "closed".
        container.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("loaded", "showed", "clicked", "closed"), events);
    }

    @Test
    public void interstitialShowsOverTheActivity() throws Exception {
        show(load("interstitial"));
        closeScreen();
        assertEquals(List.of("loaded", "showed", "closed"), events);
    }

    @Test
    public void fullScreenVideoPlaysToItsEnd() throws Exception {
        show(load("video"));
        closeScreen();
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "closed"), events);
    }

    @Test
    public void aFailingSourceFallsThroughToTheNext() throws Exception {
        // This position's first source fails, and the load succeeds from the next source in the
        // chain. Here "closed" comes before "reward", unlike the "video" position.
        show(load("fullvideo"));
        closeScreen();
        assertEquals(List.of("loaded", "showed", "videoFinish", "closed", "reward"), events);
    }

    @Test
    public void rewardVideoRewardsOnClose() throws Exception {
        show(load("reward"));
        closeScreen();
        assertEquals(List.of("loaded", "showed", "videoFinish", "stimulate", "reward", "closed"), events);
    }

    @Test
    public void bannerGoesIntoTheContainer() throws Exception {
        show(load("banner"));
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("loaded", "showed"), events);
    }

    @Test
    public void theBidWithTheBestEcpmBeatsTheOtherBidAndTheWaterfall() throws Exception {
        show(load("bid"));
        closeScreen();
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "closed"), events);
    }

    @Test
    public void nativeAdIsShownOnceADayByItsShowLimit() throws Exception {
        show(load("feed"));
        assertEquals(List.of("loaded", "showed"), events);
        events.clear();
        // A second load of the same native position after one show must fail, because the show
        // limit is already used up for the day.
        load("feed");
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void cachedConfigIsUsedWhenTheServerFails() throws Exception {
        // The first load fills the config cache from the server. After the server closes, the
        // second load of this position can succeed only from that cache, and a position never
        // fetched has no cached config, so its load fails.
        load("reward2");
        events.clear();
        server.close();
        show(load("reward2"));
        closeScreen();
        assertEquals(List.of("loaded", "showed", "reward", "stimulate", "closed"), events);
        events.clear();
        load("fullvideo");
        assertEquals(List.of("failed"), events);
    }

    /**
     * destroy drops the worker without showing its ad, which leaves the ad loaded for the
     * position. Closing the server and clearing the cached config file means the next load can
     * succeed only with that leftover ad.
     */
    private void loadIntoThePoolAndLoseTheServer(String position) throws Exception {
        load(position).destroy();
        server.close();
        // the config cache: AdConfigCache's MMKV store (its id is hidden), a SharedPreferences file of the stand-in
        RuntimeEnvironment.getApplication().getSharedPreferences("mmkv_", Context.MODE_PRIVATE).edit().clear().commit();
        events.clear();
    }

    @Test
    public void anAdLoadedAndNotShownIsShownByTheNextWorkerOfThePosition() throws Exception {
        loadIntoThePoolAndLoseTheServer("video");
        show(load("video"));
        closeScreen();
        assertEquals(List.of("loaded", "showed", "videoFinish", "reward", "closed"), events);
    }

    @Test
    public void pooledAdExpires() throws Exception {
        loadIntoThePoolAndLoseTheServer("video");
        // After 31 minutes of looper time the leftover ad no longer counts, and with no server and
        // no cache the load reports "failed".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        load("video");
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void loadedAdExpiresUnshown() throws Exception {
        AdWorker worker = load("fullvideo");
        events.clear();
        // The worker's own loaded ad also lapses after 31 minutes, so show reports "showFailed"
        // and not "showed".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        show(worker);
        assertEquals(List.of("showFailed"), events);
    }

    @Test
    public void homeShowsItsAdAfterTheSplashOncePerInterval() throws Exception {
        // the server's home ad setting: position 2001, once in 600 s, from the app's start on
        RuntimeEnvironment.getApplication().getSharedPreferences("common_setting_config", Context.MODE_PRIVATE)
                .edit().putString("home_ad_config", "2001,600,0").commit();
        // reload makes CommonSettingConfig read the value just written to its preferences file.
        CommonSettingConfig.getInstance().reload();
        AdTimeStore.setLaunchTime(1);
        HomePresenter home = new HomePresenter(activity);
        // Two visits, each calling tryShowAd and then about a second of polling (100 passes of 10
        // ms). A single shown dialog means the second visit, inside the 600 s interval, showed
        // nothing.
        for (int visit = 0; visit < 2; visit++) {
            home.tryShowAd();
            for (int i = 0; i < 100; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}

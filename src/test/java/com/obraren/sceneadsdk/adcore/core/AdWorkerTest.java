package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import adserver.AdConfigServer;
import unnamed.AdConfigManager;

/**
 * Each ad type through AdWorker as the app calls it: the position config from the stand-in config server, the
 * stand-in network's placeholder ad shown, the callbacks in order; then the chain's rules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTestApplication.class)
public class AdWorkerTest {
    private AdConfigServer server;
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // AdConfigManager keeps the Application of the test that made it, and each test has an Application of its own
        Field manager = AdConfigManager.class.getDeclaredField("sInstance");
        manager.setAccessible(true);
        manager.set(null, null);
        server = new AdConfigServer(Paths.get("stubs/adserver/positions.json"));
        setHost(server.getHost());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void setHost(String host) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SceneNetRequest.PREFS, Context.MODE_PRIVATE)
                .edit().putString(SceneNetRequest.KEY_HOST, host).commit();
    }

    private AdWorker load(String position) throws InterruptedException {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        AdWorker worker = new AdWorker(activity, new SceneAdRequest(position), params, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String msg) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdShowFailed() { events.add("showFailed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
            @Override public void onVideoFinish() { events.add("videoFinish"); }
            @Override public void onRewardFinish() { events.add("reward"); }
            @Override public void onStimulateSuccess() { events.add("stimulate"); }
        });
        worker.load();
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return worker;
    }

    private void show(AdWorker worker) {
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void closeScreen() {
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void splashShowsInTheContainerAndClosesOnClick() throws Exception {
        show(load("splash"));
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
        load("feed");
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void cachedConfigIsUsedWhenTheServerFails() throws Exception {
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        load("video");
        assertEquals(List.of("failed"), events);
    }

    @Test
    public void loadedAdExpiresUnshown() throws Exception {
        AdWorker worker = load("fullvideo");
        events.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        show(worker);
        assertEquals(List.of("showFailed"), events);
    }
}

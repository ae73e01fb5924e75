/*
 * Shared setup for the ad tests. Before each test it clears AdConfigManager's singleton, starts a
 * config server on the positions file, stores its host in the SDK's preferences, and builds an
 * activity whose content is one FrameLayout. load builds an AdWorker for a position, with a
 * listener that appends one name per callback to events, and waits for the first callback. show
 * shows the ad on the activity and runs the main looper.
 */
package com.obraren.sceneadsdk.adcore.core;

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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import adserver.AdConfigServer;
import unnamed.AdConfigManager;

/** The app's way of using AdWorker, shared by the ad tests: a stand-in config server, an activity with a container, the callbacks in order. */
abstract class AdWorkerTestBase {
    protected AdConfigServer server;
    protected Activity activity;
    protected FrameLayout container;
    /**
     * One list serves every load in a test. Tests that check a later step clear it first.
     */
    protected final List<String> events = new ArrayList<>();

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

    static void setHost(String host) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SceneNetRequest.PREFS, Context.MODE_PRIVATE)
                .edit().putString(SceneNetRequest.KEY_HOST, host).commit();
    }

    protected AdWorker load(String position) throws InterruptedException {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        // The container is passed as the banner container, so ad types that render into a view are
        // added there and tests can click its first child.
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
        // Waits up to 500 passes of 10 ms and stops at the first callback of any kind, "failed"
        // included. On timeout it returns the worker anyway and leaves the failure to the caller's
        // asserts.
        for (int i = 0; i < 500 && events.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return worker;
    }

    protected void show(AdWorker worker) {
        // Idles the main looper once, so callbacks posted synchronously by show are recorded.
        // Nothing here waits for background work.
        worker.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }
}

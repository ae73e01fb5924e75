/*
 * Loads a banner through AdWorker against a local config server, then points the SDK's single host
 * at a local stats server before showing and clicking it, so every report lands in that server's
 * event list. The test checks the listener order, exactly one report after the show and two after
 * the click, AdStatistics' load count for position 7, and the show and click counts from
 * ISdkConfigService.
 */
package com.obraren.sceneadsdk.adcore.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdConfigServer;
import statserver.StatServer;
import unnamed.AdStatistics;
import unnamed.ServiceLocator;

/** An ad shown through AdWorker is counted and reported to the stats server when it is shown and when it is clicked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AdSdkTestApplication.class)
public class AdWorkerStatisticsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The SDK takes its server address from this preference. commit writes the value before
     * returning, so the next request already uses the new host.
     */
    private void setHost(String host) {
        app.getSharedPreferences(SceneNetRequest.PREFS, 0).edit().putString(SceneNetRequest.KEY_HOST, host).commit();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep between polls, about 5 seconds in all, and idles
     * the main looper each time so callbacks posted from network threads can run. On timeout it
     * returns quietly and leaves the failure to the asserts.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aShownAndClickedAdIsCountedAndReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        List<String> events = new ArrayList<>();
        // Only these three callbacks are recorded, so a failed load adds nothing and the first
        // wait runs to its full timeout.
        AdWorker worker = new AdWorker(activity, new SceneAdRequest("banner"), params, new SimpleAdListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
        });
        try (AdConfigServer config = new AdConfigServer(Paths.get("stubs/adserver/positions.json"));
             StatServer stats = new StatServer(null)) {
            setHost(config.getHost());
            worker.load();
            waitFor(() -> !events.isEmpty());
            // the SDK has one host: its reports go to the stats server from here on
            setHost(stats.url());
            worker.show(activity);
            // The wait stops at the first report. The exact-count check then catches a duplicate
            // only if it arrived before the wait ended.
            waitFor(() -> stats.events().size() >= 1);
            assertEquals(1, stats.events().size());
            // The banner's view is the container's only child. Clicking it should fire onAdClicked
            // and the second report.
            container.getChildAt(0).performClick();
            waitFor(() -> stats.events().size() >= 2);

            assertEquals(List.of("loaded", "showed", "clicked"), events);
            assertEquals(2, stats.events().size());
            assertEquals(1, AdStatistics.getInstance().getPositionLoadCount(7));
            ISdkConfigService counts = ServiceLocator.get(ISdkConfigService.class);
            assertEquals(1, counts.getAdShowTimes(app));
            assertEquals(1, counts.getAdClickTimes(app));
        }
    }
}

/*
 * Tests under Robolectric that the daily ad show and click counts are reported as upload events,
 * and that they start again on a new day. An upload that fails stays queued in StatDatabase and is
 * sent together with the next upload once a server answers. setHost points the request layer at a
 * test server. waitFor pumps the main looper, so work posted there runs, while it polls a
 * condition.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.obraren.sceneadsdk.base.net.SceneNetRequest;
import com.obraren.sceneadsdk.base.services.ISdkConfigService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

import statserver.StatServer;

@RunWith(RobolectricTestRunner.class)
public class StatReportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setHost(String host) {
        // commit writes synchronously, so the host is stored before the next upload reads it;
        // apply could still be pending.
        app.getSharedPreferences(SceneNetRequest.PREFS, 0).edit().putString(SceneNetRequest.KEY_HOST, host).commit();
    }

    /** Runs the main looper until done, at most 10 s. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Stops when done holds or 10 s pass; it never throws on timeout, so the assertion after
        // each wait is what reports a miss.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            // Sleeping between idles gives background threads time to finish and post their
            // results.
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a second: a refused request comes back in that time. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1_000;
        // The condition depends only on the clock, so this always pumps for the full second.
        waitFor(() -> System.currentTimeMillis() >= end);
    }

    @Test
    public void showAndClickAreCountedAndReportedOnceTheServerAnswers() throws Exception {
        // A server opened and closed at once leaves an address where nothing listens, so the first
        // upload fails.
        StatServer down = new StatServer(null);
        setHost(down.url());
        down.close();
        ISdkConfigService config = ServiceLocator.get(ISdkConfigService.class);
        SdkConfigService.recordAdShow(app);
        UploadManager.getInstance().execUpload(app, "ad_show", new JSONObject().put("shows", config.getAdShowTimes(app)));
        // sent, refused, and put back in the queue
        settle();
        // The one queued record is the failed ad_show upload.
        waitFor(() -> StatDatabase.getDao().count() == 1);
        assertEquals(1, StatDatabase.getDao().count());

        // Try-with-resources closes the server at the end even if an assertion fails.
        try (StatServer server = new StatServer(null)) {
            setHost(server.url());
            SdkConfigService.recordAdClick(app);
            UploadManager.getInstance().execUpload(app, "ad_click", new JSONObject().put("clicks", config.getAdClickTimes(app)));
            // Both the queued ad_show and the new ad_click should reach this server; waiting for
            // two lets both arrive.
            waitFor(() -> server.events().size() >= 2);

            List<JSONObject> events = server.events();
            assertEquals(2, events.size());
            // The arrival order of the two events is not fixed, so the show is picked by its name
            // and the click is the other one.
            JSONObject show = events.get(0).getString("event").equals("ad_show") ? events.get(0) : events.get(1);
            JSONObject click = show == events.get(0) ? events.get(1) : events.get(0);
            assertEquals(1, show.getJSONObject("properties").getInt("shows"));
            assertEquals("ad_click", click.getString("event"));
            assertEquals(1, click.getJSONObject("properties").getInt("clicks"));
            // The queue is empty only after the server has taken the retried event.
            waitFor(() -> StatDatabase.getDao().count() == 0);
            assertEquals(0, StatDatabase.getDao().count());
        }
    }

    @Test
    public void countsStartAgainOnANewDay() {
        SdkConfigService.recordAdShow(app);
        SdkConfigService.recordAdShow(app);
        SdkConfigService.recordAdClick(app);
        ISdkConfigService config = ServiceLocator.get(ISdkConfigService.class);
        // Two recordAdShow calls give 2; the one click is checked after the reset.
        assertEquals(2, config.getAdShowTimes(app));
        // the counts were kept yesterday
        app.getSharedPreferences(SdkConfigService.PREFS, 0).edit().putString(SdkConfigService.KEY_DAY, "20000101").commit();
        assertEquals(0, config.getAdShowTimes(app));
        assertEquals(0, config.getAdClickTimes(app));
        // recordAdClick returns the new count: 1 after the reset, where it would be 2 without it.
        assertEquals(1, SdkConfigService.recordAdClick(app));
        // Recording a click leaves the reset show count at 0.
        assertEquals(0, config.getAdShowTimes(app));
    }

}

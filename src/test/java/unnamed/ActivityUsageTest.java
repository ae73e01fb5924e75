/*
 * Starts AliasMainActivity with the SDK host set to a local stats server. It expects no report in
 * the first 59 seconds of main-looper time and exactly one once 61 seconds have passed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lorvaria.cleaner.AliasMainActivity;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import statserver.StatServer;

@RunWith(RobolectricTestRunner.class)
public class ActivityUsageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void usageTimeIsUploadedAMinuteAfterTheLauncherScreenStarts() throws Exception {
        try (StatServer server = new StatServer(null)) {
            app.getSharedPreferences(SceneNetRequest.PREFS, 0).edit().putString(SceneNetRequest.KEY_HOST, server.url()).commit();
            Robolectric.buildActivity(AliasMainActivity.class).setup();
            // This is looper time, not wall time. Nothing may be reported before the one-minute
            // mark.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
            assertEquals(0, server.events().size());
            // Two more seconds carry the clock past 60 seconds, so the delayed upload becomes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            // The upload reaches the server off the main thread, so this loop waits up to 10
            // seconds of real time, idling the looper every 20 ms and stopping at the first event.
            for (long end = System.currentTimeMillis() + 10_000; server.events().isEmpty() && System.currentTimeMillis() < end; ) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Exactly one: a second upload that has arrived by now fails the test.
            assertEquals(1, server.events().size());
        }
    }
}

/*
 * Tests DownloadRequest on its own: it is put on a fresh Volley queue, writes the fetched body to
 * a target path, and reports through ResultCallback, onResult with a progress number and onFail
 * with a message. A StatServer serves a temp folder, so a file that is there downloads fully and
 * one that is not fails.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import statserver.StatServer;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only by onFail; String.valueOf turns a null message into the text null, so any failure
     * makes it non-null.
     */
    private String failure;
    /**
     * Starts at -1, below any progress, and ends the wait once it reaches 100.
     */
    private int progress = -1;

    private void download(String url, File target) throws InterruptedException {
        RequestQueue queue = Volley.newRequestQueue(app);
        queue.add(new DownloadRequest(url, target.getPath(), new ResultCallback() {
            @Override
            public void onResult(int result, String message) {
                progress = result;
            }

            @Override
            public void onFail(String message) {
                failure = String.valueOf(message);
            }
        }));
        // Stops on full progress, on a failure or after 10 s; idling the main looper lets Volley
        // deliver its callbacks, which it posts there.
        for (long end = System.currentTimeMillis() + 10_000; progress < 100 && failure == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Stopping the queue ends its dispatcher threads, since each call builds a new queue.
        queue.stop();
    }

    @Test
    public void theAdvertisedAppsApkIsDownloadedIntoTheAppsFiles() throws Exception {
        File served = Files.createTempDirectory("apps").toFile();
        byte[] apk = new byte[300 * 1024];
        new Random(1).nextBytes(apk);
        Files.write(new File(served, "game.apk").toPath(), apk);
        try (StatServer server = new StatServer(served)) {
            File target = new File(app.getFilesDir(), "game.apk");
            download(server.url() + "game.apk", target);
            assertEquals(null, failure);
            assertEquals(100, progress);
            assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
        }
    }

    @Test
    public void aFailedDownloadReportsTheFailureAndLeavesNoFile() throws Exception {
        try (StatServer server = new StatServer(Files.createTempDirectory("apps").toFile())) {
            File target = new File(app.getFilesDir(), "missing.apk");
            download(server.url() + "missing.apk", target);
            assertNotNull(failure);
            assertFalse(target.exists());
        }
    }
}

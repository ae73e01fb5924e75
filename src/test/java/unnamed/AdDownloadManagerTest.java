/*
 * Runs ad-driven app downloads end to end against a local MustangServer, which serves files from a
 * temp folder and logs each request it gets. Each test resets the AdDownloadManager, DownloadUtils
 * and MustangSdk singletons, points MustangSdk's host setting at the server, and records every
 * DownloadUtils listener call as a word in events. Tests then poll with await, which also runs the
 * main looper. They assert on the order of those words, on the server's request log and on the
 * bytes of the downloaded file.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.adcore.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adcore.core.AdWorker;
import com.obraren.sceneadsdk.adcore.core.AdWorkerParams;
import com.obraren.sceneadsdk.base.common.ad.SceneAdRequest;
import com.obraren.sceneadsdk.base.net.SceneNetRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import adserver.AdConfigServer;
import mustangserver.MustangServer;

/**
 * The advertised app's download: a Mustang ad (the maker's own ad server, a stand-in) loaded, shown and clicked
 * through AdWorker downloads its app through AdDownloadManager; then the download rules: a paused download goes on
 * where it stopped, a second start while it runs starts nothing, a failed one leaves no file and can be tried again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callback names in arrival order, filled from both the download listener and the ad listener;
     * its toString is the failure message when an await times out.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * A 256 KiB body filled from a fixed seed in setUp; every downloaded file must equal it byte
     * for byte.
     */
    private final byte[] apk = new byte[256 * 1024];
    private File served;
    private MustangServer server;

    @Before
    public void setUp() throws Exception {
        // the managers are singletons of the app's process: each test starts them anew with its own Application
        for (Class<?> c : new Class<?>[]{AdDownloadManager.class, DownloadUtils.class, MustangSdk.class}) {
            java.lang.reflect.Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        new Random(3).nextBytes(apk);
        served = Files.createTempDirectory("apps").toFile();
        Files.write(new File(served, "puzzlepark.apk").toPath(), apk);
        server = new MustangServer(served, 200_000);
        // commit writes the host synchronously, so the server address is stored before any manager
        // reads it.
        app.getSharedPreferences(MustangSdk.PREFS, Context.MODE_PRIVATE).edit().putString(MustangSdk.KEY_HOST, server.url()).commit();
        DownloadUtils.getInstance(app).addDownloadListener(new DownloadListener() {
            @Override public void onStarted(String url) { events.add("started"); }
            @Override public void onResume(String url) { events.add("resumed"); }
            @Override public void onProgress(String url, int soFarBytes, long totalBytes) { events.add("progress"); }
            @Override public void onPaused(String url) { events.add("paused"); }
            @Override public void onCompleted(String url) { events.add("completed"); }
            @Override public void onFailed(String url) { events.add("failed"); }
        });
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls up to 10 s in 10 ms steps, running main-looper messages each step so callbacks posted
     * there arrive; it then asserts the condition, so a timeout fails the test instead of
     * returning.
     */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    private String apkUrl(String name) {
        return server.url() + "files/" + name;
    }

    /**
     * Keeps only file fetches, leaving out the show and click reports that the same server logs.
     */
    private List<String> fileRequests() {
        return server.requests().stream().filter(r -> r.startsWith("files/")).collect(Collectors.toList());
    }

    private void assertDownloaded(String url) throws Exception {
        assertArrayEquals(apk, Files.readAllBytes(new File(DownloadUtils.getFilePath(url)).toPath()));
    }

    @Test
    public void clickingAMustangAdDownloadsTheAdvertisedApp() throws Exception {
        try (AdConfigServer config = new AdConfigServer(Paths.get("stubs/mustangserver/positions.json"))) {
            app.getSharedPreferences(SceneNetRequest.PREFS, Context.MODE_PRIVATE).edit().putString(SceneNetRequest.KEY_HOST, config.getHost()).commit();
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(container);
            AdWorker worker = new AdWorker(activity, new SceneAdRequest("mustang"), params, new SimpleAdListener() {
                @Override public void onAdLoaded() { events.add("loaded"); }
                @Override public void onAdFailed(String msg) { events.add("failed " + msg); }
                @Override public void onAdShowed() { events.add("showed"); }
                @Override public void onAdClicked() { events.add("clicked"); }
            });
            worker.load();
            // Any first event, loaded or a failure message, ends the wait; the order assertion
            // later tells them apart.
            await(() -> !events.isEmpty());
            worker.show(activity);
            shadowOf(Looper.getMainLooper()).idle();
            // The ad's view is taken to be the container's first child; clicking it must start the
            // download.
            container.getChildAt(0).performClick();
            await(() -> events.contains("completed"));
        }
        assertEquals(List.of("loaded", "showed", "clicked", "started"), events.subList(0, 4));
        assertTrue(events.contains("progress"));
        assertDownloaded(apkUrl("puzzlepark.apk"));
        // Reduces each show or click request to its name and creative id: the regex drops
        // everything from the query's start and keeps only the creativeId value, so
        // show?pos=1&creativeId=c-7&t=9 becomes show c-7.
        List<String> reports = server.requests().stream().filter(r -> r.startsWith("show") || r.startsWith("click"))
                .map(r -> r.replaceAll("\\?.*creativeId=([^&]*).*", " $1")).collect(Collectors.toList());
        assertEquals(List.of("show c-7", "click c-7"), reports);
    }

    @Test
    public void aPausedDownloadGoesOnFromWhereItStopped() throws Exception {
        String url = apkUrl("puzzlepark.apk");
        AdDownloadManager.getInstance(app).startDownloadByKey(url, "com.example.puzzlepark", "Puzzle Park");
        // Waiting for progress makes the pause land while bytes are still coming in.
        await(() -> events.contains("progress"));
        // the notification's pause button: its action and extra key are hidden, both ""
        Intent pauseButton = new Intent("").putExtra("", url).addCategory(app.getPackageName());
        app.sendBroadcast(pauseButton);
        await(() -> events.contains("paused"));
        assertFalse(DownloadUtils.isDownloadComplete(url));
        // The same broadcast a second time resumes the paused download.
        app.sendBroadcast(pauseButton);
        await(() -> events.contains("completed"));
        assertEquals("resumed", events.get(events.indexOf("paused") + 1));
        assertDownloaded(url);
        List<String> requests = fileRequests();
        assertEquals(2, requests.size());
        // The second fetch must be a ranged request starting past byte 0, such as
        // files/puzzlepark.apk bytes=131072-, which shows the download went on from the bytes
        // already saved instead of starting over.
        assertTrue(requests.get(1), requests.get(1).matches("files/puzzlepark.apk bytes=[1-9]\\d*-"));
    }

    @Test
    public void aSecondStartWhileTheDownloadRunsStartsNoSecondDownload() throws Exception {
        String url = apkUrl("puzzlepark.apk");
        AdDownloadManager.getInstance(app).startDownloadByKey(url, "com.example.puzzlepark", "Puzzle Park");
        // The second call comes straight after the first, before that download can finish.
        AdDownloadManager.getInstance(app).startDownloadByKey(url, "com.example.puzzlepark", "Puzzle Park");
        await(() -> events.contains("completed"));
        assertEquals(1, fileRequests().size());
        assertEquals(1, events.stream().filter("started"::equals).count());
        assertDownloaded(url);
    }

    @Test
    public void aFailedDownloadLeavesNoFileAndIsTriedAgainOnTheNextStart() throws Exception {
        String url = apkUrl("later.apk");
        // later.apk is not in the served folder yet, so this first start must fail.
        AdDownloadManager.getInstance(app).startDownloadByKey(url, "com.example.later", "Later");
        await(() -> events.contains("failed"));
        // The failed download must leave no partial file at the path DownloadUtils gives for the
        // url.
        assertFalse(new File(DownloadUtils.getFilePath(url)).exists());
        // Putting the file in place before the second start shows that a failed url is neither
        // remembered as done nor blocked.
        Files.write(new File(served, "later.apk").toPath(), apk);
        AdDownloadManager.getInstance(app).startDownloadByKey(url, "com.example.later", "Later");
        await(() -> events.contains("completed"));
        assertDownloaded(url);
    }
}

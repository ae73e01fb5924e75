/*
 * Opens the speed tab inside HomeActivity from a cached two-tab list and measures against a
 * SpeedTestServer started by the test, whose URL is written to the speed-test URL setting. The
 * tests cover a full ping, download and upload run, destroying the host right after a result, the
 * stop dialog's cancel and confirm paths, a run with no server set, and the byte-rate formatter.
 * openSpeedTab leaves the activity controller in home so a test can drive its lifecycle. tearDown
 * clears the URL setting and closes the server after each test.
 */
package com.lorvaria.cleaner.module.home.speed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import speedtest.SpeedTestServer;
import unnamed.AdTimeStore;
import unnamed.NetSpeedFormatter;

/** The speed tab as HomeActivity opens it from the cached tab list, measuring a server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class SpeedFragmentTest {

    /** The tab list the app caches from its server: the speed tab (id 3) beside the notes tab. */
    private static final String TABS = "["
            + "{\"clientFakeId\":2,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":2,\"index\":0,\"title\":\"Note\",\"type\":1,\"url\":\"\"},"
            + "{\"clientFakeId\":3,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":3,\"index\":1,\"title\":\"Speed\",\"type\":1,\"url\":\"\"}]";

    /**
     * Only set by tests that need a server; it stays null in the no-server test, hence the null
     * check in tearDown.
     */
    private SpeedTestServer server;
    /**
     * Kept so a test can pause, stop and destroy HomeActivity after the tab is shown.
     */
    private ActivityController<HomeActivity> home;

    @After
    public void tearDown() {
        // Clearing the setting keeps a later test that sets no server from reaching this test's
        // closed one.
        CleanerSpUtil.INSTANCE.putString(CleanerSpUtil.SETTING_SPEED_TEST_URL, null);
        if (server != null) server.close();
    }

    private View openSpeedTab() {
        // The tab list has to be cached before HomeActivity is built, because the activity opens
        // its tabs from that cache.
        AdTimeStore.saveTabs(TABS);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TabLayout tabs = home.get().findViewById(R.id.tab_layout);
        // Index 1 is the Speed entry in TABS; a second of idling lets the fragment attach and
        // create its view.
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Returns the view of the first SpeedFragment among the attached fragments; requireView
        // throws if it has no view yet.
        for (Fragment fragment : home.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SpeedFragment) return fragment.requireView();
        }
        throw new AssertionError("HomeActivity shows no SpeedFragment");
    }

    /**
     * Idles the main looper, then checks the condition, every 50 ms until the deadline, so posted
     * UI updates are visible. It returns false on timeout rather than throwing, so callers can
     * assert either outcome.
     */
    private static boolean waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    private static long shownBytesPerSecond(View root, int valueId, int unitId) {
        // Converts the shown figure back to bytes per second with 1024-based units. For example,
        // 1.50 with MB/s gives 1.5 × 1048576 = 1572864. Any other unit counts as plain bytes, and
        // text that is not a number throws NumberFormatException.
        double value = Double.parseDouble(((TextView) root.findViewById(valueId)).getText().toString());
        String unit = ((TextView) root.findViewById(unitId)).getText().toString();
        double scale = unit.equals("MB/s") ? 1024 * 1024 : unit.equals("KB/s") ? 1024 : 1;
        return (long) (value * scale);
    }

    @Test
    public void measuresPingDownloadAndUploadOfTheServer() throws Exception {
        server = new SpeedTestServer();
        CleanerSpUtil.INSTANCE.putString(CleanerSpUtil.SETTING_SPEED_TEST_URL, server.url());
        View root = openSpeedTab();
        SpeedResultView result = root.findViewById(R.id.speed_result_view);

        root.findViewById(R.id.start_speed).performClick();
        // The result view turning visible marks the end of the run, allowed up to 20 s.
        assertTrue("the measurement finishes", waitFor(() -> result.getVisibility() == View.VISIBLE, 20_000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(server.pings.get() >= 1);
        // The ping text must parse as a whole number in 0–4999.
        long ping = Long.parseLong(((TextView) root.findViewById(R.id.delay_desc)).getText().toString());
        assertTrue("ping " + ping, ping >= 0 && ping < 5000);
        long down = shownBytesPerSecond(root, R.id.download_desc, R.id.download_unit);
        long up = shownBytesPerSecond(root, R.id.upload_desc, R.id.upload_unit);
        // about 3 s of each direction: the speed shown is at most what crossed the wire in that time
        assertTrue("down " + down + " served " + server.bytesServed.get(), down > 100 * 1024 && down <= server.bytesServed.get());
        // Upload is bounded the same way, by what the server received, and it too must exceed 100
        // KB/s.
        assertTrue("up " + up + " received " + server.bytesReceived.get(), up > 100 * 1024 && up <= server.bytesReceived.get());
        // After a result the start layout is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.speed_test_view_layout).getVisibility());
    }

    @Test
    public void homeClosedJustAfterAResultIsShown() throws Exception {
        server = new SpeedTestServer();
        CleanerSpUtil.INSTANCE.putString(CleanerSpUtil.SETTING_SPEED_TEST_URL, server.url());
        View root = openSpeedTab();
        root.findViewById(R.id.start_speed).performClick();
        assertTrue(waitFor(() -> root.findViewById(R.id.speed_result_view).getVisibility() == View.VISIBLE, 20_000));
        // The test passes if the idling that follows throws nothing.
        home.pause().stop().destroy();
        // the result's half-second step must not reach the destroyed view
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void stopDialogCancelsGoesOnAndConfirmStopsTheMeasurement() throws Exception {
        server = new SpeedTestServer();
        CleanerSpUtil.INSTANCE.putString(CleanerSpUtil.SETTING_SPEED_TEST_URL, server.url());
        View root = openSpeedTab();
        View start = root.findViewById(R.id.start_speed);
        start.performClick();
        // Waiting until download bytes flow makes the stop land mid-download.
        assertTrue("download begins", waitFor(() -> server.bytesServed.get() > 0, 5_000));

        // A press during a run opens SpeedStopHintDialog; cancel only dismisses it and the
        // measurement goes on.
        start.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SpeedStopHintDialog && dialog.isShowing());
        dialog.findViewById(R.id.speed_stop_cancel).performClick();
        assertFalse(dialog.isShowing());

        // The same dialog instance shows again on the next press.
        start.performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.speed_stop_confirm).performClick();
        assertFalse(dialog.isShowing());
        // stopped: no upload follows and no result is shown
        assertFalse(waitFor(() -> root.findViewById(R.id.speed_result_view).getVisibility() == View.VISIBLE, 7_000));
        // Zero bytes received shows the upload never began.
        assertEquals(0, server.bytesReceived.get());
        // The start layout is visible again after a stop.
        assertEquals(View.VISIBLE, root.findViewById(R.id.speed_test_view_layout).getVisibility());
        // the button starts a new measurement instead of asking again
        start.performClick();
        assertFalse(dialog.isShowing());
        // A second ping shows that a new run began after the stop.
        assertTrue(waitFor(() -> server.pings.get() == 2, 5_000));
    }

    @Test
    public void withNoServerTheMeasurementFailsAndTheButtonStartsAgain() throws Exception {
        // No URL is set in this test, so there is no server to reach.
        View root = openSpeedTab();
        View start = root.findViewById(R.id.start_speed);
        start.performClick();
        // the ping fails at once: the user is told (toast) and the figures stay blank
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null, 5_000));
        assertEquals("", ((TextView) root.findViewById(R.id.delay_desc)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Even after another second no result view appears.
        assertEquals(View.INVISIBLE, root.findViewById(R.id.speed_result_view).getVisibility());
        start.performClick();
        // getLatestDialog may be null when no dialog was shown in this test; that also passes.
        assertTrue("a failed run is over: no stop dialog", ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void speedsAreShownInBytesKilobytesOrMegabytesPerSecond() {
        // Negative input shows 0 B/s. Below 1024 bytes the figure is whole bytes, below 1 MB it is
        // KB with one decimal, and from 1 MB up it is MB with two decimals. Input of 12.345 MB
        // plus one byte, 12944671 bytes, is just above the half and rounds to 12.35.
        assertArrayEquals(new String[]{"0", "B/s"}, NetSpeedFormatter.format(-1));
        assertArrayEquals(new String[]{"1023", "B/s"}, NetSpeedFormatter.format(1023));
        assertArrayEquals(new String[]{"1.0", "KB/s"}, NetSpeedFormatter.format(1024));
        assertArrayEquals(new String[]{"1.5", "KB/s"}, NetSpeedFormatter.format(1536));
        assertArrayEquals(new String[]{"1.00", "MB/s"}, NetSpeedFormatter.format(1024 * 1024));
        assertArrayEquals(new String[]{"12.35", "MB/s"}, NetSpeedFormatter.format((long) (12.345 * 1024 * 1024) + 1));
    }
}

/*
 * Starts the virus scan from MainActivity's menu and drives it on Robolectric's paused frame
 * clock, over packages installed through the package-manager shadow. run advances the main looper
 * in 100 ms steps and records each app name shown in the progress row, and result reads the result
 * text only while the result panel is visible. The tests check that the scan shows installed apps
 * and ends with a count matching the installed packages, that back during a scan needs two presses
 * and leaves with no result, and that finishing a menu-started scan starts no other activity.
 */
package com.lorvaria.cleaner.module.home.virus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.MainActivity;
import com.lorvaria.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The virus scan as the app's test menu (MainActivity) starts it, over the apps installed on the device. */
@RunWith(RobolectricTestRunner.class)
public class VirusScanActivityTest {

    /**
     * The Robolectric application, also the context whose package manager install writes to.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void framesTakeTime() {
        // frames come as the clock moves (16 ms each), as on a device: a paused animator otherwise asks for frames forever
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    private void install(String packageName, String label) {
        // A minimal PackageInfo with a non-localized label, which the progress row can show as the
        // app name.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private VirusScanActivity startFromTheMenu() {
        // Clicks the virus entry and builds the scan activity from the intent the menu recorded,
        // so its extras are exactly those the menu sends.
        Activity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.tvVirus).performClick();
        Intent next = shadowOf(menu).getNextStartedActivity();
        return Robolectric.buildActivity(VirusScanActivity.class, next).setup().get();
    }

    /** runs the clock, noting each app name the progress row shows */
    private static Set<String> run(Activity activity, int seconds) {
        Set<String> shown = new HashSet<>();
        // Runs seconds × 10 steps of 100 ms, for example 150 steps for 15 s; a text of null is
        // recorded as the string "null".
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            shown.add(String.valueOf(((TextView) activity.findViewById(R.id.tv_app_name)).getText()));
            try {
                // The short real sleep gives background work a chance to post before the next
                // step.
                Thread.sleep(5);
            } catch (InterruptedException ignored) {
            }
        }
        return shown;
    }

    private static String result(Activity activity) {
        View panel = activity.findViewById(R.id.ll_clean_result);
        // Returns null whenever the result panel is not visible.
        return panel.getVisibility() == View.VISIBLE ? String.valueOf(((TextView) activity.findViewById(R.id.tv_clean_result)).getText()) : null;
    }

    @Test
    public void scanWalksTheInstalledAppsThenStormThenResult() {
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        // Counted after the two installs, so the expected text covers every package the manager
        // reports, including any already present.
        int installed = app.getPackageManager().getInstalledPackages(0).size();

        VirusScanActivity activity = startFromTheMenu();
        Set<String> shown = run(activity, 15);

        // Either name is enough, since sampling every 100 ms can miss one of them.
        assertTrue(shown.toString(), shown.contains("Mail") || shown.contains("Maps"));
        assertEquals(installed + " apps checked", result(activity));
        assertTrue(activity.getMIsScanningEnd());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backDuringTheScanAsksOnceThenLeavesWithoutResult() {
        VirusScanActivity activity = startFromTheMenu();
        run(activity, 1);
        activity.onBackPressed();
        assertFalse("the first back only warns", activity.isFinishing());
        // Sets the clock to 500 ms past the current uptime before the second press.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 500);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(result(activity));
        assertFalse(activity.getMIsScanningEnd());
    }

    @Test
    public void operationAfterCompletionIsNotPassedByTheMenuSoFinishStaysPut() {
        VirusScanActivity activity = startFromTheMenu();
        // The menu passes no completion operation, so the field keeps 0 and finish opens no
        // further page.
        assertEquals(0, activity.operationAfterCompletion);
        activity.finish();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

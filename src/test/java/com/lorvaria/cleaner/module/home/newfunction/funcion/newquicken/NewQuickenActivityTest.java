/*
 * Runs the quick-boost page with one user app and one system app, both installed and both reported
 * as running processes through the ActivityManager shadow. The test advances the looper in steps
 * until the page starts another activity. It then checks that the scan view is gone, the boosting
 * view shows a percentage, the BoostActivity intent carries only the user app's package, and the
 * page is finishing.
 */
package com.lorvaria.cleaner.module.home.newfunction.funcion.newquicken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.boost.BoostActivity;
import com.lorvaria.cleaner.module.home.boost.BoostFlowTest;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ShadowRunningApps;

/** The boost as the notification, wallpaper and widget open it: scan view, boosting view, then BoostActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRunningApps.class)
public class NewQuickenActivityTest {

    @Test
    public void scanThenBoostingThenBoostsTheUserApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Flags 0 make the chat package a user app, and FLAG_SYSTEM marks the phone package as a
        // system app, which must stay out of the boost list.
        BoostFlowTest.install("com.example.chat", "Chat", 0);
        BoostFlowTest.install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // Both packages are listed as running processes so the background scan finds them.
        shadowOf(am).setProcesses(Arrays.asList(
                ShadowRunningApps.run("com.example.chat", 1201, 40_000),
                ShadowRunningApps.run("com.android.phone", 1202, 30_000)));

        // setup takes the activity through create, start and resume, which starts the scan.
        NewQuickenActivity page = Robolectric.buildActivity(NewQuickenActivity.class).setup().get();
        // the scan runs in the background while the scan view turns; then the boosting view's rocket flies
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            // Each of up to 100 rounds sleeps 20 ms for the background scan and moves the looper
            // clock 200 ms for the animations. peekNextStartedActivity leaves the intent queued
            // for getNextStartedActivity below.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals(View.GONE, page.findViewById(R.id.boost_scan_view).getVisibility());
        View boosting = page.findViewById(R.id.boosting_view);
        assertEquals(View.VISIBLE, boosting.getVisibility());
        // The acceleration text must end in a percent sign.
        assertTrue(((TextView) page.findViewById(R.id.tv_memory_acceleration)).getText().toString().endsWith("%"));

        // BoostActivity ends the user's apps (system apps stay unchecked)
        Intent boost = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        List<String> boosted = new ArrayList<>();
        // Collects package names from the KEY_DATA parcelable list; the list must equal exactly
        // the user app.
        for (BoostAppInfo info : boost.<BoostAppInfo>getParcelableArrayListExtra(BoostActivity.KEY_DATA)) {
            boosted.add(info.getPackageName());
        }
        assertEquals(Arrays.asList("com.example.chat"), boosted);
        assertTrue(page.isFinishing());
    }
}

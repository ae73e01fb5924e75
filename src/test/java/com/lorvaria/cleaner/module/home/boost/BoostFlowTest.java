package com.lorvaria.cleaner.module.home.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import unnamed.ShadowRunningApps;

/** Phone boost by its list screen: QuickenActivity -> BoostActivity (NewQuickenActivityTest covers the start). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRunningApps.class)
public class BoostFlowTest {

    public static void install(String pkg, String label, int flags) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    @Test
    public void quickenListsTheRunningAppsAndBoostsTheChosenOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install("com.example.chat", "Chat", 0);
        install("com.example.maps", "Maps", 0);
        install("com.example.idle", "Idle", ApplicationInfo.FLAG_STOPPED);
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Arrays.asList(
                ShadowRunningApps.run("com.example.chat", 1201, 40_000),
                ShadowRunningApps.run("com.android.phone", 1202, 30_000)));

        QuickenActivity quicken = Robolectric.buildActivity(QuickenActivity.class).setup().get();

        // the scan runs in the background; its list reaches the screen through the main looper
        RecyclerView list = quicken.findViewById(R.id.recyclerView);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // running or not stopped user apps, running system apps; not this app, stopped or idle system apps
        List<String> names = new ArrayList<>();
        for (BoostAppInfo info : ((com.lorvaria.cleaner.module.home.boost.adapter.QuickenAdapter) list.getAdapter()).getData()) {
            names.add(info.getAppName());
        }
        assertEquals(new HashSet<>(Arrays.asList("Chat", "Maps", "Phone")), new HashSet<>(names));

        // after its delay the screen boosts the checked apps (system apps start unchecked)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent boostIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boostIntent.getComponent().getClassName());
        List<String> boosted = new ArrayList<>();
        for (BoostAppInfo info : boostIntent.<BoostAppInfo>getParcelableArrayListExtra(BoostActivity.KEY_DATA)) {
            boosted.add(info.getPackageName());
        }
        assertEquals(new HashSet<>(Arrays.asList("com.example.chat", "com.example.maps")), new HashSet<>(boosted));
        assertTrue(quicken.isFinishing());

        // BoostActivity itself does not start: BoostNewRocketRocketView loads a hidden Lottie asset name (Lottie
        // throws on the failed load, during inflation or later) and initAdLayout's result fragment route is hidden
        // (navigation() gives null, replace(fl_ad, null) throws).
    }

    @Test
    public void leavingQuickenBeforeItsDelayStartsNoBoost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install("com.example.chat", "Chat", 0);
        ShadowChoreographer.setPaused(true); // the list's animations would otherwise run the clock past the delay
        try {
            ActivityController<QuickenActivity> quicken = Robolectric.buildActivity(QuickenActivity.class).setup();
            RecyclerView list = quicken.get().findViewById(R.id.recyclerView);
            for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0); i++) {
                Thread.sleep(50);
                // a few ms each time: with frames paused, the first layout's barrier holds the scan's message until its frame
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            assertTrue(list.getAdapter().getItemCount() > 0);

            quicken.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(app).getNextStartedActivity());
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}

/*
 * Drives the app's start under Robolectric and checks where it lands. walkFromLauncher resolves
 * the launcher activity, builds each started activity in turn, snapshots it with saveScreen,
 * confirms a showing alert dialog, answers a permission request and follows the next explicit
 * start intent. The tests seed preferences first (cached tabs, the audit flag, the idle-ad
 * setting), then compare screen names, the tab count, posted notifications or the period start.
 * The storage test runs two walks in one test, so the second walk sees what the first one stored.
 */
package com.lorvaria.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.fanjun.keeplive.KeepLive;
import com.google.android.material.tabs.TabLayout;
import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.cleaner.module.CleanerADStartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import unnamed.AccountManager;
import unnamed.AdTimeStore;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.utils.CommonSettingConfig;
import org.robolectric.android.controller.ActivityController;
import android.os.Looper;

/**
 * The app's start as Android runs it: the Application from the manifest, then the launcher activity, then each
 * activity that the current screen starts, until none is started. Each screen is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Returns the activities in the order they were started, at most maxScreens of them; grant
     * chooses whether each permission request is granted or denied. The walk ends when a screen
     * leaves no started intent that has a component.
     */
    static List<Activity> walkFromLauncher(int maxScreens, boolean grant) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Limiting the intent to the app's package makes resolveActivity pick this app's launcher
        // entry and not another installed one.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("a launcher activity", info);
        // setClassName makes the same intent explicit, so the loop can read the class back through
        // getComponent.
        Intent next = launch.setClassName(app, info.activityInfo.name);
        List<Activity> screens = new ArrayList<>();
        // maxScreens bounds the walk if screens keep starting each other: two activities that
        // start each other would stop after 8 screens with maxScreens 8.
        while (next != null && screens.size() < maxScreens) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start, resume and visible; the 10 s idle
            // then runs main-thread tasks due within that time before the screen is inspected.
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            screens.add(activity);
            // File names begin with the screen's 1-based position, e.g. 2-CleanerADStartActivity,
            // so the images sort in start order.
            saveScreen(activity.getWindow().getDecorView(), screens.size() + "-" + cls.getSimpleName());
            // a dialog the screen puts up is answered as a user who goes on would answer it
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog can return a dialog from an earlier screen, so isShowing keeps one
            // that is already dismissed from being clicked again.
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                saveScreen(dialog.getWindow().getDecorView(), screens.size() + "-" + cls.getSimpleName() + "-dialog");
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            // a runtime permission the screen asks for is granted (or, with grant false, denied)
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                // The array starts as all zeros, which equals PERMISSION_GRANTED, so the grant
                // branch only has to grant on the application, while the deny branch overwrites
                // every entry.
                int[] results = new int[request.requestedPermissions.length];
                if (grant) {
                    // Granting on the application makes later permission checks agree with the
                    // results passed to the activity.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                } else {
                    Arrays.fill(results, PackageManager.PERMISSION_DENIED);
                }
                // The request is answered by calling the callback directly, echoing the
                // requestCode so the activity can match its own request.
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            }
            // getNextStartedActivity removes each intent it returns, so this loop drains intents
            // without a component (implicit ones such as a settings page) that cannot be built by
            // class name.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
        }
        return screens;
    }

    /**
     * Measures and lays out the view at a fixed 720x1280 before drawing, so the image does not
     * depend on the emulated display or on whether the view was ever laid out.
     */
    static void saveScreen(View root, String name) throws Exception {
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs returns false when the directory already exists; a real failure surfaces as the
        // FileOutputStream throwing.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The tab list the app cached from its server on an earlier run (the server's address is hidden). */
    static final String CACHED_TABS = "["
            + "{\"clientFakeId\":2,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":2,\"index\":0,\"title\":\"Note\",\"type\":1,\"url\":\"\"},"
            + "{\"clientFakeId\":3,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":3,\"index\":1,\"title\":\"Speed\",\"type\":1,\"url\":\"\"},"
            + "{\"clientFakeId\":1,\"audit\":false,\"iconSelected\":\"\",\"iconUnSelect\":\"\",\"id\":1,\"index\":2,\"title\":\"Me\",\"type\":1,\"url\":\"\"}]";

    /**
     * Maps screens to their simple class names so a walk can be compared with an expected list in
     * start order.
     */
    static List<String> names(List<Activity> screens) {
        List<String> names = new ArrayList<>();
        for (Activity screen : screens) {
            names.add(screen.getClass().getSimpleName());
        }
        return names;
    }

    static int postedNotifications() {
        // Filters by id, so any other notification that shared the keep-alive id would be left out
        // of the count as well.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // besides the keep-alive notification the Application puts up
        return (int) Arrays.stream(manager.getActiveNotifications()).filter(n -> n.getId() != KeepLive.NOTIFICATION_ID).count();
    }

    @Test
    public void launcherReachesHomeWithItsTabBar() throws Exception {
        // The three entries of CACHED_TABS give the tab count of 3 expected below.
        AdTimeStore.saveTabs(CACHED_TABS);
        List<Activity> screens = walkFromLauncher(8, true);
        assertEquals(Arrays.asList("AliasMainActivity", "CleanerADStartActivity", "PermissionGuideActivity", "HomeActivity"), names(screens));
        // Index 3 is HomeActivity by the assertion above.
        TabLayout tabs = screens.get(3).findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        // audit off (no audit answer, none saved): the splash puts up the resident notification
        assertFalse(AdTimeStore.isInReview(RuntimeEnvironment.getApplication()));
        assertEquals(1, postedNotifications());
    }

    @Test
    public void auditOnGoesHomeWithoutTheNotification() throws Exception {
        // Saving the audit flag before the walk makes the app start already in review, as
        // isInReview confirms below.
        CleanerSpUtil.INSTANCE.putBoolean(CleanerSpUtil.KEY_AUDIT_OPEN, true);
        List<Activity> screens = walkFromLauncher(8, true);
        // Only the last screen is checked; the screens in between are not fixed by this test.
        assertEquals("HomeActivity", names(screens).get(screens.size() - 1));
        assertTrue(AdTimeStore.isInReview(RuntimeEnvironment.getApplication()));
        assertEquals(0, postedNotifications());
    }

    @Test
    public void storageDeniedStillGoesHomeAndIsNotAskedAgain() throws Exception {
        // With every request denied, the first walk still reaches home as its fourth screen.
        assertEquals("HomeActivity", names(walkFromLauncher(8, false)).get(3));
        // the next start asks no more
        assertEquals(Arrays.asList("AliasMainActivity", "CleanerADStartActivity", "HomeActivity"), names(walkFromLauncher(8, false)));
    }

    @Test
    public void privacyRefusedClosesTheSplash() throws Exception {
        // The chain is built by hand, not walked, so the privacy dialog can be answered with its
        // negative button instead of the positive one.
        Activity alias = Robolectric.buildActivity(AliasMainActivity.class).setup().get();
        // The splash is built from the intent the alias started, so it gets whatever extras the
        // alias put on it.
        Intent splash = shadowOf(alias).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(CleanerADStartActivity.class, splash).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After the refusal the splash is finishing and no further activity start is pending.
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeWithoutCachedTabsWhoseRequestFailsEndsItsLoading() throws Exception {
        // no tab list cached, and the tab requests fail (the server's address is hidden)
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View loading = home.findViewById(R.id.loading_view);
        // Polls up to 200 times at 20 ms, about 4 s of real time, idling the main looper on each
        // pass so a result posted from another thread can reach the screen.
        for (int i = 0; i < 200 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** The home screen, with the server's idle-ad setting, for a user who has opened the app before. */
    private static ActivityController<HomeActivity> openHomeWithIdleAdSetting() {
        // Writes the idle-ad setting straight into the preferences file, then reloads the config
        // so the home screen reads a 60 s show interval.
        RuntimeEnvironment.getApplication().getSharedPreferences("common_setting_config", Context.MODE_PRIVATE)
                .edit().putString("home_insert_page_config", "{\"type\":1,\"showInterval\":60}").commit();
        CommonSettingConfig.getInstance().reload();
        AccountManager.setOpenNumber(5);
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @Test
    public void homeLeftBeforeItsIdleTimeRunsNoIdleAdCheck() throws Exception {
        ActivityController<HomeActivity> home = openHomeWithIdleAdSetting();
        // Pausing before the interval ends and then idling 70 s, past it, checks that the pending
        // check was dropped: getPeriodStart stays 0.
        home.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        assertEquals(0, AccountManager.getPeriodStart());
    }

    @Test
    public void homeResumedAgainKeepsItsIdleTime() throws Exception {
        ActivityController<HomeActivity> home = openHomeWithIdleAdSetting();
        // Two pause and resume cycles check that resuming does not restart the idle countdown.
        home.pause().resume();
        home.pause().resume();
        // 60 s idle: the check runs 10 s early, as a loaded ad waits 10 s before it shows
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        // At 45 s, before the 50 s due time (60 s less 10 s), the check has not run yet.
        assertEquals(0, AccountManager.getPeriodStart());
        // Ten seconds more brings the clock to 55 s, past 50 s, so the check has run and recorded
        // a period start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(AccountManager.getPeriodStart() > 0);
    }
}

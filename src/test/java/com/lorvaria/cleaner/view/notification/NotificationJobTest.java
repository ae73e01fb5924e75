/*
 * Each test starts as a new process would, through FreshProcess.reset with privacy already agreed,
 * then launches the splash and lets 10 s of clock pass. It then takes the single notification
 * posted besides the keep-alive one. The notification's RemoteViews are inflated into real views
 * so their buttons can be clicked, and tap reads the activity each click started from the app's
 * queue. The tests check that every button has a listener, that tapping the body opens the splash
 * marked as started from the notification, and that the flashlight button toggles the torch
 * through a transit activity.
 */
package com.lorvaria.cleaner.view.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;

import com.fanjun.keeplive.KeepLive;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.CleanerADStartActivity;
import com.lorvaria.cleaner.module.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import unnamed.FuncItemProvider;

/** The resident notification as the app's start puts it up, and where its buttons lead. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

    private Application app;

    @Before
    public void freshStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Robolectric keeps the app's static fields between tests, so they are reset for the
        // splash to post a new notification on this Application.
        FreshProcess.reset();
        // privacy agreed on an earlier run; the audit host is unset, so the splash goes on as not under audit
        CleanerSpUtil.INSTANCE.putBoolean(CleanerSpUtil.KEY_PRIVACY_AGREED, true);
    }

    /** Starts the splash as the launcher does and returns the notification it posted. */
    private Notification startApp() {
        Robolectric.buildActivity(CleanerADStartActivity.class).setup();
        // 10 s of clock covers the splash's timed steps, so the notification is posted and the
        // following screens are started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        List<Notification> posted = new ArrayList<>();
        for (StatusBarNotification n : app.getSystemService(NotificationManager.class).getActiveNotifications()) {
            // The keep-alive notification is skipped; exactly one other notification must remain.
            if (n.getId() != KeepLive.NOTIFICATION_ID) {
                posted.add(n.getNotification());
            }
        }
        assertEquals(1, posted.size());
        // Drains the started-activity queue, so tap sees only what its own click started.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the splash went on to
        }
        return posted.get(0);
    }

    private View shown(Notification notification) {
        // apply inflates the RemoteViews into a real view tree under a FrameLayout parent, which
        // gives views that can be clicked.
        return notification.contentView.apply(app, new FrameLayout(app));
    }

    private Intent tap(View notification, int id) {
        notification.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if the click started nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void splashPostsTheOngoingNotificationWithItsButtons() {
        Notification notification = startApp();
        // The ongoing flag must be set on the posted notification.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View view = shown(notification);
        int[] buttons = {R.id.notify_layout, R.id.junk_clean, R.id.phone_boost, R.id.power_saving, R.id.cpu_cooler,
                R.id.flashlight, R.id.notify_bg_fun1, R.id.notify_bg_fun2};
        for (int id : buttons) {
            // The resource entry name serves as the failure message, naming the button that lacks
            // a listener.
            assertTrue(app.getResources().getResourceEntryName(id), view.findViewById(id).hasOnClickListeners());
        }
        // Name slots 1 and 2 show the names of function items 1 and 2.
        assertEquals(FuncItemProvider.getFuncItem(1).getName(), ((TextView) view.findViewById(R.id.notify_fun_name1)).getText().toString());
        assertEquals(FuncItemProvider.getFuncItem(2).getName(), ((TextView) view.findViewById(R.id.notify_fun_name2)).getText().toString());
    }

    @Test
    public void tapOnTheNotificationOpensTheSplashWithItsJumpExtras() {
        View view = shown(startApp());
        // storage was granted in the guide of that first start
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent splash = tap(view, R.id.notify_layout);
        assertEquals(CleanerADStartActivity.class.getName(), splash.getComponent().getClassName());
        // CLEAR_TASK makes the splash replace whatever task it lands in.
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(CleanerADStartActivity.JUMP_FROM_TYPE_NOTIFICATION, splash.getIntExtra(CleanerADStartActivity.JUMP_FROM, -1));
        // The click sets this flag before the splash runs.
        assertTrue(NotificationActionReceiver.launchedFromNotification);
        // the splash takes the mark as its start from the notification, then goes on to the home screen
        Robolectric.buildActivity(CleanerADStartActivity.class, splash).setup();
        assertFalse(NotificationActionReceiver.launchedFromNotification);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void flashlightButtonTurnsTheTorchOnAndOffThroughCameraManager() {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // A camera reporting a flash unit, registered as id "0", gives the torch something to
        // switch.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", back);
        View view = shown(startApp());

        // The button opens a transit activity, which switches the torch during setup and then
        // finishes.
        Intent transit = tap(view, R.id.flashlight);
        assertEquals(NotificationTaskAffinityTransitionActivity.class.getName(), transit.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(NotificationTaskAffinityTransitionActivity.class, transit).setup().get();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertTrue(NewNotificationManager.getInstance().getNotificationView().isFlashlightOn());
        assertTrue(screen.isFinishing());

        // A second tap goes through the same transit activity and turns the torch off again.
        Robolectric.buildActivity(NotificationTaskAffinityTransitionActivity.class, tap(view, R.id.flashlight)).setup();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
    }
}

/*
 * Drives the 1x1 clean widget and the home screen's pin request through Robolectric's widget host,
 * with ShadowAppWidgetManagerByProvider turning provider-wide updates into per-id updates. The
 * first test lets the splash start the app, adds widgets, and checks two things: a tap on the
 * widget's root starts CleanerADStartActivity with the notification-launch flag set, and a second
 * widget starts no new HandlerThread. The second test opens HomeActivity twice and expects exactly
 * one 1x1 widget after each start. Both call FreshProcess.reset() first, since that state is
 * static and outlives a single test.
 */
package com.lorvaria.cleaner.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;

import com.lorvaria.base.utils.CleanerSpUtil;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.CleanerADStartActivity;
import com.lorvaria.cleaner.module.HomeActivity;
import com.lorvaria.cleaner.view.notification.FreshProcess;
import com.lorvaria.cleaner.view.notification.NotificationActionReceiver;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** Home-screen widgets as Android calls their providers, and where their taps lead. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppWidgetManagerByProvider.class)
public class WidgetJobTest {

    @Test
    public void widget1x1AddedAfterTheAppStartedOpensTheSplashOnTap() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
        // The agreement is stored before the splash is built, so the splash's start runs as it
        // does for a user who has already agreed.
        CleanerSpUtil.INSTANCE.putBoolean(CleanerSpUtil.KEY_PRIVACY_AGREED, true);
        // the app's start registers NotificationActionReceiver (with the notification) for the widgets' broadcasts
        Robolectric.buildActivity(CleanerADStartActivity.class).setup();
        // Advances the main looper's clock by 10 seconds, so anything the splash posts with a
        // delay inside that window runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Empties the queue of started activities, so the later getNextStartedActivity returns the
        // intent from the widget tap and not one left by the splash.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens the splash went on to
        }

        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // createWidget creates the provider, gives it a new id, calls its update with that id and
        // inflates the given layout, so the root's click listener comes from the provider's own
        // RemoteViews.
        int widgetId = host.createWidget(CleanWidget1x1Widget.class, R.layout.widget_clean_1x1);
        View root = host.getViewFor(widgetId).findViewById(R.id.root);
        assertTrue(root.hasOnClickListeners());
        // another update reaches a new provider: the widget keeps its one refresh thread
        long refreshThreads = handlerThreads();
        host.createWidget(CleanWidget1x1Widget.class, R.layout.widget_clean_1x1);
        assertEquals(refreshThreads, handlerThreads());

        root.performClick();
        // Runs the work that the click queued on the main looper, so the splash intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(CleanerADStartActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(NotificationActionReceiver.launchedFromNotification);
    }

    /**
     * Counts every live HandlerThread in the JVM, including threads left by earlier tests, so only
     * a difference between two calls is meaningful.
     */
    private static long handlerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof HandlerThread).count();
    }

    @Test
    public void homeScreenAsksOnceToPinThe1x1() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FreshProcess.reset();
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(app));
        // With pin support on, the single widget the test expects after HomeActivity starts can
        // come from the home screen's pin request.
        host.setRequestPinAppWidgetSupported(true);
        // the splash opens the home screen (its storage guide and ad have run on an earlier start)
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ComponentName widget1x1 = new ComponentName(app, CleanWidget1x1Widget.class);
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(widget1x1).length);

        // A second start of HomeActivity in the same process. The count stays at 1 only if the
        // home screen does not ask again.
        Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(widget1x1).length);
    }
}

/*
 * Drives the app's start-up through Robolectric and checks what the ad SDK start does with it.
 * After the delayed start-up work runs, the device id is still unset. Refusing the privacy dialog
 * on the splash screen finishes the splash and makes the attribution fetch answer -2. The
 * keep-alive notification shows the start tip and opens AliasMainActivity.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fanjun.keeplive.KeepLive;
import com.lorvaria.cleaner.AliasMainActivity;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.CleanerADStartActivity;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The ad SDK's start-up jobs as the Application and the app's screens reach them. */
@RunWith(RobolectricTestRunner.class)
public class AdBootTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationStartRunsTheBootstrapWithoutAndroidIdUntilAChannelIsJudged() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // idleFor moves the main looper's clock 11 seconds ahead and runs every message due by
        // then, so start-up work posted with a delay runs before the checks; a plain idle would
        // run only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(SceneAdSdk.getDeviceId(app));
        assertTrue("the delayed start-up check ran", ExperimentUtils.isChecked());
    }

    @Test
    public void privacyRefusedOnTheSplashStopsTheAttribution() {
        // setup takes the splash through create, start and resume, which must put up the privacy
        // dialog read on the next line.
        CleanerADStartActivity splash = Robolectric.buildActivity(CleanerADStartActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        // A one-element array lets the lambda store the code; the assertion reads it right after
        // the call, so the test expects the callback to run before fetchActivateBean returns.
        int[] code = {0};
        UserAttributionManager.getInstance().fetchActivateBean(1, bean -> code[0] = bean.code);
        assertEquals("refused", -2, code[0]);
    }

    @Test
    public void applicationPutsUpTheKeepAliveNotificationThatOpensTheApp() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(null, KeepLive.NOTIFICATION_ID);
        assertNotNull("the keep-alive notification is up", notification);
        // The notification's RemoteViews are inflated into a throwaway FrameLayout so the text in
        // tv_message can be read as shown.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.start_activity_tip), ((TextView) shown.findViewById(R.id.tv_message)).getText().toString());

        // Sending the content intent acts as the user's tap; the started activity is recorded only
        // once the main looper is idled.
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AliasMainActivity.class.getName(), started.getComponent().getClassName());
    }
}

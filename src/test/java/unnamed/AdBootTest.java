package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fanjun.keeplive.KeepLive;
import com.lorvaria.cleaner.AliasMainActivity;
import com.lorvaria.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad SDK's start-up jobs as the Application and the app's screens reach them. */
@RunWith(RobolectricTestRunner.class)
public class AdBootTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void applicationPutsUpTheKeepAliveNotificationThatOpensTheApp() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(null, KeepLive.NOTIFICATION_ID);
        assertNotNull("the keep-alive notification is up", notification);
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.start_activity_tip), ((TextView) shown.findViewById(R.id.tv_message)).getText().toString());

        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AliasMainActivity.class.getName(), started.getComponent().getClassName());
    }
}

/*
 * Posts a low-importance notification with a title for a url, first creating the notification
 * channel on Android 8 and later, where a notification cannot be posted without one.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/** A notification that a download has started. */
public class DownloadNotifier {

    /**
     * Serves as both the channel id and its visible name.
     */
    private static final String CHANNEL = "download";

    public static void showNotification(int icon, Context context, String url, String title) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Without the notification service the call does nothing.
        if (nm == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        // The id is the url's hashCode, the same number DownloadUtils.getNotificationId returns,
        // so a second call for the same url replaces the earlier notification.
        nm.notify(url.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(icon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .build());
    }
}

/*
 * A lazily created singleton around the system NotificationManager. show makes sure the channel
 * exists on Android 8 and later before posting. A missing channel is created silent when the
 * notification should not alert on each update, and always with the badge hidden.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * 通知渠道的创建, 通知的展示与取消
 */
public class NotificationScheduler {

    private static volatile NotificationScheduler instance;
    private final NotificationManager manager;

    private NotificationScheduler(Context context) {
        // The system service can come back null, so each method checks manager before use.
        manager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationScheduler.class) {
                if (instance == null) {
                    instance = new NotificationScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param silent    不响铃不振动
     * @param hideBadge 不显示桌面角标
     */
    public void createChannel(ChannelKey channelKey, boolean silent, boolean hideBadge) {
        // Channels exist only from Android 8 (O) on; earlier versions return without doing
        // anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || manager == null) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelKey.key, channelKey.value, channelKey.type);
        if (silent) {
            channel.setSound(null, null);
            channel.enableVibration(false);
            channel.enableLights(false);
        }
        // When hideBadge is true, the launcher badge is turned off.
        channel.setShowBadge(!hideBadge);
        manager.createNotificationChannel(channel);
    }

    /**
     * @param alert   每次更新都提醒
     * @param ongoing 常驻, 不可划掉
     */
    public void show(String tag, int id, ChannelKey channelKey, Notification.Builder builder, boolean alert, boolean ongoing) {
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when missing, so its sound and badge are set on first
            // use; Android keeps an existing channel's sound and vibration.
            if (manager.getNotificationChannel(channelKey.key) == null) {
                // The channel is silent exactly when alert is false, and its badge is always
                // hidden.
                createChannel(channelKey, !alert, true);
            }
            builder.setChannelId(channelKey.key);
        }
        // When alert is false, a re-post under the same tag and id updates the notification
        // without sounding again.
        builder.setOnlyAlertOnce(!alert).setOngoing(ongoing);
        try {
            // A runtime failure while posting is printed and swallowed, so callers never see it.
            manager.notify(tag, id, builder.build());
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    public void cancel(String tag, int id) {
        if (manager != null) {
            manager.cancel(tag, id);
        }
    }
}

// Stand-in for the keep-alive library com.fanjun.keeplive (KeepLive, not served by any registry): instead of its
// guard services it posts the foreground notification it keeps up, and runs the notification's click listener when
// the notification is tapped.
package com.fanjun.keeplive;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.fanjun.keeplive.config.ForegroundNotification;

import unnamed.KeepLiveListener;

/**
 * startWork() keeps the notification, registers a click receiver, posts the notification under a
 * fixed id and calls onWorking(). The run mode is ignored, and unlike the library no guard service
 * is started.
 */
public final class KeepLive {
    public static final int NOTIFICATION_ID = 13691;
    private static final String CHANNEL = "keep_live";
    private static ForegroundNotification current;
    private static BroadcastReceiver clickReceiver;
    private static Application receiverApp;

    public enum RunMode { ENERGY, ROGUE }

    private KeepLive() {
    }

    /** Starts the keep-alive work with its foreground notification (called again, it updates the notification). */
    public static synchronized void startWork(Application app, RunMode mode, ForegroundNotification notification, KeepLiveListener listener) {
        current = notification;
        String action = app.getPackageName() + ".KEEP_LIVE_CLICK";
        // A repeat call with the same Application keeps the first receiver, which reads current,
        // so taps reach the newest click listener.
        if (receiverApp != app) {
            receiverApp = app;
            clickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (current.getClickListener() != null) {
                        current.getClickListener().onNotificationClick(context, intent);
                    }
                }
            };
            if (Build.VERSION.SDK_INT >= 33) {
                app.registerReceiver(clickReceiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
            } else {
                app.registerReceiver(clickReceiver, new IntentFilter(action));
            }
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, notification.getTitle(), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(app, CHANNEL);
        } else {
            builder = new Notification.Builder(app);
        }
        builder.setSmallIcon(notification.getIconRes())
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getDescription())
                .setOngoing(true)
                .setContentIntent(PendingIntent.getBroadcast(app, 0, new Intent(action).setPackage(app.getPackageName()),
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (notification.getContentView() != null) {
            builder.setContent(notification.getContentView());
        }
        manager.notify(NOTIFICATION_ID, builder.build());
        if (listener != null) {
            listener.onWorking();
        }
    }
}

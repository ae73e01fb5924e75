package com.obraren.sceneadsdk.adcore.installReminder;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;

import java.io.File;

import unnamed.AppUtils2;

/** Reminds the user of a downloaded advertised app that is not installed: a notification that opens its installer. */
public class InstallReminderManager {
    static final String CHANNEL = "install_reminder";
    private static final InstallReminderManager INSTANCE = new InstallReminderManager();

    public static InstallReminderManager getInstance() {
        return INSTANCE;
    }

    /** Checks the app: when its APK is there and it is not installed, the reminder is posted. */
    public void scan(InstallAppData data) {
        Context context = SceneAdSdk.getApplication();
        File apk = data.getFilePath() != null ? new File(data.getFilePath()) : null;
        if (context == null || apk == null || !apk.isFile() || AppUtils2.isAppInstalled(context, data.getPackageName())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
        try {
            PendingIntent install = PendingIntent.getActivity(context, data.getPackageName().hashCode(),
                    AppUtils2.createInstallIntent(context, apk), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            manager.notify(data.getPackageName().hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentTitle(apk.getName())
                    .setContentIntent(install)
                    .setAutoCancel(true)
                    .build());
        } catch (RuntimeException e) {
            // the installer's file provider is not found (its authority is hidden)
        }
    }
}

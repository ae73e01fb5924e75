/*
 * Handles a notification action without showing any UI. It reads an integer action code from the
 * launching intent. For code 1 it toggles the flashlight through FlashlightSettings, passes the
 * new state to the notification view, refreshes the notification and sends a report. It then
 * finishes itself at once.
 */
package com.lorvaria.cleaner.view.notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.FlashlightSettings;
import unnamed.ReportHelper;
import unnamed.StringDecoder;

public class NotificationTaskAffinityTransitionActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields -1, which matches no action, so the activity only finishes.
        int action = getIntent().getIntExtra(StringDecoder.decode(""), -1);
        if (action == 1) {
            NotificationViewNew notificationView = NewNotificationManager.getInstance().getNotificationView();
            if (notificationView.isActive()) {
                FlashlightSettings.setEnabled(false);
            } else {
                FlashlightSettings.setEnabled(true);
            }
            // isActive() is read again here, after the FlashlightSettings change, and the view
            // receives its negation.
            notificationView.onFlashlightState(!notificationView.isActive());
            NewNotificationManager.getInstance().refreshNotification();
            ReportHelper.report(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // Reached for every action value, so the activity never stays on screen.
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }
}

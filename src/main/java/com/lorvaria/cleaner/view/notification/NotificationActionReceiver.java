/*
 * Handles taps on notification buttons. It reads an action type, notification id and source type
 * from extras, initialises the ad layer, then branches. Source 2 records an action event and opens
 * CleanerADStartActivity in a fresh task. Any other source goes through handleNotificationAction,
 * which either toggles the flashlight in place, opens the start activity plainly, or records
 * events and opens it with the action and extra data attached. It reaches the notification view
 * through NewNotificationManager's singleton.
 */
package com.lorvaria.cleaner.view.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorvaria.cleaner.module.CleanerADStartActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AccountManager;
import unnamed.AdInitializer;
import unnamed.AdPlacementRouter;
import unnamed.FlashlightController;
import unnamed.LogHelper;
import unnamed.StatisticsReporter;
import unnamed.StringDecoder;

public class NotificationActionReceiver extends BroadcastReceiver {
    public static final String DEFAULT_TAG = StringDecoder.decode("");
    /**
     * Set to true in the default notification branch; nothing in this class resets it.
     */
    public static boolean launchedFromNotification = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        LogHelper.log(StringDecoder.decode(""), StringDecoder.decode(""));
        // When the broadcast is ordered, this stops it from reaching lower-priority receivers.
        abortBroadcast();

        // Defaults: a missing action type becomes −1, which falls to the default branch with no
        // tracking but still launches. Missing id and source both become 1, so an intent without a
        // source takes the notification path.
        int actionType = intent.getIntExtra(StringDecoder.decode(""), -1);
        int notifyId = intent.getIntExtra(StringDecoder.decode(""), 1);
        int fromType = intent.getIntExtra(StringDecoder.decode(""), 1);

        AdInitializer.init(context);
        if (fromType == 2) {
            handleAdAction(context, actionType);
        } else {
            handleNotificationAction(context, actionType, notifyId);
        }
    }

    /**
     * 处理点击通知栏中按钮事件
     */
    private void handleNotificationAction(Context context, int actionType, int notifyId) {
        switch (actionType) {
            // Opens the start activity in a new task without clearing it and marks the launch as
            // plain.
            case 2: {
                Intent intent = new Intent(context, CleanerADStartActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                StatisticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                AdPlacementRouter.track(StringDecoder.decode(""), StringDecoder.decode(""), "");

                AccountManager.setPlainLaunch(true);
                break;
            }
            case 1: {
                // The view is used without a null check, so this branch needs the manager to have
                // built its view already.
                NotificationViewNew notificationView = NewNotificationManager.getInstance().getNotificationView();
                if (notificationView.isFlashlightOn()) {
                    FlashlightController.setEnabled(false);
                } else {
                    FlashlightController.setEnabled(true);
                }
                // The stored state is flipped after the hardware call, then the refresh posts the
                // updated notification.
                notificationView.setFlashlightOn(!notificationView.isFlashlightOn());

                NewNotificationManager.getInstance().refreshNotification();

                StatisticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            }
            default: {
                String additionals = "";
                String reportExtra = StringDecoder.decode("");
                // 距上次记录超过一小时时使用另一个上报值
                if (System.currentTimeMillis() - AccountManager.getLastActionTime() >= 60 * 60 * 1000) {
                    reportExtra = StringDecoder.decode("");
                }

                switch (actionType) {
                    case 4:
                        StatisticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        AdPlacementRouter.track(StringDecoder.decode(""), StringDecoder.decode(""), reportExtra);
                        additionals = StringDecoder.decode("");
                        break;
                    case 8:
                        StatisticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        AdPlacementRouter.track(StringDecoder.decode(""), StringDecoder.decode(""), reportExtra);

                        AccountManager.saveActionTime(System.currentTimeMillis());
                        additionals = StringDecoder.decode("");
                        break;
                    case 16:
                        StatisticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        AdPlacementRouter.track(StringDecoder.decode(""), StringDecoder.decode(""), reportExtra);
                        additionals = StringDecoder.decode("");
                        break;
                    case 32:
                        StatisticsReporter.trackEvent(StringDecoder.decode(""), StringDecoder.decode(""));
                        AdPlacementRouter.track(StringDecoder.decode(""), StringDecoder.decode(""), reportExtra);
                        additionals = StringDecoder.decode("");
                        break;
                    default:
                        break;
                }
                // Unlike case 2, this launch clears the task and carries the action type,
                // additionals and source 1. The view is then told which notification id was
                // clicked.
                AccountManager.setPlainLaunch(false);

                launchedFromNotification = true;
                Intent intent1 = new Intent(context, CleanerADStartActivity.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent1.putExtra(StringDecoder.decode(""), actionType);
                intent1.putExtra(StringDecoder.decode(""), additionals);
                intent1.putExtra(StringDecoder.decode(""), 1);
                context.startActivity(intent1);

                NotificationViewNew notificationView = NewNotificationManager.getInstance().getNotificationView();
                if (notificationView != null) {
                    notificationView.onActionClicked(notifyId);
                }
                break;
            }
        }
    }

    /**
     * 处理来源类型为 2 的按钮事件
     */
    private void handleAdAction(Context context, int actionType) {
        // Types 8, 16, 32 and 64 each record an action. Any other type records nothing but still
        // launches.
        switch (actionType) {
            case 8:
                StatisticsReporter.trackAction(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 16:
                StatisticsReporter.trackAction(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 32:
                StatisticsReporter.trackAction(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 64:
                StatisticsReporter.trackAction(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            default:
                break;
        }

        // The start activity opens in a cleared task with the action type and source 2, so it can
        // tell this path apart from the source-1 launch.
        Intent intent1 = new Intent(context, CleanerADStartActivity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent1.putExtra(StringDecoder.decode(""), actionType);
        intent1.putExtra(StringDecoder.decode(""), 2);
        context.startActivity(intent1);
    }
}

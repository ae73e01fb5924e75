/*
 * Keeps one ongoing, silent notification alive whose content is a NotificationViewNew, reached
 * through a holder-class singleton. The constructor registers two receivers on the application
 * context, builds the Notification.Builder, attaches the view and creates the channel. Later posts
 * go through updateNotification to NotificationScheduler. The builder and view are rebuilt on
 * request or after more than 500 posts, and onPeriodicTick moves the notification to a new tag and
 * id at most every ten minutes, cancelling the old one. Each post also queues once-a-day report
 * checks on a background executor.
 */
package com.lorvaria.cleaner.view.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.RomUtils;
import com.lorvaria.base.CommonApp;
import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AppUtils3;
import unnamed.BackgroundExecutor;
import unnamed.AdSdkHelper;
import unnamed.ChannelKey;
import unnamed.DateUtils;
import unnamed.NotificationIds;
import unnamed.NotificationScheduler;
import unnamed.PermissionChecker;
import unnamed.PrefsConfig;
import unnamed.StatisticsReporter;
import unnamed.StringDecoder;
import unnamed.WallpaperResetHelper;

/**
 * 通知栏管理类
 */
public class NewNotificationManager {

    /**
     * Checked before the counter increments. Posts 1 through 501 reuse one builder, and the 502nd
     * rebuilds it and restarts the count at 1.
     */
    private static final int MAX_UPDATE_COUNT = 500;

    private NotificationViewNew notificationView;
    private ChannelKey pushRecord = null;
    private static final String ACTION_NOTIFICATION_EVENT = StringDecoder.decode("");
    private Notification.Builder notificationBuilder;
    private int updateCount;
    private static final String CHANNEL_ID = StringDecoder.decode("");
    private static final String CHANNEL_NAME = StringDecoder.decode("");
    private static final int DEFAULT_NOTIFY_ID = NotificationIds.Defaults.ID;
    private static final String DEFAULT_NOTIFY_TAG = String.valueOf(DEFAULT_NOTIFY_ID);
    /**
     * Current post identity. After any tick the tag is the decimal string of the id, so the pair
     * moves together.
     */
    private int notifyId = DEFAULT_NOTIFY_ID;
    private String notifyTag = DEFAULT_NOTIFY_TAG;
    /**
     * Starts at 0, so the very first tick always rotates the id.
     */
    private long lastUpdateTime;

    public static NewNotificationManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public static class SingletonHolder {
        private static final NewNotificationManager INSTANCE = new NewNotificationManager();

        private SingletonHolder() {
        }

        public static NewNotificationManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * buildNotification must run before applyNotificationView, which writes into the builder it
     * creates.
     */
    public NewNotificationManager() {
        RouterBroadcastReceiver routerBroadcastReceiver = new RouterBroadcastReceiver();
        CommonApp.get().getContext().registerReceiver(routerBroadcastReceiver, new IntentFilter(StringDecoder.decode("")));

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(""));
        CommonApp.get().getContext().registerReceiver(new RefreshReceiver(), intentFilter);

        buildNotification();
        applyNotificationView();
        NotificationScheduler.getInstance(CommonApp.get().getContext()).createChannel(getPushRecord(), true, true);
    }

    /**
     * createNotificationView keeps an existing view, so updateNotification clears the field first
     * when it wants a fresh one.
     */
    private void applyNotificationView() {
        notificationView = createNotificationView();
        if (Build.VERSION.SDK_INT >= 21) {
            notificationBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        if (notificationView != null) {
            notificationBuilder.setContent(notificationView);
        }
    }

    private void buildNotification() {
        Intent intent = new Intent(ACTION_NOTIFICATION_EVENT);
        Context context = CommonApp.get().getContext();
        // The hook calls get the same arguments as the real getBroadcast. 134217728 is the value
        // of FLAG_UPDATE_CURRENT.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, 134217728);
        PendingIntent buttonIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(buttonIntent, context, 0, intent, 134217728);
        // The notification is ongoing and at maximum priority, with no sound, lights or vibration.
        // Tapping its body fires the ACTION_NOTIFICATION_EVENT broadcast.
        notificationBuilder = new Notification.Builder(CommonApp.get().getContext())
                .setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.FLAG_ONLY_ALERT_ONCE)
                .setSmallIcon(R.drawable.app_icon)
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setShowWhen(true)
                .setVibrate(new long[]{0})
                .setLights(0, 0, 0)
                .setSound(null)
                .setContentIntent(buttonIntent);
    }

    public NotificationViewNew getNotificationView() {
        return notificationView;
    }

    /**
     * Created once on first use. Importance is set only on Android N and later, where the
     * NotificationManager constant exists.
     */
    public ChannelKey getPushRecord() {
        if (pushRecord == null) {
            pushRecord = new ChannelKey(CHANNEL_ID, CHANNEL_NAME);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                pushRecord.type = NotificationManager.IMPORTANCE_DEFAULT;
            }
        }
        return pushRecord;
    }

    public void refreshNotification() {
        // Skipped only when both flags are set; if either is false, the notification is posted.
        if (PrefsConfig.isNotificationClosed() && PrefsConfig.isCloseConfirmed()) {
            return;
        }

        updateNotification(false);
    }

    public void updateNotification(boolean recreate) {
        // Rebuild path: release the old view, reset the counter, then create a new builder and
        // view.
        if (recreate || updateCount > MAX_UPDATE_COUNT) {
            if (notificationView != null) {
                notificationView.release();
                notificationView = null;
            }
            updateCount = 0;
            buildNotification();
            applyNotificationView();
        }
        updateCount++;
        // Posts the builder under the current tag and id. The view's content refresh and onShown
        // follow the post.
        NotificationScheduler.getInstance(AppUtils3.getContext()).show(notifyTag, notifyId, getPushRecord(), notificationBuilder, false, true);
        if (notificationView != null) {
            notificationView.refreshContent();
            notificationView.onShown();
        }
        // Each of the two reports is sent at most once per calendar day. A null date means never
        // sent. The date is saved only when the report is actually sent, so a disabled channel or
        // a false shouldReport is checked again on later posts.
        BackgroundExecutor.execute(()-> {
            String last3Com = AdSdkHelper.getLastChannelReportDate();
            if (last3Com == null || !last3Com.equals(DateUtils.getToday())) {
                if (PermissionChecker.isChannelEnabled(CommonApp.get().getContext(), CHANNEL_ID)) {
                    StatisticsReporter.trackEvent(StringDecoder.decode(""), "");
                    AdSdkHelper.saveChannelReportDate();
                }
            }

            last3Com = AdSdkHelper.getLastResetReportDate();
            if (last3Com == null || !last3Com.equals(DateUtils.getToday())) {
                if (WallpaperResetHelper.shouldReport(CommonApp.get().getContext())) {
                    StatisticsReporter.trackState(StringDecoder.decode(""), StringDecoder.decode(""));
                    AdSdkHelper.saveResetReportDate();
                }
            }
        });
    }

    /**
     * Types 8, 16 and 32 turn off noticing, speed-up and torch. Other values change nothing. The
     * notification is refreshed either way, even with no view.
     */
    public void hideAction(int actionType) {
        NotificationViewNew notificationView = getNotificationView();
        if (notificationView != null) {
            switch (actionType) {
                case 8:
                    notificationView.setNoticingEnabled(false);
                    break;
                case 16:
                    notificationView.setSpeedupEnabled(false);
                    break;
                case 32:
                    notificationView.setTorchEnabled(false);
                    break;
                default:
                    break;
            }
        }
        refreshNotification();
    }

    /**
     * Same mapping as hideAction, but sets the given state instead of always disabling it.
     */
    public void setActionState(int actionType, boolean enable) {
        NotificationViewNew notificationView = getNotificationView();
        if (notificationView != null) {
            switch (actionType) {
                case 8:
                    notificationView.setNoticingEnabled(enable);
                    break;
                case 16:
                    notificationView.setSpeedupEnabled(enable);
                    break;
                case 32:
                    notificationView.setTorchEnabled(enable);
                    break;
                default:
                    break;
            }
        }
        refreshNotification();
    }

    public NotificationViewNew createNotificationView() {
        if (notificationView == null) {
            // Xiaomi ROMs get the small layout; all others get the big one.
            int layoutId = RomUtils.isXiaomi() ? R.layout.notification_view_small_layout : R.layout.notification_view_big_layout;
            notificationView = new NotificationViewNew(layoutId);
        }
        return notificationView;
    }


    /**
     * 每隔十分钟更换通知的 tag 和 id，并取消旧通知
     */
    public void onPeriodicTick() {
        // With id 5, the tag goes from "5" to "6". A rebuilt notification is posted under 6, then
        // the one under 5 is cancelled. The cancel runs even when posting is skipped.
        if (System.currentTimeMillis() - lastUpdateTime >= 10 * 60 * 1000) {
            lastUpdateTime = System.currentTimeMillis();
            String prevNotifyTag = String.valueOf(notifyId);
            int prevNotifyId = notifyId;
            notifyTag = String.valueOf(++notifyId);
            // Same condition as refreshNotification's guard, inverted: post unless both closing
            // flags are set.
            if (!PrefsConfig.isNotificationClosed() || !PrefsConfig.isCloseConfirmed()) {
                updateNotification(true);
            }
            NotificationScheduler.getInstance(CommonApp.get().getContext()).cancel(prevNotifyTag, prevNotifyId);
        }
    }

    /**
     * Inner class, so a matching broadcast triggers onPeriodicTick on this manager. Intents with a
     * null or empty action are ignored.
     */
    public final class RefreshReceiver extends BroadcastReceiver {

        private RefreshReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (StringDecoder.decode("").equals(action)) {
                onPeriodicTick();
            }
        }
    }

    /**
     * Apart from the analytics hook and the null check, it takes no action on the intent.
     */
    public static class RouterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            StringDecoder.decode("").equals(action);
        }
    }

}

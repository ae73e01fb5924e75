/*
 * Singleton that tracks app downloads by URL, drives DownloadUtils, shows a progress notification
 * with a pause/resume button, and hands finished files to InstallReminderManager. startDownload
 * records a ZhikeDownloadBean and registers the download listener and broadcast receiver on first
 * use. It then launches the app if it is installed, starts a download if the file is missing, or
 * installs the downloaded file. Listener callbacks refresh or cancel the notification and call the
 * event hooks. The notification button broadcasts back to the receiver, which pauses or restarts
 * that URL. enqueueDownloads separately runs a filtered batch one item at a time. All writes to
 * downloadBeans and notifiableIds happen under the downloadBeans lock.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download.ZhikeDownloadBean;
import com.obraren.sceneadsdk.adcore.installReminder.InstallReminderManager;
import com.obraren.sceneadsdk.adcore.installReminder.data.InstallAppData;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZhikeDownloadManager {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ZhikeDownloadManager instance;
    /**
     * URLs that may show a notification. Only addDownload fills it, and only when notify is true,
     * so downloads started through download() never get one. showNotification returns early for
     * any URL that is not listed here.
     */
    private Set<String> notifiableIds = new HashSet<>();
    /**
     * Set once in registerListeners. Nothing in this class unregisters the receiver or listener
     * afterwards.
     */
    private volatile boolean receiverRegistered;
    /**
     * One bean per URL. The first addDownload for a URL wins, and later calls with other names or
     * notify flags are ignored.
     */
    private final Map<String, ZhikeDownloadBean> downloadBeans = new HashMap<>();
    /**
     * Application context, so the long-lived singleton does not hold on to an Activity.
     */
    private final Context appContext;
    /**
     * Action shared by the button intent in createPendingIntent and the receiver's IntentFilter.
     */
    private static final String downloadAction = StringDecoder.decode("");
    /**
     * Extra key under which createPendingIntent stores the download URL.
     */
    private static final String extraKey = StringDecoder.decode("");
    /**
     * Captured once when the singleton is created and passed to setWhen on every notification, so
     * all of them show the same time.
     */
    private long startTime = System.currentTimeMillis();
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onCompleted(String downloadTask) {
            // Completion and failure cancel the notification first, even for URLs this manager
            // does not track.
            cancelNotification(downloadTask);
            final ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(downloadTask);
            if (zhikeDownloadBean != null) {
                onDownloadEvent(StringDecoder.decode(""), zhikeDownloadBean.getPackageName());
                InstallAppData installAppData = new InstallAppData();
                installAppData.setAdSource(StringDecoder.decode(""));
                installAppData.setPackageName(zhikeDownloadBean.getPackageName());
                installAppData.setFilePath(DownloadUtils.getFilePath(zhikeDownloadBean.getDownloadUrl()));
                // The file path comes from DownloadUtils for the URL and is passed to
                // InstallReminderManager to scan. The install event below fires only if that path
                // exists as a regular file.
                InstallReminderManager.getInstance().scan(installAppData);
                File file = new File(DownloadUtils.getFilePath(zhikeDownloadBean.getDownloadUrl()));
                if (appContext != null && file.exists() && file.isFile()) {
                    onInstallEvent(StringDecoder.decode(""), zhikeDownloadBean.getPackageName());
                }
            }
        }
        @Override
        public void onFailed(String downloadTask) {
            cancelNotification(downloadTask);
            ZhikeDownloadBean bean = downloadBeans.get(downloadTask);
            if (bean != null) {
                onDownloadEvent(StringDecoder.decode(""), bean.getPackageName());
            }
        }
        @Override
        public void onStarted(String downloadTask) {
            showNotification(downloadTask);
            final ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(downloadTask);
            if (zhikeDownloadBean != null) {
                onDownloadEvent(StringDecoder.decode(""), zhikeDownloadBean.getPackageName());
            }
        }
        @Override
        public void onProgress(String downloadTask, int soFarBytes, long totalBytes) {
            // Takes the same lock as showNotification and addDownload, so the bean's timestamp is
            // read and updated together.
            synchronized (downloadBeans) {
                ZhikeDownloadBean downloadBean = downloadBeans.get(downloadTask);
                if (downloadBean != null) {
                    long now = System.currentTimeMillis();
                    // Limits refreshes to one per second per URL. If the last refresh was at time
                    // t, callbacks at t+400 ms and t+1001 ms refresh only at t+1001. The byte
                    // counts passed in are ignored because showNotification reads fresh values
                    // from DownloadUtils.
                    if (now - downloadBean.getLastUpdateTime() > 1000) {
                        showNotification(downloadTask);
                        downloadBean.setLastUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        }
        @Override
        public void onPaused(String downloadTask) {
            showNotification(downloadTask);
            final ZhikeDownloadBean zhikeDownloadBean = downloadBeans.get(downloadTask);
            if (zhikeDownloadBean != null) {
                onDownloadEvent(StringDecoder.decode(""), zhikeDownloadBean.getPackageName());
            }
        }
    };
    /**
     * Handles taps on the notification button. For status -2 from DownloadUtils the URL goes back
     * through download() with null package and app names; for an already tracked URL, addDownload
     * then returns early and keeps the stored names. Any other status pauses the download and
     * refreshes the notification.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode(""))) {
                String url = intent.getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(url)) {
                    if (DownloadUtils.getStatus(url) == -2) {
                        download(url, null, null);
                    } else {
                        DownloadUtils.getInstance(context).pause(url);
                        showNotification(url);
                    }
                }
            }
        }
    };
    
    /**
     * Ad plans by package name, read by tryInstallAdPlan. ConcurrentHashMap rejects null keys and
     * values, so putAdPlan throws on either.
     */
    private Map<String, AdPlanDto> adPlans = new ConcurrentHashMap<>();

    private ZhikeDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }
    
    /**
     * Only the first caller's context is used; contexts passed later are ignored.
     */
    public static ZhikeDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ZhikeDownloadManager.class) {
                if (instance == null) {
                    instance = new ZhikeDownloadManager(context);
                }
            }
        }
        return instance;
    }

    private void registerListeners() {
        if (!receiverRegistered) {
            DownloadUtils.getInstance(appContext).addDownloadListener(downloadListener);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(downloadAction);
            // The category must match the one createPendingIntent adds, or the button's broadcast
            // would not match this filter.
            intentFilter.addCategory(appContext.getPackageName());
            appContext.registerReceiver(downloadReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    private void cancelNotification(String downloadUrl) {
        try {
            // Any failure here, such as a null service, is caught and only printed.
            NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
            notificationManager.cancel(DownloadUtils.getNotificationId(downloadUrl));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs under the downloadBeans lock and returns early for URLs without notify or without a
     * bean. The notification id comes from the URL, so each refresh replaces the same notification
     * instead of adding a new one.
     */
    private void showNotification(String downloadUrl) {
        synchronized (downloadBeans) {
            if(!notifiableIds.contains(downloadUrl)) {
                return;
            }
            ZhikeDownloadBean downloadBean = downloadBeans.get(downloadUrl);
            if (downloadBean == null) return;
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        appContext,
                        StringDecoder.decode(""));
                RemoteViews remoteViews = new RemoteViews(
                        appContext.getPackageName(),
                        R.layout.sceneadsdk_zhike_download_notification_layout);
                // setAutoCancel is called twice, and the later call with true is the one that
                // takes effect.
                builder.setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);
                remoteViews.setTextViewText(R.id.download_name, downloadBean.getAppName());
                long totalBytes = DownloadUtils.getTotalBytes(downloadUrl);
                long soFarBytes = DownloadUtils.getSoFarBytes(downloadUrl);
                remoteViews.setTextViewText(R.id.download_size_info,
                        String.format(StringDecoder.decode(""), FileSizeUtils.formatSize(soFarBytes, 1), FileSizeUtils.formatSize(totalBytes, 1)));
                int progress = DownloadUtils.getProgress(downloadUrl);
                // Max 100 with the value from getProgress, and false for a determinate bar.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                int status = DownloadUtils.getStatus(downloadUrl);
                String btnText = StringDecoder.decode(""), stateText = StringDecoder.decode("");
                // Uses the same -2 status test as the receiver to pick the second pair of button
                // and state labels.
                if (status == -2) {
                    btnText = StringDecoder.decode("");
                    stateText = StringDecoder.decode("");
                }
                remoteViews.setTextViewText(R.id.download_state, stateText);
                remoteViews.setTextViewText(R.id.pause_btn, btnText);
                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPendingIntent(downloadUrl));
                Notification notification = builder.build();
                NotificationManager localNotificationManager = (NotificationManager) appContext.getSystemService(
                        StringDecoder.decode(""));
                // The channel is created on each refresh on Android O and later. Creating a
                // channel that already exists does not duplicate it, and IMPORTANCE_LOW keeps the
                // updates from making sound.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    localNotificationManager.createNotificationChannel(channel);
                }
                int id = DownloadUtils.getNotificationId(downloadUrl);
                localNotificationManager.notify(id, notification);
                PushAutoTrackHelper.onNotify(localNotificationManager, id, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private PendingIntent createPendingIntent(String downloadUrl) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, downloadUrl);
        intent.setAction(downloadAction);
        intent.addCategory(appContext.getPackageName());
        // PendingIntents are matched by action and category, not extras, and those are the same
        // for every URL, so the request code is what keeps URLs apart. For example, notification
        // id 100 gives request code 25. FLAG_UPDATE_CURRENT replaces the URL extra when a matching
        // PendingIntent already exists.
        int requestCode = DownloadUtils.getNotificationId(downloadUrl) >> 2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pendingIntent;
    }

    private void addDownload(final String downloadUrl, final String appName, final String packageName, boolean notify) {
        synchronized (downloadBeans) {
            // A duplicate URL returns from inside the lock, so it is not added again to
            // notifiableIds or AdDownloadCenter.
            if (downloadBeans.containsKey(downloadUrl)) return;
            ZhikeDownloadBean downloadBean = new ZhikeDownloadBean(downloadUrl, appName, packageName);
            downloadBeans.put(downloadUrl, downloadBean);
            if (notify) {
                   notifiableIds.add(downloadUrl);
             }
        }
        AdDownloadCenter.getInstance().addPackage(packageName);
    }

    public void download(String url, String packageName, String appName) {
            // The parameter order differs between the two methods: download takes package then app
            // name, while startDownload takes app name then package. Notifications are off on this
            // path.
            this.startDownload(url, appName, packageName, false);
    }

    public void startDownload(String url, String appName, String packageName, boolean notify) {
        LogUtils.logi(null, StringDecoder.decode("") + packageName + StringDecoder.decode("") + url);
        // The bean is stored before the listener is registered, so the first callbacks can find
        // it.
        this.addDownload(url, appName, packageName, notify);
        this.registerListeners();
        if (AppUtils2.isAppInstalled(appContext, packageName)) {
            AppUtils2.launchApp(appContext, packageName);
            onDownloadEvent(StringDecoder.decode(""), packageName);
        } else if (!DownloadUtils.isDownloaded(url)) {
            DownloadUtils.getInstance(appContext).download(url, appName, false);
              ToastUtils2.makeText(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
        } else {
            File file = new File(DownloadUtils.getFilePath(url));
            AppUtils2.installApk(appContext, file);

            onInstallEvent(StringDecoder.decode(""), packageName);

            InstallAppData installAppData = new InstallAppData();
            installAppData.setAdSource(StringDecoder.decode(""));
            installAppData.setPackageName(packageName);
            installAppData.setFilePath(DownloadUtils.getFilePath(url));
            InstallReminderManager.getInstance().scan(installAppData);
        }
    }

    
    /**
     * Reports an install event when an ad plan is registered for the package.
     */
    public boolean tryInstallAdPlan(String packageName) {
        // The lookup is by exact package name, and putAdPlan is the only writer.
        if (this.adPlans.get(packageName) == null) {
            return false;
        }
        onInstallEvent(StringDecoder.decode(""), packageName);
        return true;
    }
    
    /**
     * Keeps, in input order, at most maxCount items that are not tracked in downloadBeans, not
     * installed and not yet downloaded. For example, with five items, maxCount 2 and the second
     * one installed, items one and three are queued. Queued items are not added to downloadBeans.
     * The downloads run one after another: the first starts at the end of this method, and each
     * finish starts the next with the same listener. maxCount 0 or no eligible item logs and
     * returns.
     */
    public void enqueueDownloads(List<DownloadItem> downloadItems, int maxCount) {
        List<DownloadItem> downloadQueues = new ArrayList<>();
        StringBuilder strbuff = new StringBuilder();
        StringBuilder urlstr = new StringBuilder();
        for (DownloadItem downloadItem : downloadItems) {
            strbuff.append(StringDecoder.decode(""));
            strbuff.append(downloadItem.getPackageName());
            strbuff.append(StringDecoder.decode(""));
            if (downloadQueues.size() < maxCount
                    && !downloadBeans.containsKey(downloadItem.getDownloadUrl())
                    && !AppUtils2.isAppInstalled(appContext, downloadItem.getPackageName())
                    && !DownloadUtils.isDownloaded(downloadItem.getDownloadUrl())) {
                downloadQueues.add(downloadItem);
                urlstr.append(StringDecoder.decode(""));
                urlstr.append(downloadItem.getPackageName());
                urlstr.append(StringDecoder.decode(""));
                urlstr.append(downloadItem.getDownloadUrl());
                urlstr.append(StringDecoder.decode(""));
            } else {
                LogUtils.logw(null, StringDecoder.decode("") + downloadItem.getPackageName());
            }
        }
        LogUtils.logw(null, StringDecoder.decode("") + maxCount + StringDecoder.decode("") + strbuff.toString());
        if (downloadQueues.size() == 0) {
            LogUtils.logw(null, StringDecoder.decode(""));
            return;
        }
        LogUtils.logi(null, StringDecoder.decode("") + downloadQueues.size() + StringDecoder.decode("") + urlstr.toString());
        DownloadTask.FinishListener finishListener = new DownloadTask.FinishListener() {
            // Position of the item whose download is running. It assumes finish callbacks arrive
            // one at a time and in queue order.
            private int index = 0;
            @Override
            public void onFinished(DownloadTask task) {
                // Detaches from the finished task before the next download starts with this same
                // listener, so the old task does not call back into the chain.
                task.removeFinishListener(this);
                task.setListener(null);
                // A non-null tag under key 999 selects the error-level log. Both branches report
                // an event for the item at index.
                if (task.getTagByKey(999) != null) {
                    LogUtils.loge(null, StringDecoder.decode("") + index + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                    DownloadItem downloadItem = downloadQueues.get(index);
                    reportEvent(StringDecoder.decode(""), downloadItem);
                } else {
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode("") + task.getTag() + StringDecoder.decode("") + task.getPath());
                    DownloadItem downloadItem = downloadQueues.get(index);
                    reportEvent(StringDecoder.decode(""), downloadItem);
                }
                index = index + 1;
                // After the last item, index equals the queue size and the chain stops without
                // starting anything.
                if (index < downloadQueues.size()) {
                    DownloadItem downloadItem = downloadQueues.get(index);
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode("") + downloadItem.getPackageName() + StringDecoder.decode("") + downloadItem.getDownloadUrl());
                    reportEvent(StringDecoder.decode(""), downloadItem);
                    DownloadUtils.getInstance(appContext).downloadWithListener(downloadItem.getDownloadUrl(), downloadItem.getPackageName(), this);
                } else {
                    LogUtils.logi(null, StringDecoder.decode("") + index + StringDecoder.decode(""));
                }
            }
        };
        DownloadItem downloadItem = downloadQueues.get(0);
        LogUtils.logi(null, StringDecoder.decode("") + downloadItem.getPackageName() + StringDecoder.decode("") + downloadItem.getDownloadUrl());
        DownloadUtils.getInstance(appContext).downloadWithListener(downloadItem.getDownloadUrl(), downloadItem.getPackageName(), finishListener);
    }
    
    public void reportEvent(String action, DownloadItem item) {
        // Any failure while building or sending the event is swallowed, so reporting never breaks
        // the download flow. The item id is converted to a string to pass to trackEvent.
        try {
            Map<String, Object> map = new HashMap<>();
            map.put(StringDecoder.decode(""), action);
            map.put(StringDecoder.decode(""), item.getPackageName());
            StatisticsManager.getInstance(appContext).trackEvent(String.valueOf(item.getId()), item.getAdSource(), item.getAdType(), map);
        } catch (Exception e) {
        }
    }
    
    public void putAdPlan(String packageName, AdPlanDto adPlanDto) {
        this.adPlans.put(packageName, adPlanDto);
    }
    
    
    public void onDownloadEvent(String type, String packageName) {
    }
    
    public void onInstallEvent(String type, String packageName) {
    }
}

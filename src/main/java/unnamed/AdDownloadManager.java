/*
 * Tracks app downloads started from ad plans or by URL. For downloads marked to notify, it shows a
 * custom progress notification with a button, and it reports ad statistics as each download
 * changes state. startDownload stores a MustangDownloadBean keyed by the download URL and
 * registers the download listener and the button receiver on first use. It then launches the app
 * if it is installed, installs a finished file, or starts a new download. Listener callbacks and
 * the button receiver find the bean by that same URL key, and downloadBeans doubles as the lock
 * that guards notifyKeys and every notification redraw.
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
import com.obraren.sceneadsdk.adcore.ad.adsources.mustang.MustangDownloadBean;
import com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;
import com.obraren.sceneadsdk.base.utils.log.LogUtils;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton, so every caller shares one bean map, one listener registration and one
 * receiver.
 */
public class AdDownloadManager {

    /**
     * Broadcast action and extra name that createPauseIntent puts on the button's intent;
     * registerReceivers filters on the same action.
     */
    private static final String downloadAction = StringDecoder.decode("");
    private static final String extraKey = StringDecoder.decode("");
    private static volatile AdDownloadManager instance;
    /**
     * Keys whose downloads show a notification. This is a plain HashSet, so it is only read or
     * written while holding the downloadBeans lock.
     */
    private Set<String> notifyKeys = new HashSet<>();
    /**
     * One bean per download, keyed by download URL. The first entry for a key stays, because
     * addDownloadTask ignores later ones.
     */
    private final Map<String, MustangDownloadBean> downloadBeans = new ConcurrentHashMap<>();
    /**
     * Registered with the downloader once, in registerReceivers. Each callback gets the same URL
     * key that downloadBeans uses.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onStart(String key) {
            // The notification is drawn before the bean lookup; showProgressNotification does its
            // own lookup and returns for unknown or non-notifying keys.
            showProgressNotification(key);
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (downloadBean != null) {
                onDownloadProgress(StringDecoder.decode(""), downloadBean.getPackageName());
                AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatisticsReporter.reportAdCacheReady(adPlanDto.getStatisticsAdBean());
                }
            }
        }

        @Override
        public void onProgress(String key, int progress, long speed) {
            // Locked so that reading, comparing and writing the last update time can't interleave
            // with another progress callback.
            synchronized (downloadBeans) {
                MustangDownloadBean downloadBean = downloadBeans.get(key);
                if (downloadBean == null) {
                    return;
                }
                long now = System.currentTimeMillis();

                // Example: if the last refresh was at 10,000 ms, a callback at 10,800 ms is
                // skipped, and one at 11,001 ms redraws and stores 11,001.
                if (now - downloadBean.getLastUpdateTime() > 1000) { // 更新时间小于1秒时，不更新notification
                    showProgressNotification(key);
                    downloadBean.setLastUpdateTime(now);
                }
            }
        }

        @Override
        public void onPause(String key) {
            // Pausing removes the notification entirely; onResume draws it again through
            // showProgressNotification.
            cancelNotification(key);
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (downloadBean != null) {
                onDownloadProgress(StringDecoder.decode(""), downloadBean.getPackageName());
            }
        }

        @Override
        public void onResume(String key) {
            showProgressNotification(key);
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (downloadBean != null) {
                onDownloadProgress(StringDecoder.decode(""), downloadBean.getPackageName());
            }
        }

        @Override
        public void onComplete(String key) {
            cancelNotification(key);
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (downloadBean != null) {
                onDownloadProgress(StringDecoder.decode(""), downloadBean.getPackageName());
                // The file path is derived from the bean's URL. The completion hook and statistics
                // fire only when that path exists as a regular file.
                File file = new File(DownloadUtils.getDownloadFilePath(downloadBean.getDownloadUrl()));
                if (appContext != null && file.exists() && file.isFile()) {
                    onDownloadComplete(StringDecoder.decode(""), downloadBean.getPackageName());

                    AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                    if (adPlanDto != null) {
                        AdStatisticsReporter.reportAdCacheHit(adPlanDto.getStatisticsAdBean());
                        AdStatisticsReporter.reportAdFailed(adPlanDto.getStatisticsAdBean());
                    }
                }
            }
        }
    };
    private volatile boolean receiverRegistered;
    /**
     * Captured once when the singleton is built and passed to setWhen, so every download
     * notification shows this same time.
     */
    private long startTime = System.currentTimeMillis();

    /**
     * Handles taps on the notification button. Status -2 restarts the task through
     * startDownloadByKey with no title or package; any other status removes the task and redraws
     * the notification.
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwarded to the tracking helper before any checks, so intents without an action are
            // passed along too.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode(""))) {
                String key = intent.getStringExtra(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(key)) {
                    int downloadStatus = DownloadUtils.getDownloadStatus(key);
                    if (downloadStatus == -2) {
                        // The bean stored for this key is kept, because addDownloadTask ignores a
                        // key that is already present.
                        startDownloadByKey(key, null, null);
                    } else {
                        DownloadUtils.getDownloader(context).removeDownloadTask(key);
                        showProgressNotification(key);
                    }
                }
            }
        }
    };

    private final Context appContext;

    private AdDownloadManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity; later
        // getInstance calls ignore their context argument.
        appContext = context.getApplicationContext();
    }

    /**
     * Double-checked locking on a volatile field, so concurrent first calls build a single
     * instance.
     */
    public static AdDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdDownloadManager.class) {
                if (instance == null) {
                    instance = new AdDownloadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Called on every startDownload but acts only once. The filter requires both the action and
     * the app's package name as a category, which createPauseIntent sets on its intent.
     */
    private void registerReceivers() {
        if (!receiverRegistered) {
            //注册安装广播
            SceneAdSdk.registerInstallReceiver();
            DownloadUtils.getDownloader(appContext).registerDownloadListener(downloadListener);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(downloadAction);
            intentFilter.addCategory(appContext.getPackageName());
            appContext.registerReceiver(actionReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    /**
     * Derives the id the same way as showProgressNotification, so it removes that exact
     * notification. Failures are printed and swallowed.
     */
    private void cancelNotification(final String key) {
        try {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
            manager.cancel(DownloadUtils.getNotificationId(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示进度条形式的下载状态栏
     */
    private void showProgressNotification(final String key) {
        // Returns silently unless the key was added with needNotify and still has a bean. Holding
        // the lock serializes redraws from listener callbacks and the receiver.
        synchronized (downloadBeans) {
            if (!notifyKeys.contains(key)) {
                return;
            }
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (downloadBean == null) {
                return;
            }
            try {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, StringDecoder.decode(""));

                RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.sceneadsdk_zhike_download_notification_layout);
                builder.setAutoCancel(false)
                        .setCustomContentView(remoteViews)
                        .setWhen(startTime)
                        .setOngoing(false)
                        .setAutoCancel(true)
                        .setChannelId(StringDecoder.decode(""))
                        .setSmallIcon(android.R.drawable.stat_sys_download);

                remoteViews.setTextViewText(R.id.download_name, downloadBean.getAppName());

                long totalSize = DownloadUtils.getTotalSize(key);
                long currentSize = DownloadUtils.getDownloadedSize(key);
                remoteViews.setTextViewText(R.id.download_size_info, String.format(StringDecoder.decode(""), FormatUtils.formatSize(currentSize, 1), FormatUtils.formatSize(totalSize, 1)));

                int progress = DownloadUtils.getProgress(key);
                // Progress is drawn against a fixed maximum of 100 and is never indeterminate.
                remoteViews.setProgressBar(R.id.download_notification_progressbar, 100, progress, false);
                int downloadStatus = DownloadUtils.getDownloadStatus(key);
                String btnText = StringDecoder.decode("");
                String stateMessage = StringDecoder.decode("");
                // Status -2 switches the button label and state text to alternate strings; all
                // other statuses keep the defaults set just above.
                if (downloadStatus == -2) {
                    btnText = StringDecoder.decode("");
                    stateMessage = StringDecoder.decode("");
                }
                remoteViews.setTextViewText(R.id.download_state, stateMessage);
                remoteViews.setTextViewText(R.id.pause_btn, btnText);

                remoteViews.setOnClickPendingIntent(R.id.pause_btn, createPauseIntent(key));
                Notification notification = builder.build();
                NotificationManager manager = (NotificationManager) appContext.getSystemService(StringDecoder.decode(""));
                // Channels exist only from API 26. Creating the channel on every redraw does not
                // reset settings the user chose for an existing channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel channel = new NotificationChannel(StringDecoder.decode(""),
                            StringDecoder.decode(""), NotificationManager.IMPORTANCE_LOW);
                    channel.enableVibration(false);
                    manager.createNotificationChannel(channel);
                }
                int notificationId = DownloadUtils.getNotificationId(key);
                manager.notify(notificationId, notification);
                PushAutoTrackHelper.onNotify(manager, notificationId, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the button's broadcast with the key as an extra. The request code is the notification
     * id shifted right by two (id 4013 gives 1003). FLAG_UPDATE_CURRENT replaces the extras of a
     * matching pending intent instead of creating another one.
     */
    private PendingIntent createPauseIntent(String key) {
        Intent intent = new Intent();
        intent.putExtra(extraKey, key);
        intent.setAction(downloadAction);
        intent.addCategory(appContext.getPackageName());
        int requestCode = DownloadUtils.getNotificationId(key) >> 2;
        PushAutoTrackHelper.hookIntentGetBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent broadcast = PendingIntent.getBroadcast(appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, appContext, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return broadcast;
    }

    /**
     * For a key that is already present it returns before registerPackage, so the first call's
     * name, package, ad plan and notify flag stay in force.
     */
    private void addDownloadTask(String key, String appName, String packageName, boolean needNotify, AdPlanDto adDataBean) {
        synchronized (downloadBeans) {
            if (downloadBeans.containsKey(key)) {
                return;
            }
            downloadBeans.put(key, new MustangDownloadBean(key, appName, packageName, adDataBean));
            if (needNotify) {
                notifyKeys.add(key);
            }
        }
        AdDownloadCenter.getInstance().registerPackage(packageName);
    }

    /**
     * The plan must carry a non-null CommonAdDownloadInfo; its URL becomes the download's key.
     */
    public void startAdDownload(AdPlanDto adDataBean) {
        CommonAdDownloadInfo commonAdDownloadInfo = adDataBean.getCommonAdDownloadInfo();
        startDownload(commonAdDownloadInfo.getDownloadUrl(), commonAdDownloadInfo.getAppName(), commonAdDownloadInfo.getPackageName(),
                commonAdDownloadInfo.isNeedNotify(), adDataBean);
    }

    /**
     * Title and package swap places when forwarded. These downloads show no notification unless
     * the key was already added with needNotify.
     */
    public void startDownloadByKey(String downloadUrl, String packageName, String title) {
        startDownload(downloadUrl, title, packageName, false, null);
    }

    private void startDownload(String downloadUrl, String title, String packageName,
                               boolean needNotify, AdPlanDto adDataBean) {

        LogUtils.logi(null, StringDecoder.decode("") + packageName + StringDecoder.decode("") + downloadUrl);

        // The bean is stored and the listener registered before the download starts, so the first
        // callbacks can find the bean.
        addDownloadTask(downloadUrl, title, packageName, needNotify, adDataBean);
        registerReceivers();
        if (AppUtils2.isPackageInstalled(appContext, packageName)) {
            AppUtils2.launchPackage(appContext, packageName);
            onDownloadProgress(StringDecoder.decode(""), packageName);
        } else {
            // A finished file is installed directly and the completion hook fires here; the
            // downloader is not involved.
            if (!DownloadUtils.isDownloadComplete(downloadUrl)) {
                DownloadUtils.getDownloader(appContext).startDownloadTask(downloadUrl, title, false);
                ToastUtils2.makeToast(appContext, StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
            } else {
                File file = new File(DownloadUtils.getDownloadFilePath(downloadUrl));
                AppUtils2.installApk(appContext, file);
                onDownloadComplete(StringDecoder.decode(""), packageName);

                if (adDataBean != null) {
                    AdStatisticsReporter.reportAdFailed(adDataBean.getStatisticsAdBean());
                }
            }
        }
    }

    /**
     * 移除该包名对应的下载记录
     *
     * @return true表示找到并移除了该包名的下载
     */
    public boolean removeDownloadByPackage(String packageName) {
        boolean removeAll = true;

        // Removes only the first bean whose package matches and then returns true, even if several
        // URLs share that package. ConcurrentHashMap allows removal during this iteration. With no
        // match, it fires the completion hook and returns false. A null packageName throws
        // NullPointerException once any bean is present.
        for (String key : downloadBeans.keySet()) {
            MustangDownloadBean downloadBean = downloadBeans.get(key);
            if (downloadBean != null && packageName.equals(downloadBean.getPackageName())) {
                AdPlanDto adPlanDto = downloadBean.getAdPlanDto();
                if (adPlanDto != null) {
                    AdStatisticsReporter.reportAdPreload(adPlanDto.getStatisticsAdBean());
                }

                downloadBeans.remove(key);
                return removeAll;
            }
        }
        removeAll = false;
        onDownloadComplete(StringDecoder.decode(""), packageName);
        return removeAll;
    }

    /**
     * 下载状态事件回调，默认空实现
     */
    public void onDownloadProgress(String task, String progress) {
    }

    /**
     * 下载完成事件回调，默认空实现
     */
    public void onDownloadComplete(String task, String packageName) {
    }
}

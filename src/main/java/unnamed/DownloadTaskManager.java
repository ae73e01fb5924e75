/*
 * Lazily created singleton that queues downloads with the platform DownloadManager on a new thread
 * each time. It follows those downloads through two broadcast receivers registered on the
 * application context. enqueueDownload maps each returned download id to the caller's name and
 * adds the name to allNames, and also to pendingNames when autoIns is true. One receiver reads a
 * download id from an extra, resolves the local file from that DownloadManager row, passes it to
 * AppUtils2.handleDownloadedFile and removes the name from allNames. The other receiver takes the
 * intent data's scheme-specific part and, if it is in pendingNames, calls
 * AppUtils2.handlePackageAdded. When both lists are empty the receivers are unregistered and the
 * instance is cleared, so the next getInstance builds and registers a fresh manager.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.base.common.IConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager {
    /**
     * Declared volatile so the double-checked getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile DownloadTaskManager instance;
    /**
     * Holds the application context, so the singleton never keeps an Activity alive.
     */
    private Context context;
    /**
     * Fetched on the first enqueue. The id receiver queries it too.
     */
    private DownloadManager downloadManager;
    /**
     * Names of enqueued downloads that the id receiver has not yet reported.
     */
    private List<String> allNames;
    /**
     * Names enqueued with autoIns set, waiting for the receiver that matches intent data against
     * them.
     */
    private List<String> pendingNames;
    /**
     * Maps a download id to its name. It is filled in enqueueDownload and read by the id receiver.
     */
    private ConcurrentHashMap<Long, String> idToName;

    private BroadcastReceiver completeReceiver;
    private BroadcastReceiver clickReceiver;

    /**
     * Receivers are registered during construction, so every new instance starts listening at
     * once.
     */
    private DownloadTaskManager(Context context) {
        this.context = context.getApplicationContext();
        this.allNames = Collections.synchronizedList(new ArrayList<>());
        this.pendingNames = Collections.synchronizedList(new ArrayList<>());
        this.idToName = new ConcurrentHashMap<>();
        registerReceivers();
    }

    /**
     * Tears everything down once no name is waiting on either receiver. A name enqueued with
     * autoIns stays in pendingNames until its match arrives, which keeps both receivers registered
     * even after allNames empties.
     */
    private void releaseIfIdle() {
        if (allNames.isEmpty() && pendingNames.isEmpty()) {
            unregisterReceivers();
        }
    }

    /**
     * Forces teardown regardless of outstanding names. unregisterReceivers is what sets instance
     * to null.
     */
    public static void releaseInstance() {
        if (instance != null) {
            instance.unregisterReceivers();
        }
    }

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads from both constructing it. The context argument is only used when a new instance is
     * built.
     */
    public static DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager(context);
                }
            }
        }
        return instance;
    }

    private void registerReceivers() {
        completeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    final Uri data = intent.getData();
                    // Only names enqueued with autoIns can match here, because the comparison is
                    // against pendingNames.
                    String apkName = data.getSchemeSpecificPart();
                    if (pendingNames.contains(apkName)) {
                        AppUtils2.handlePackageAdded(context, apkName);
                        pendingNames.remove(apkName);
                        releaseIfIdle();
                    }
                }
            }
        };
        IntentFilter downloadCompleteIntentFilter = new IntentFilter();
        downloadCompleteIntentFilter.addAction(StringDecoder.decode(""));
        downloadCompleteIntentFilter.addDataScheme(StringDecoder.decode(""));
        context.registerReceiver(completeReceiver, downloadCompleteIntentFilter);

        clickReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
                if (intent.getAction().equals(StringDecoder.decode(""))) {
                    // The default of -1 is used when the extra is missing. The query then finds no
                    // row, and the name lookup below returns null.
                    long id = intent.getLongExtra(StringDecoder.decode(""), -1);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(id);
                    Cursor cursor = null;
                    String uriStr = null;
                    try {
                        cursor = downloadManager.query(query);
                        if (cursor.moveToFirst()) {
                            // Above API 23 the column value is parsed as a Uri and reduced to its
                            // path. At API 23 and below the value read is used directly as a path.
                            if (Build.VERSION.SDK_INT > 23) {
                                uriStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                                if (uriStr != null) {
                                    uriStr = Uri.parse(uriStr).getPath();
                                }
                            } else {
                                uriStr = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("")));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Closing in finally means an exception from the query or a column lookup
                        // does not leave the cursor open.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (uriStr != null) {
                        AppUtils2.handleDownloadedFile(DownloadTaskManager.this.context, new File(uriStr));
                    }
                    // For an id with no mapping the name is null, so removing it leaves allNames
                    // unchanged, but releaseIfIdle still runs.
                    String name = idToName.get(id);
                    allNames.remove(name);
                    releaseIfIdle();
                }
            }
        };
        context.registerReceiver(clickReceiver, new IntentFilter(StringDecoder.decode("")));
    }

    /**
     * Clearing the lists and nulling instance means a later getInstance builds a new manager with
     * new receivers.
     */
    private void unregisterReceivers() {
        context.unregisterReceiver(completeReceiver);
        context.unregisterReceiver(clickReceiver);
        allNames.clear();
        pendingNames.clear();
        idToName.clear();
        instance = null;
    }

    /**
     * Runs on the thread started by enqueueDownloadAsync. A null title falls back to the current
     * time in milliseconds as the file name, and the decoded suffix is appended only when the name
     * lacks it. Tracking happens only for a non-empty name. An unnamed download is still handed to
     * handleDownloadedFile by the id receiver, but it never keeps the receivers registered.
     */
    private void enqueueDownload(final String title, String url, String name, boolean autoIns) {
        if (downloadManager == null) {
            downloadManager = (DownloadManager) context.getSystemService(StringDecoder.decode(""));
        }
        try {
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            String fileName = title;
            if (fileName == null) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
            if (!fileName.endsWith(StringDecoder.decode(""))) {
                fileName += StringDecoder.decode("");
            }
            request.setDestinationInExternalPublicDir(IConstants.y.e, fileName);
            request.setDescription((title != null ? title : "") + StringDecoder.decode(""));
            // The value 1 is DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, so the
            // notification stays visible after the download completes.
            request.setNotificationVisibility(1);
            request.setMimeType(StringDecoder.decode(""));
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);

            // enqueue returns the id that the id receiver later uses to find the row and the name.
            long id = downloadManager.enqueue(request);

            if (!TextUtils.isEmpty(name)) {
                idToName.put(id, name);
                allNames.add(name);
                if (autoIns) {
                    pendingNames.add(name);
                }
            }
        } catch (Exception e) {
            // Any failure, such as a url the Request constructor rejects, posts a short toast
            // through the main looper, because this method runs off the UI thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.makeText(context, title + StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Each call starts its own unpooled thread, so concurrent calls run in no fixed order.
     */
    public void enqueueDownloadAsync(final String title, final String url, final String name, final boolean autoIns) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                enqueueDownload(title, url, name, autoIns);
            }
        }).start();
    }
}

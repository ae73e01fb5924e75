/*
 * Builds the RemoteViews for the 1x1 clean widget and keeps it refreshed. The constructor binds a
 * click broadcast on the root view and starts a background HandlerThread that ticks every 10
 * seconds. Each tick moves to the main thread and pushes this same RemoteViews object to every
 * instance of CleanWidget1x1Widget through AppWidgetManager. It then schedules the next tick, so
 * the loop continues for as long as the process lives.
 */
package com.lorvaria.cleaner.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.RemoteViews;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.view.CircleProgressBar;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AppUtils3;
import unnamed.StringDecoder;

public class CleanWidget1x1View extends RemoteViews implements Runnable {

    private static final int UPDATE_INTERVAL_MS = 10000;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Handler workerHandler;
    private static final long TWO_HOURS_MS = 1000 * 60 * 60 * 2;
    private CircleProgressBar progressBar;
    private boolean paused;

    public CleanWidget1x1View() {
        super(AppUtils3.getApplication().getPackageName(), R.layout.widget_clean_1x1);
        initViews();
        startWorkerThread();
    }

    /**
     * flags serves both as the extra value and as the PendingIntent request code. Views bound with
     * different flags therefore get separate PendingIntents, rather than FLAG_UPDATE_CURRENT
     * overwriting the extras of one shared entry.
     */
    private void bindClickBroadcast(int viewId, int flags) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), flags);
        Application application = AppUtils3.getApplication();
        // The two analytics hooks wrap getBroadcast: the first sees the inputs, and the second
        // sees the resulting PendingIntent.
        PushAutoTrackHelper.hookIntentGetBroadcast(application, flags, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(application, flags, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, application, flags, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(viewId, pendingIntent);
    }

    private void startWorkerThread() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(""));
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        // The first tick fires 10 seconds after construction; until then the widget shows the
        // state set by initViews.
        workerHandler.postDelayed(this, UPDATE_INTERVAL_MS);
    }

    private void initViews() {
        bindClickBroadcast(R.id.root, 8);
        setLoading(true);
    }

    private void refreshWidget() {
        setLoading(false);
        // 刷新widget
        AppWidgetManager.getInstance(AppUtils3.getApplication()).updateAppWidget(new ComponentName(AppUtils3.getApplication(), CleanWidget1x1Widget.class), this);
        // Scheduling only after the main-thread update keeps a single pending tick per instance:
        // run posts the refresh, and the refresh posts the next run.
        workerHandler.postDelayed(this, UPDATE_INTERVAL_MS);
    }

    public void setLoading(boolean loading) {

    }

    public void stopLoading() {
        setLoading(false);
    }

    @Override
    public void run() {
        // run executes on the worker thread, so the RemoteViews changes and the widget update are
        // moved to the main looper.
        mainHandler.post(() -> refreshWidget());
    }
}

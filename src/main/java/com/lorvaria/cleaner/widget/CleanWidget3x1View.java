/*
 * Builds the RemoteViews for the 3x1 widget, which has phone boost, junk clean and power saving
 * tiles. The constructor binds each tile to a click broadcast, fills in its icon and title, and
 * starts a HandlerThread that ticks every 10 seconds. Each tick moves to the main thread, calls
 * the RefreshListener so the owner can push the views, re-runs the three tile refreshes and
 * schedules the next tick. A tile switches to its red icon and alternate title while
 * isRecentlyCleaned holds.
 */
package com.lorvaria.cleaner.widget;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import unnamed.AdTimeStore;
import unnamed.AppUtils3;
import unnamed.DateUtils;
import unnamed.StringDecoder;

public class CleanWidget3x1View extends RemoteViews implements Runnable {

    /**
     * Invoked on the main thread at each tick; the provider uses it to call updateAppWidget with
     * this view.
     */
    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * The flag values are distinct bits and also serve as PendingIntent request codes, which keeps
     * each tile's broadcast separate.
     */
    public static final int FLAG_JUNK_CLEAN = 8;
    public static final int FLAG_POWER_SAVING = 16;
    public static final int FLAG_PHONE_BOOST = 32;
    public static final int FLAG_SECTION_64 = 64;

    private static final int REFRESH_DELAY_MS = 10000;
    private final Handler mainHandler;
    private Handler workerHandler;
    private static final long TWO_HOURS_MS = 1000 * 60 * 60 * 2;
    private final RefreshListener listener;

    public CleanWidget3x1View(RefreshListener listener) {
        super(AppUtils3.getApplication().getPackageName(), R.layout.widget_clean_3x1);
        this.listener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        initLayout();
        initPhoneBoost();
        initJunkClean();
        initPowerSaving();
        startWorkerThread();
    }

    private void bindClickBroadcast(int viewId, int flags) {
        Intent intent = new Intent(StringDecoder.decode(""));
        // Every tile's intent carries the fixed value 2 under the first extra and its own flag
        // under the second.
        intent.putExtra(StringDecoder.decode(""), 2);
        intent.putExtra(StringDecoder.decode(""), flags);
        Application application = AppUtils3.getApplication();
        PushAutoTrackHelper.hookIntentGetBroadcast(application, flags, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Because the request code equals flags, FLAG_UPDATE_CURRENT only replaces the extras of
        // the same tile's PendingIntent.
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(
                        application, flags, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, application, flags, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        setOnClickPendingIntent(viewId, pendingIntent);
    }

    private void initLayout() {

    }

    /**
     * Returns the highlighted or the normal title color, read from resources through AppUtils3.
     */
    private int getTitleColor(boolean highlighted) {
        if (highlighted) {
            return AppUtils3.getColor(R.color.color_ff3434);
        }
        return AppUtils3.getColor(R.color.color_4f525d);
    }

    private void startWorkerThread() {
        HandlerThread thread = new HandlerThread(StringDecoder.decode(""));
        thread.start();
        workerHandler = new Handler(thread.getLooper());
        // The first tick fires 10 seconds after construction; the initial tile state comes from
        // the init methods run just before this.
        workerHandler.postDelayed(this, REFRESH_DELAY_MS);
    }

    private void initJunkClean() {
        bindClickBroadcast(R.id.junk_clean, FLAG_JUNK_CLEAN);
        refreshJunkClean();
    }

    private void initPhoneBoost() {
        refreshSpeedUp();
        bindClickBroadcast(R.id.phone_boost, FLAG_PHONE_BOOST);
    }

    private void initPowerSaving() {
        bindClickBroadcast(R.id.power_saving, FLAG_POWER_SAVING);
        refreshPowerSaving();
    }

    /**
     * True when DateUtils.isSameDay accepts both times and at most 1000 * 1800 = 1,800,000 ms (30
     * minutes) have passed. For example, a clean 20 minutes ago passes and one 31 minutes ago does
     * not. A stored time later than now also passes the second test, because the difference is
     * negative.
     */
    private boolean isRecentlyCleaned() {
        long currentTime = System.currentTimeMillis();
        long lastCleanTime = AdTimeStore.getLastTime();
        return DateUtils.isSameDay(lastCleanTime, currentTime) && currentTime - lastCleanTime <= (1000 * 1800);
    }

    /**
     * The listener runs before the three refreshes, so the RemoteViews it pushes carry the tile
     * state from the previous pass. The next tick is scheduled last.
     */
    private void refreshAndNotify() {
        if (listener != null) {
            listener.onRefresh();
        }
        refreshSpeedUp();
        refreshJunkClean();
        refreshPowerSaving();
        workerHandler.postDelayed(this, REFRESH_DELAY_MS);
    }

    /**
     * Refreshes the three tiles without scheduling a tick, unlike refreshAndNotify.
     */
    public void refreshAll() {
        refreshSpeedUp();
        refreshJunkClean();
        refreshPowerSaving();
    }

    /**
     * Applies the default look first, with the bubble hidden, so a tile that is no longer recently
     * cleaned returns to it on the next pass.
     */
    public void refreshJunkClean() {
        int iconResId = R.drawable.ic_91widget_junk_clean_purple;
        String title = StringDecoder.decode("");
        int titleColor = Color.parseColor(StringDecoder.decode(""));
        setTextColor(R.id.junk_clean_title, titleColor);
        setViewVisibility(R.id.junk_clean_bubble, View.GONE);
        if (isRecentlyCleaned()) {
            iconResId = R.drawable.ic_91widget_junk_clean_red;
            title = StringDecoder.decode("");
            setViewVisibility(R.id.junk_clean_bubble, View.VISIBLE);
            titleColor = Color.parseColor(StringDecoder.decode(""));
            // Sets the text color a second time, overriding the default applied above.
            setTextColor(R.id.junk_clean_title, titleColor);
        }
        setImageViewResource(R.id.junk_clean_icon, iconResId);
        setTextViewText(R.id.junk_clean_title, title);
    }

    public void refreshSpeedUp() {
        int iconResId = R.drawable.ic_91widget_speed_up_purple;
        String title = StringDecoder.decode("");
        int titleColor;
        titleColor = Color.parseColor(StringDecoder.decode(""));
        setTextColor(R.id.speed_up_title, titleColor);
        if (isRecentlyCleaned()) {
            iconResId = R.drawable.ic_91widget_speed_up_red;
            title = StringDecoder.decode("");
            titleColor = Color.parseColor(StringDecoder.decode(""));
            setTextColor(R.id.speed_up_title, titleColor);
        }
        setImageViewResource(R.id.speed_up_icon, iconResId);
        setTextViewText(R.id.speed_up_title, title);
        // Also writes the power saving icon and title. Every caller here runs refreshPowerSaving
        // after this method, which sets them again.
        setImageViewResource(R.id.power_saving_icon, iconResId);
        setTextViewText(R.id.power_saving_title, title);
    }

    @Override
    public void run() {
        // Called on the worker thread; the view changes and the listener call run on the main
        // looper.
        mainHandler.post(() -> refreshAndNotify());
    }

    public void refreshPowerSaving() {
        int iconResId = R.drawable.ic_91widget_power_saving_purple;
        String title = StringDecoder.decode("");
        int titleColor = Color.parseColor(StringDecoder.decode(""));
        setTextColor(R.id.power_saving_title, titleColor);
        if (isRecentlyCleaned()) {
            iconResId = R.drawable.ic_91widget_power_saving_red;
            title = StringDecoder.decode("");
            titleColor = Color.parseColor(StringDecoder.decode(""));
            setTextColor(R.id.power_saving_title, titleColor);
        }
        setImageViewResource(R.id.power_saving_icon, iconResId);
        setTextViewText(R.id.power_saving_title, title);
    }
}

/*
 * Asks the launcher to pin two kinds of home-screen widget, refreshes widgets already placed, and
 * sends widget-related analytics through ReportHelper. Both pin methods skip API 29 devices that
 * DeviceUtil flags as restricted, and need API 26 or higher plus a launcher that supports pinning.
 * Each passes a broadcast PendingIntent aimed at the widget class, which the system sends once the
 * user has pinned the widget. trackWidgetAction limits its report to one per day, as judged by
 * DateUtils.isSameDay, by storing the time of the last report through DialogHelper.
 */
package unnamed;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.Utils;
import com.lorvaria.cleaner.widget.CleanWidget1x1View;
import com.lorvaria.cleaner.widget.CleanWidget1x1Widget;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.obraren.sceneadsdk.support.functions.widget.NewAppWidget;
import com.obraren.sceneadsdk.support.functions.widget.WidgetApi;

/**
 * description : 小部件相关
 */
public class WidgetHelper {

    /**
     * Not assigned in this class; it goes along with the pin and action reports and is null until
     * something sets it.
     */
    public static String sourceTag;

    public static void requestPinNewAppWidget(Context context) {
        // On API 29 a restricted device skips the request entirely; other API levels go straight
        // to the version check.
        if (Build.VERSION.SDK_INT == 29) {
            if (DeviceUtil.isRestrictedDevice()) {
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName componentName = new ComponentName(context, NewAppWidget.class);
            Bundle extras = new Bundle();
            // When the launcher can't pin widgets, nothing is requested or reported.
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                ReportHelper.trackWithSource(StringDecoder.decode(""), StringDecoder.decode(""), sourceTag);
                Intent intent = new Intent(context, NewAppWidget.class);
                // The analytics hooks receive the same context, request code 0, intent and flag as
                // the getBroadcast call between them; the second hook also gets the created
                // PendingIntent.
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Request code 0 with FLAG_UPDATE_CURRENT means repeated requests reuse one
                // PendingIntent and update its extras rather than creating a new one.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                appWidgetManager.requestPinAppWidget(componentName, extras, pendingIntent);
            }
        }
    }

    public static void requestPinCleanWidget(Context context) {
        if (Build.VERSION.SDK_INT == 29) {
            if (DeviceUtil.isRestrictedDevice()) {
                return;
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName componentName = new ComponentName(context, CleanWidget1x1Widget.class);
            Bundle extras = new Bundle();
            // Unlike requestPinNewAppWidget, this method sends no report before asking.
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported()) {
                Intent intent = new Intent(context, CleanWidget1x1Widget.class);
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pendingIntent, context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                appWidgetManager.requestPinAppWidget(componentName, extras, pendingIntent);

            }
        }
    }

    public static void updateCleanWidgets(Context context) {
        CleanWidgetProvider provider = new CleanWidgetProvider();
        WidgetApi.prepare(context, provider);

        // The two AdTimeStore checks are independent, so a single call can refresh both widget
        // kinds, one of them, or neither.
        if (AdTimeStore.shouldRefreshNewWidget()) {
            provider.onRefresh();
        }
        if (AdTimeStore.shouldUpdateCleanWidget()) {
            // 更新 CleanWidget
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName componentName = new ComponentName(context, CleanWidget1x1Widget.class);
            // Updating by ComponentName replaces the views of every placed instance of this widget
            // with a fresh CleanWidget1x1View.
            RemoteViews update = new CleanWidget1x1View();
            appWidgetManager.updateAppWidget(componentName, update);
        }
    }

    public static void reportWidgetUpdate(Context context, int appWidgetId) {
        ReportHelper.trackEvent(StringDecoder.decode(""));
    }

    /**
     * 同一天内只上报一次
     *
     * @param source
     */
    public static void trackWidgetAction(String source) {
        // The storage key depends on whether source matches one decoded constant, so that source
        // and all other sources are limited separately.
        String key = StringDecoder.decode(StringDecoder.decode("").equals(source) ? "" : "");
        long lastRequestTime = DialogHelper.getLong(Utils.getApp(), key, 100L);
        boolean sameDay = DateUtils.isSameDay(lastRequestTime, System.currentTimeMillis());
        // Example: a time stored earlier today returns here, while a time stored on a previous day
        // falls through, reports, and then stores the current time.
        if (sameDay) {
            // 当天是否请求过
            return;
        }
        ReportHelper.trackWithSource(StringDecoder.decode(""), source, sourceTag);
        // The time is stored only after the report call, so if that call throws, the next call
        // tries to report again.
        DialogHelper.putLong(Utils.getApp(), key, System.currentTimeMillis());
    }


    public static void reportWidgetCode(int errorCode) {
        // Only exact matches count: 8, 16, 32 and 64 each send one report, and any other value,
        // such as 24, sends nothing.
        switch (errorCode) {
            case 8:
                ReportHelper.track(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 16:
                ReportHelper.track(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 32:
                ReportHelper.track(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
            case 64:
                ReportHelper.track(StringDecoder.decode(""), StringDecoder.decode(""));
                break;
        }
    }
}

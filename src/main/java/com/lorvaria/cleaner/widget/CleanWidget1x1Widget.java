/*
 * Provider for the 1x1 clean widget. Enabling and disabling record the widget state in AdTimeStore
 * and send a report tagged with WidgetHelper.sourceTag. Each update pushes one shared
 * CleanWidget1x1View to all instances of this provider.
 */
package com.lorvaria.cleaner.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import unnamed.AdTimeStore;
import unnamed.ReportHelper;
import unnamed.StringDecoder;
import unnamed.WidgetHelper;

public class CleanWidget1x1Widget extends AppWidgetProvider {

    /**
     * Created lazily once per process, so only one view and one refresh thread exist however often
     * onUpdate runs.
     */
    private static CleanWidget1x1View widgetView;

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        AdTimeStore.setWidgetEnabled(false);
        ReportHelper.reportWithSource(StringDecoder.decode(""), StringDecoder.decode(""), WidgetHelper.sourceTag);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        AdTimeStore.setWidgetEnabled(true);
        ReportHelper.reportWithSource(StringDecoder.decode(""), StringDecoder.decode(""), WidgetHelper.sourceTag);

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Falls back to the manager for the application context if the framework passes null.
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        if (widgetView == null) {
            widgetView = new CleanWidget1x1View();
        }
        // Updating by ComponentName covers every placed instance of this provider, so appWidgetIds
        // is not consulted.
        appWidgetManager.updateAppWidget(new ComponentName(context, CleanWidget1x1Widget.class), widgetView);
        WidgetHelper.trackWidgetAction(StringDecoder.decode(""));
    }
}

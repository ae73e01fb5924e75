/*
 * Provider for the 3x1 widget. It creates one shared CleanWidget3x1View per process and pushes it
 * to all instances of this provider on each update.
 */
package com.lorvaria.cleaner.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import unnamed.StringDecoder;
import unnamed.WidgetHelper;

/**
 * Implementation of App Widget functionality.
 */
public class CleanWidget3x1Widget extends AppWidgetProvider {

    private static CleanWidget3x1View widgetView;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        if (appWidgetManager == null) {
            appWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
        }
        if (widgetView == null) {
            AppWidgetManager manager = appWidgetManager;
            // The listener reads the static widgetView when it fires, not when it is created. The
            // first call comes 10 seconds later, after the assignment has finished, so it pushes
            // the built view.
            widgetView = new CleanWidget3x1View(() -> manager.updateAppWidget(new ComponentName(context, CleanWidget3x1Widget.class), widgetView));
        }
        // Updating by ComponentName covers every placed instance, so appWidgetIds is not
        // consulted.
        appWidgetManager.updateAppWidget(new ComponentName(context, CleanWidget3x1Widget.class), widgetView);
        WidgetHelper.trackWidgetAction(StringDecoder.decode("HBkF"));
    }
}

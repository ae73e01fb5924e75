/*
 * Forwards the system's widget callbacks to the content registered with WidgetApi.prepare; until
 * something is registered, each callback does nothing.
 */
package com.obraren.sceneadsdk.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/** The SDK's home-screen widget: draws the content the app registered through {@link WidgetApi}. */
public class NewAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        BaseWidgetView view = WidgetApi.getWidgetView();
        if (view != null) {
            // The count passed on is the number of widget ids in this update.
            view.onUpdate(context, appWidgetManager, appWidgetIds, appWidgetIds.length);
        }
    }

    @Override
    public void onEnabled(Context context) {
        BaseWidgetView view = WidgetApi.getWidgetView();
        if (view != null) {
            // onEnabled and onDisabled concern the widget kind as a whole, not one widget, so
            // there is no real id and INVALID_APPWIDGET_ID is passed.
            view.onEnable(context, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }

    @Override
    public void onDisabled(Context context) {
        BaseWidgetView view = WidgetApi.getWidgetView();
        if (view != null) {
            view.onDisable(context, AppWidgetManager.INVALID_APPWIDGET_ID);
        }
    }
}

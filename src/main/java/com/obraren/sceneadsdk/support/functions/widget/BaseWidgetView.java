package com.obraren.sceneadsdk.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

/** The app's content for the SDK's home-screen widget ({@link NewAppWidget}); registered with {@link WidgetApi#prepare}. */
public abstract class BaseWidgetView {
    private Context context;

    public abstract int getLayoutRes();

    public abstract RemoteViews generateWidgetView(Context context);

    public abstract void bindViews(RemoteViews remoteViews);

    public abstract void updateWidget(Object data);

    void attach(Context context) {
        this.context = context.getApplicationContext();
    }

    /** New data for the widget: updates the content and pushes it to every placed widget. */
    public void notifyWidgetDataChange(Object data) {
        updateWidget(data);
        if (context == null) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        RemoteViews views = generateWidgetView(context);
        if (manager != null && views != null) {
            bindViews(views);
            manager.updateAppWidget(new ComponentName(context, NewAppWidget.class), views);
        }
    }

    public void onEnable(Context context, int appWidgetId) {
    }

    public void onDisable(Context context, int appWidgetId) {
    }

    /** The placed widgets are to be drawn again; widgetNum is how many there are. */
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetNum) {
        RemoteViews views = generateWidgetView(context);
        if (views != null) {
            bindViews(views);
            appWidgetManager.updateAppWidget(appWidgetIds, views);
        }
    }
}

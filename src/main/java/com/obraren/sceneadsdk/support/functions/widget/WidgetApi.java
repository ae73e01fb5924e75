package com.obraren.sceneadsdk.support.functions.widget;

import android.content.Context;

/** Registers the app's content for the SDK's home-screen widget. */
public class WidgetApi {
    private static BaseWidgetView widgetView;

    public static void prepare(Context context, BaseWidgetView view) {
        view.attach(context);
        widgetView = view;
    }

    static BaseWidgetView getWidgetView() {
        return widgetView;
    }
}

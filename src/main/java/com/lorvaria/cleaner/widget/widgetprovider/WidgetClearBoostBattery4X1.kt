/*
 * Provider of a 4x1 home-screen widget. Each update refreshes the widget and starts the shared
 * timer in WidgetClearBoostBatteryUpdateUtil. onDisabled, which is called when the last instance
 * is removed, stops that timer.
 */
package com.lorvaria.cleaner.widget.widgetprovider

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context

/**
 * 4x1 桌面小部件: 垃圾, 加速, 电量; 每五分钟刷新
 */
class WidgetClearBoostBattery4X1 : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        WidgetClearBoostBatteryUpdateUtil.refreshWidget(context)
        WidgetClearBoostBatteryUpdateUtil.startTimer()
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        WidgetClearBoostBatteryUpdateUtil.stopTimer()
    }
}

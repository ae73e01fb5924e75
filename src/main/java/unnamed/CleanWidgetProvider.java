/*
 * Supplies a home-screen widget whose RemoteViews is a CleanWidget3x1View. The view is built on
 * the first generateWidgetView call, with this provider as its refresh listener, and refreshed on
 * later calls, so one instance is reused. When the view calls onRefresh, fresh data from AppUtils3
 * is pushed through notifyWidgetDataChange. Enabling and disabling record the state in AdTimeStore
 * and send a tracking event tagged with WidgetHelper.sourceTag. Updates track an action after the
 * base handling.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.lorvaria.cleaner.widget.CleanWidget3x1View;
import com.obraren.sceneadsdk.support.functions.widget.BaseWidgetView;

/**
 * @describe 清理桌面小部件提供器
 */
public class CleanWidgetProvider extends BaseWidgetView implements CleanWidget3x1View.RefreshListener {

    private CleanWidget3x1View widget;

    @Override
    public void bindViews(RemoteViews remoteViews) {

    }

    @Override
    public void updateWidget(Object o) {
    }

    @Override
    public RemoteViews generateWidgetView(Context context) {
        if (widget == null) {
            widget = new CleanWidget3x1View(this);
        } else {
            widget.refreshAll();
        }
        return widget;
    }

    @Override
    public void onRefresh() {
        notifyWidgetDataChange(AppUtils3.getWidgetData());
    }

    @Override
    public int getLayoutRes() {
        return 0;
    }

    @Override
    public void onDisable(Context context, int appWidgetId) {
        // The base handling runs first, then the enabled flag is cleared and the event is sent.
        super.onDisable(context, appWidgetId);
        AdTimeStore.setWidgetEnabled(false);
        ReportHelper.trackEvent(StringDecoder.decrypt(""), StringDecoder.decrypt(""), WidgetHelper.sourceTag);
    }

    @Override
    public void onEnable(Context context, int appWidgetId) {
        super.onEnable(context, appWidgetId);
        AdTimeStore.setWidgetEnabled(true);
        ReportHelper.trackEvent(StringDecoder.decrypt(""), StringDecoder.decrypt(""), WidgetHelper.sourceTag);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgetNum) {
        super.onUpdate(context, appWidgetManager, appWidgetIds, widgetNum);
        WidgetHelper.trackWidgetAction(StringDecoder.decrypt(""));
    }
}

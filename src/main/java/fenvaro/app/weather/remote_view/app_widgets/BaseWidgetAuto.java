package fenvaro.app.weather.remote_view.app_widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.widget.WidgetProviderBase;

/**
 * Base of the auto-sized widgets (drawn by WidgetAutoProvider). The manifest registers a subclass;
 * RemoteViewFacade.init finds it among the installed providers and keeps its renderer in
 * WidgetProviderBase.instances.
 */
public abstract class BaseWidgetAuto extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        WidgetProviderBase provider = WidgetProviderBase.findProviderFor(getClass());
        if (provider == null) {
            return;
        }
        for (int appWidgetId : appWidgetIds) {
            provider.scheduleWidgetUpdate(appWidgetId, true);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // A new size is drawn again from scratch.
        WidgetProviderBase.updateWidget(appWidgetId);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        WidgetProviderBase.removeWidgets(appWidgetIds);
    }
}

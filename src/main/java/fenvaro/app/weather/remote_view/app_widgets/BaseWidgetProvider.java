package fenvaro.app.weather.remote_view.app_widgets;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

import app.widget.WidgetProviderBase;

/**
 * What both widget kinds do with the launcher's calls: hand them to their renderer in
 * WidgetProviderBase.instances.
 */
abstract class BaseWidgetProvider extends AppWidgetProvider {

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

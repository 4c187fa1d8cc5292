/*
 * Entry point the host app calls into. init stores the application, a flag and the callback in
 * RemoteViewsState, registers installed widget providers, then starts a background refresh. The
 * other static methods forward straight to WidgetProviderBase or WeatherNotification. Call init
 * first, because RemoteViewsState's accessors dereference the fields it sets.
 */
package app.core;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import app.notification.WeatherNotification;
import app.weather.Bundle2;
import app.widget.WidgetProviderBase;

public class RemoteViewFacade {

    /**
     * Hooks the host app supplies. Of these, only getMainServiceClass is checked for null, and
     * only inside init.
     */
    public interface Callback2 {

        Class<? extends Service> getMainServiceClass();

        int getAppVersion();

        String getChannelId();

        boolean isDebug();

        Intent[] buildSettingsIntents();

        int getWidgetCount();

        Intent[] buildWidgetIntents(int count);

        Intent[] buildDefaultIntents();

        Intent[] buildIntents(int position);

        void onThemeApplied(int state);

        int resolveWidgetType(int type, boolean usingResources);

        void reportError(Throwable error);

        void recordEvent(String category, String action, String label);

        Bundle2 getThemeConfig(int type);

        int getIconRes(int iconId);
    }

    public static void init(Application application, boolean state, Callback2 callback2) {
        // The three fields are set before the null check, so they stay assigned even when init
        // throws.
        RemoteViewsState.appContext = application;
        RemoteViewsState.initialized = state;
        RemoteViewsState.callback = callback2;
        if (callback2.getMainServiceClass() == null) {
            throw new IllegalArgumentException("小部件库回调方法 WeatherRemoteApi.Callback.getMainServiceClass() 不能返回null");
        } else {
            // Provider registration runs on the calling thread. The data migration behind
            // refreshWidgets runs later on the shared executor, so init returns before it
            // finishes.
            WidgetProviderBase.registerInstalledProviders();
            RemoteViewsState.runAsync(new Runnable() {
                @Override
                public void run() {
                    RemoteViewsState.refreshWidgets();
                }
            });
        }
    }

    public static boolean isWidgetIntent(Intent intent) {
        return WidgetProviderBase.handleWidgetIntent(intent);
    }

    /**
     * enableTheme and disableTheme differ only in the boolean they pass along with the same
     * position.
     */
    public static void enableTheme(int position) {
        WidgetProviderBase.updateCityWidgets(position, true);
    }

    public static void disableTheme(int position) {
        WidgetProviderBase.updateCityWidgets(position, false);
    }

    public static void logEvent(String action, int themeType, int style, String data, int category) {
        WeatherNotification.queueUpdate(action, themeType, style, data, category);
    }

    public static WidgetTheme getCurrentTheme() {
        return WeatherNotification.loadTheme();
    }

    public static void clearAll() {
        WidgetProviderBase.updateAllProviders();
    }
}

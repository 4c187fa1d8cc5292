/*
 * Connects the shared weather library to this app. Before onCreate, attachBaseContext stores the
 * application and a 0.8 UI scale in static fields of WeatherApp. onCreate then sets the process
 * suffix and calls WeatherApp.init with the navigation callbacks, which build the intents for the
 * app's entry points. The other overrides return fixed configuration values to the base class.
 */
package fenvaro.app.weather.weather5;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import app.weather.db.WeatherDbHelper;
import app.resource.strings.WeatherApp;

import com.google.ads.consent.DebugGeography;

import fenvaro.app.weather.weather5.ui.activity.ac_launcher.LauncherActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather5.ui.service.MainService;

import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class App extends AbstractApplication {
    public static final String simpleName = App.class.getSimpleName();
    /**
     * Each builder returns a one-element intent array. The default and settings intents open
     * LauncherActivity and differ only in their "launchTo" value. The widget intent opens
     * MainActivity directly with FLAG_ACTIVITY_SINGLE_TOP, so a MainActivity already on top of its
     * task is reused rather than stacked.
     */
    public final WeatherApp.BaseAppCallbacks navigationCallbacks = new WeatherApp.BaseAppCallbacks() {
        @Override
        public Intent[] buildIntents(int cityId) {
            return new Intent[]{new Intent(App.this, LauncherActivity.class).putExtra("cityId", cityId)};
        }

        @Override
        public Class<? extends Service> getMainServiceClass() {
            return MainService.class;
        }

        @Override
        public Intent[] buildDefaultIntents() {
            Intent intent = new Intent(App.this, LauncherActivity.class);
            intent.putExtra("launchTo", 64);
            return new Intent[]{intent};
        }

        @Override
        public Intent[] buildSettingsIntents() {
            Intent intent = new Intent(App.this, LauncherActivity.class);
            intent.putExtra("launchTo", 16);
            return new Intent[]{intent};
        }

        @Override
        public Intent[] buildWidgetIntents(int tappedAppWidgetId) {
            return new Intent[]{new Intent(App.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("cityId", tappedAppWidgetId)};
        }

        @Override
        public int resolveWidgetType(int dataType, boolean isSpecial) {
            // Always 0, whatever dataType or isSpecial is passed.
            return 0;
        }
    };

    public final static int AD_INTERVAL = 4;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so these statics are set before super.onCreate
        // and before any component of the app starts.
        WeatherApp.application = this;
        WeatherApp.scale = 0.8F;
    }


    @Override
    public String[] publisherIds() {
        //AdMob后台发布商 ID列表
        return new String[0];
    }

    @Override
    public String updateParams() {
        return "weather5";
    }

    @Override
    public int store() {
        return 0;
    }

    @Override
    public boolean isDebug() {
        return false;
    }

    @Override
    public DebugGeography consentDebugGeography() {
        //EEA测试
        return DebugGeography.DEBUG_GEOGRAPHY_DISABLED;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The suffix is assigned before WeatherApp.init, so init runs with it already set.
        WeatherApp.processSuffix = "weather5";
        WeatherApp.init(this, false, navigationCallbacks);
        if (WeatherDbHelper.isDatabaseReady()) {
            WeatherDbHelper.addCallback(null);
        }
        String nativeCommonLine = "onCreate:NATIVE_COMMON=" + AbstractApplication.get(4325);
        String bannerLargeCommonLine = "onCreate:BANNER_LARGE_COMMON=" + AbstractApplication.get(4341);
    }

}

/*
 * Supplies the remote-view code under test with an app side it can call back into. The constructor
 * registers two widget providers with Robolectric's widget manager, clears the providers' shared
 * instance list and hands this object to RemoteViewFacade.init. Tests then add cities with
 * addCity, bind widgets with bind, and poll with await while background rendering finishes. The
 * Callback2 methods answer from the cities map and from fixed values, and they record theme
 * callbacks in updateRequests, so each test can read what the facade asked for. The map, the flag
 * and the list are public, and tests read or change them directly.
 */
package app.core;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import app.weather.Bundle2;
import app.weather.Measurement;
import app.weather.Record;
import app.weather.TimeZoneEntry;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.app_widgets.WidgetAuto;
import fenvaro.app.weather.remote_view.app_widgets.WidgetStyle5x2;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The app side of the remote views as WeatherApp.BaseAppCallbacks and App give it (cities with
 * their Bundle2, the navigation intents), with the two widget providers installed.
 */
public class RemoteViewsTestApp implements RemoteViewFacade.Callback2 {

    /**
     * Empty service returned by getMainServiceClass; binding to it yields no binder.
     */
    public static class MainService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    /**
     * Cities by id in insertion order; getThemeConfig reads this map and getIconRes walks it in
     * this order.
     */
    public final LinkedHashMap<Integer, Bundle2> cities = new LinkedHashMap<>();
    /**
     * Ids passed to onThemeApplied, in arrival order; copy-on-write, so a test can read the list
     * while another thread appends to it without a ConcurrentModificationException.
     */
    public final List<Integer> updateRequests = new CopyOnWriteArrayList<>();
    /**
     * Returned by isDebug; WeatherWidgetViewsTest sets it to false before it checks Fahrenheit
     * output.
     */
    public boolean celsius = true;
    public final Application app = RuntimeEnvironment.getApplication();
    public final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    public final ShadowAppWidgetManager shadowManager = shadowOf(manager);

    public RemoteViewsTestApp() {
        installProviders();
        // The instance list is static, so widgets left from an earlier test are dropped before the
        // facade is set up with this object.
        WidgetProviderBase.instances.clear();
        RemoteViewFacade.init(app, false, this);
    }

    /** The launcher holds the manifest's two providers with their configure activities. */
    public static void installProviders() {
        install(WidgetStyle5x2.class, "Widget5x2ConfigurationActivity");
        install(WidgetAuto.class, "WidgetAutoConfigurationActivity");
        // Robolectric's manager refuses bindAppWidgetIdIfAllowed until this is set, so bind
        // depends on this having run.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true);
    }

    private static void install(Class<? extends AppWidgetProvider> provider, String configure) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager shadowManager = shadowOf(AppWidgetManager.getInstance(app));
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app, provider);
        // The configure activity is named by a fixed package plus the simple name passed in.
        info.configure = new ComponentName(app, "fenvaro.app.weather.remote_view.ui.configuration." + configure);
        shadowManager.addInstalledProvider(info);
        // Registered both ways, so a lookup by profile finds the same provider as the plain
        // installed list.
        shadowManager.addInstalledProvidersForProfile(null, info);
    }

    /** Binds a widget of the given size in dp (portrait: min width, max height). */
    public static int bind(int appWidgetId, Class<? extends AppWidgetProvider> provider, int width, int height) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle options = new Bundle();
        // Min and max get the same value, so the widget has one exact size whichever bound the
        // code reads.
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, width);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, height);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(appWidgetId, new ComponentName(app, provider), options);
        // The id is passed back unchanged, so a test can bind and keep the id in one expression.
        return appWidgetId;
    }

    /** A city with the given number of days and hours, in Tokyo's zone. */
    public Bundle2 addCity(int cityId, String name, int days, int hours) {
        List<Measurement> daily = new ArrayList<>();
        List<Record> hourly = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < days; i++) {
            // Day i has 20+i as one temperature and -12.6 as the other, and days are 86400000 ms
            // apart; WeatherWidgetViewsTest sees day 1 as -13°/21°. The long literal keeps i *
            // 86400000 from overflowing int, which it would do from i = 25 onward.
            daily.add(new Measurement(i, cityId, 176, 176, "Day" + i, "Day" + i, 20 + i, -12.6, 40, now + i * 86400000L, 0, 0));
        }
        for (int i = 0; i < hours; i++) {
            // Hour i is 18.4+i degrees, and hours are 3600000 ms apart, so hour 0 shows as 18° and
            // hour 1 as 19°.
            hourly.add(new Record(i, cityId, true, 113, "Hour" + i, 18.4 + i, 40, "N 10kmh", now + i * 3600000L));
        }
        // The last Bundle2 argument is left null.
        Bundle2 bundle = new Bundle2(new TimeZoneEntry(cityId, name, TimeZone.getTimeZone("Asia/Tokyo")), daily, hourly, null);
        cities.put(cityId, bundle);
        return bundle;
    }

    /** Runs the main looper until the condition holds; the renderers work on background threads. */
    public static void await(BooleanSupplier condition) {
        // A 15 s deadline; past it, fail throws an AssertionError and ends the wait.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            // Idling the main looper runs whatever background work posted back to the main thread,
            // which the condition may depend on.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                // A 20 ms pause between checks, so the loop polls about 750 times before the
                // deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turned into an AssertionError so the test fails instead of going on with the
                // condition unmet.
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public Class<? extends Service> getMainServiceClass() {
        return MainService.class;
    }

    @Override
    public int getAppVersion() {
        return 1;
    }

    @Override
    public String getChannelId() {
        return "MM/dd";
    }

    @Override
    public boolean isDebug() {
        return celsius;
    }

    @Override
    public Intent[] buildSettingsIntents() {
        return new Intent[]{new Intent("settings")};
    }

    @Override
    public int getWidgetCount() {
        return 1;
    }

    @Override
    public Intent[] buildWidgetIntents(int cityId) {
        return new Intent[]{new Intent("widget").putExtra("cityId", cityId)};
    }

    @Override
    public Intent[] buildDefaultIntents() {
        return new Intent[]{new Intent("default")};
    }

    @Override
    public Intent[] buildIntents(int cityId) {
        return new Intent[]{new Intent("city").putExtra("cityId", cityId)};
    }

    @Override
    public void onThemeApplied(int cityId) {
        // Records the city so a test can check which one was asked for, such as city 7 when it has
        // too few hours to draw.
        updateRequests.add(cityId);
    }

    @Override
    public int resolveWidgetType(int type, boolean usingResources) {
        return 0;
    }

    @Override
    public void reportError(Throwable error) {
        // Any error the facade reports becomes an AssertionError, thrown to whichever thread
        // reported it.
        throw new AssertionError(error);
    }

    @Override
    public void recordEvent(String category, String action, String label) {
    }

    @Override
    public Bundle2 getThemeConfig(int cityId) {
        // Null for an id that was never added to cities.
        return cities.get(cityId);
    }

    /** The next city after cityId, the first for an unknown one, -1 with none (as WeatherApp). */
    @Override
    public int getIconRes(int cityId) {
        List<Integer> ids = new ArrayList<>(cities.keySet());
        if (ids.isEmpty()) {
            return -1;
        }
        int i = ids.indexOf(cityId);
        // With cities 7 then 9: 7 is at index 0, so 9 is returned; 9 is last, so it wraps to 7; an
        // unknown id gives index -1 and also returns 7.
        return i >= 0 && i < ids.size() - 1 ? ids.get(i + 1) : ids.get(0);
    }
}

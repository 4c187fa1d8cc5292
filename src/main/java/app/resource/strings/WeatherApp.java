/*
 * Holds process-wide static state (the Application, the debug flag, the city-name suffix, a shared
 * executor and a scale factor) that init fills in at startup. init must run first, because
 * AppReporter hands the stored Application to the analytics calls and logSystemInfo measures the
 * screen through it. BaseAppCallbacks answers RemoteViewFacade queries by reading
 * LocationRepository and SettingsStore; its richest answer is a Bundle2 built from one city's time
 * zone, daily forecasts and up to 13 hourly forecasts. AppReporter sends events and crashes to
 * Umeng and Crashlytics, but only outside debug. NamedThreadFactory gives the executor's threads
 * numbered names.
 */
package app.resource.strings;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.core.RemoteViewFacade;
import app.network.AirRepository;
import app.weather.Bundle2;
import app.weather.Measurement;
import app.weather.Record;
import app.weather.TimeZoneEntry;
import app.weather.model.CityEntity;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;
import app.weather.util.UnitFormatter;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用全局状态与初始化
 */
public class WeatherApp {
    /**
     * Resolves to the simple class name, "WeatherApp".
     */
    public static final String TAG = WeatherApp.class.getSimpleName();
    public static String getTag() {
        return TAG;
    }

    /**
     * 调试模式下附加在城市名后的后缀
     */
    public static String processSuffix = "";
    /**
     * 是否为调试版本
     */
    public static boolean isDebug;
    public static Application application;

    /**
     * Built during class initialization, so it exists before init runs; the cached pool makes
     * threads on demand and names them like "WeatherAppBase.executor-thread-1".
     */
    public static Executor executor = Executors.newCachedThreadPool(new NamedThreadFactory("WeatherAppBase.executor"));
    public static float scale = 1;

    public static abstract class BaseAppCallbacks implements RemoteViewFacade.Callback2 {
        @Override
        public boolean isDebug() {
            // The answer comes from the custom-units setting, not from the static
            // WeatherApp.isDebug flag.
            return SettingsStore.UnitSettings.isCustomUnits();
        }

        @Override
        public Bundle2 getThemeConfig(int id) {
            // An id with no matching location yields null instead of a bundle.
            WeatherUpdater updater = LocationRepository.findLocationById(id);
            if (updater == null) {
                return null;
            }
            CityEntity city = updater.getLocation();

            TimeZoneEntry timeZoneEntry = new TimeZoneEntry(
                city.getCityEntityId(),
                isDebug ? city.getDisplayName() + "." + processSuffix : city.getDisplayName(),
                city.getTimeZone()
            );

            List dailyForecasts = updater.getUnexpiredDailyForecasts(10);
            ArrayList<Measurement> measurementList = new ArrayList<>();

            for (int i = 0; i < dailyForecasts.size(); i++) {
                DailyWeatherEntity entity = (DailyWeatherEntity) dailyForecasts.get(i);
                // Null entries and entries without a preferred hourly forecast are skipped, so
                // measurementList can be shorter than the forecast list. The preferred hourly
                // forecast fills both code slots and both description slots with the same values.
                if (entity == null || entity.getPreferredHourly() == null) {
                    continue;
                }

                Measurement recordEntity = new Measurement(
                    entity.getDailyWeatherEntityId(),
                    entity.getCityEntityId(),
                    entity.getPreferredHourly().getWeatherCode(),
                    entity.getPreferredHourly().getWeatherCode(),
                    entity.getPreferredHourly().getWeatherDescDisplay(),
                    entity.getPreferredHourly().getWeatherDescDisplay(),
                    entity.getMaxTempC(),
                    entity.getMinTempC(),
                    entity.getPreferredHourly().getDerivedValue(),
                    entity.getDateTimeStamp(),
                    entity.getSunriseTimeStamp(),
                    entity.getSunsetTimeStamp()
                );
                measurementList.add(recordEntity);
            }

            ArrayList<HourlyWeatherEntity> hourlyForecasts = updater.getUnexpiredHourlyForecasts(24);
            ArrayList<Record> recordList = new ArrayList<>();

            // Both bounds apply: at most 13 records (indices 0 to 12). With 24 forecasts 13 are
            // used; with 5, all 5.
            for (int i = 0; i <= 12 && i < hourlyForecasts.size(); i++) {
                HourlyWeatherEntity entity = hourlyForecasts.get(i);
                Record record = new Record(
                    entity.getHourlyWeatherEntityId(),
                    entity.getCityEntityId(),
                    entity.isDaytimeNow(),
                    entity.getWeatherCode(),
                    entity.getWeatherDescDisplay(),
                    entity.getTempC(),
                    entity.getDerivedValue(),
                    entity.getWindDir16Point() + " " +
                        UnitFormatter.formatSpeed(entity.getWindSpeedKmh()),
                    entity.getTimeTimeStamp()
                );
                recordList.add(record);
            }

            return new Bundle2(
                timeZoneEntry, measurementList, recordList, null
            );
        }

        @Override
        public int getWidgetCount() {
            // Time format mode 1 gives 1, mode 2 gives 2, and any other value gives 0.
            switch (SettingsStore.TimeSettings.getTimeFormatMode()) {
                case 1:
                    return 1;
                case 2:
                    return 2;
                default:
                    return 0;
            }
        }

        @Override
        public int getAppVersion() {
            return 1;
        }

        @Override
        public String getChannelId() {
            // Only time display mode 1 selects the day-first pattern; every other value gets
            // month-first.
            return SettingsStore.TimeSettings.getTimeDisplayMode() != 1 ? "MM/dd" : "dd/MM";
        }

        @Override
        public int getIconRes(int id) {
            // Treats the location list as a ring and returns the id of the city that follows the
            // one with this id.
            ArrayList<WeatherUpdater> updaters = LocationRepository.getLocationsCopy();

            // With no locations there is no id to return, so -1 is returned.
            if (updaters.size() == 0) {
                return -1;
            }

            // Stopping one short of the end keeps i + 1 in range. The last city and any unknown id
            // fall through to the first city. Example with ids [3, 7, 9]: 3 gives 7, 9 gives 3,
            // and 5 gives 3.
            for (int i = 0; i < updaters.size() - 1; i++) {
                if (updaters.get(i).getLocation().getCityEntityId() == id) {
                    return updaters.get(i + 1).getLocation().getCityEntityId();
                }
            }

            return updaters.get(0).getLocation().getCityEntityId();
        }

        @Override
        public void reportError(Throwable throwable) {
            AppReporter.reportCrash(throwable);
        }

        @Override
        public void recordEvent(String s, String s1, String s2) {
            AppReporter.logEvent(s, s1, s2);
        }

        @Override
        public void onThemeApplied(int id) {
            WeatherUpdater updater = LocationRepository.findLocationById(id);
            if (updater != null) {
                // Unknown ids are ignored; a matched location is asked to refresh.
                updater.requestUpdate();
            }
        }
    }

    public static class AppReporter {
        /**
         * 上报系统界面相关属性，包括界面语言、字体大小、屏幕尺寸、是否夜间模式、是否从右到左布局
         */
        public static void logSystemInfo() {
            // Reads the system-wide configuration, not the app's own resources.
            Configuration configuration = Resources.getSystem().getConfiguration();
            Locale locale = Locale.getDefault();

            logEvent("SystemLocale", "Language", locale.getLanguage());
            logEvent("SystemLocale", "Country", locale.getCountry());

            // Locale.US keeps the decimal point a dot whatever the device locale, e.g. a scale of
            // 1.3 is sent as "1.3".
            String fontSize = String.format(Locale.US, "%.1f", configuration.fontScale);
            int screenSize = getScreenSize(application);
            // The screen size in the action name is capped at 10: a 6-inch screen gives
            // "FontSize6", a 12-inch one "FontSize10".
            logEvent("SystemFontSize", "FontSize" + (screenSize > 10 ? 10 : screenSize), fontSize);

            // Concatenating with "" turns the booleans into "true" or "false".
            logEvent("SystemUiMode", "DarkMode", "" + SettingsStore.DisplaySettings.isNightMode());
            logEvent("SystemUiMode", "RtlMode",
                "" + (configuration.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL));
        }

        /**
         * Zero means "not yet measured"; after the first nonzero result the measurement is reused.
         */
        public static int cachedScreenSize = 0;

        /**
         * Returns the screen diagonal in whole inches, truncated. Example: 1080×2340 pixels at 400
         * dpi on both axes is 2.7 by 5.85 inches; sqrt(7.29 + 34.22) ≈ 6.44 gives 6.
         */
        public static int getScreenSize(Context context) {
            if (cachedScreenSize != 0) {
                return cachedScreenSize;
            }

            WindowManager windowManager = (WindowManager)
                context.getSystemService(Context.WINDOW_SERVICE);

            Point point = new Point();
            // getRealSize reports the full display, system bars included.
            windowManager.getDefaultDisplay().getRealSize(point);

            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            cachedScreenSize =
                (int) Math.sqrt(
                    Math.pow(point.x / displayMetrics.xdpi, 2)
                        + Math.pow(point.y / displayMetrics.ydpi, 2)
                );
            return cachedScreenSize;
        }

        public static void logEvent(String category, String action, String label) {
            // In debug nothing is sent. Otherwise each event is a one-entry map of action to
            // label, filed under the category as the event id.
            if (!isDebug) {
                getTag();

                HashMap<String, String> map = new HashMap<>();
                map.put(action, label);
                MobclickAgent.onEvent(application, category, map);
            }
        }

        public static void reportCrash(Throwable throwable) {
            // Outside debug the throwable goes to both services; in debug it is dropped.
            if (!isDebug) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
                MobclickAgent.reportError(application, throwable);
            }
        }
    }

    public static class NamedThreadFactory implements ThreadFactory {

        /**
         * Starts at 1, so the first thread's name ends in "-thread-1".
         */
        public final AtomicInteger threadCounter = new AtomicInteger(1);

        public final ThreadGroup group;

        public final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            SecurityManager securityManager = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            group = securityManager != null ? securityManager.getThreadGroup() :
                Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // A stack size of 0 lets the runtime choose its default.
            Thread thread = new Thread(
                group, r, namePrefix + threadCounter.getAndIncrement(), 0
            );
            // A new thread inherits daemon status and priority from its creator; resetting both
            // makes every pool thread a normal-priority non-daemon thread.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            return thread;
        }
    }

    /**
     * 应用的初始化
     *
     * @param application Application
     * @param debug       是否为调试环境
     */
    public static void init(Application application, boolean debug, BaseAppCallbacks callbacks) {
        // The statics are set before any service starts, so reporting during startup already sees
        // the flag and the Application.
        isDebug = debug;
        WeatherApp.application = application;

        // Crash collection is turned off in debug and on otherwise.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(!isDebug);
        AirRepository.setApplication(application);
        LocationRepository.reloadAsync();

        // The callbacks are handed over last, after the location reload has been started.
        RemoteViewFacade.init(application, isDebug, callbacks);

    }
}

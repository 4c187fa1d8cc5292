/*
 * Process-wide static state that RemoteViewFacade.init fills in: the application, a flag, the host
 * callback, and one shared executor for background work. getPrefs, markThemeVersion and the
 * AppSettings accessors all read these fields, so calling them before init throws
 * NullPointerException. runAsync hands tasks to a cached pool whose threads come from
 * NamedThreadFactory.
 */
package app.core;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import app.core.RemoteViewFacade.Callback2;
import widget.db.WidgetDatabaseHelper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class RemoteViewsState {

    public static Application appContext;

    public static boolean initialized;

    public static Callback2 callback;

    /**
     * A cached pool creates threads on demand and reuses idle ones, so tasks given to runAsync at
     * the same time are not serialized and may finish in any order.
     */
    public final static Executor executor = Executors.newCachedThreadPool(new NamedThreadFactory("WeatherRemoteApi"));

    public static SharedPreferences getPrefs() {
        // Mode 0 is Context.MODE_PRIVATE. The file name is fixed, so every caller shares one
        // preferences file.
        return appContext.getSharedPreferences("WeatherRemoteApi", 0);
    }

    public static void refreshWidgets() {
        WidgetDatabaseHelper.migrateOldData();
    }

    public static void markThemeVersion() {
        // apply() commits in memory right away and writes to disk in the background. The stored
        // value is always 1.
        getPrefs().edit().putInt("WIDGET_THEME_VERSION", 1).apply();
    }

    public static void runAsync(Runnable action) {
        executor.execute(action);
    }

    /**
     * The app-side settings the renderers read, each taken from the callback that init stored.
     */
    public static class AppSettings {

        public static Class<? extends Service> getWidgetServiceClass() {
            return callback.getMainServiceClass();
        }

        /** Opened by a theme button whose widget id has no provider info. */
        public static Intent[] getConfigIntents() {
            return callback.buildSettingsIntents();
        }

        /** "MM/dd" or "dd/MM". */
        public static String getDatePattern() {
            return callback.getChannelId();
        }

        /** 0 means the app has no icon for the code, and the theme's bitmap is used. */
        public static int getIconResId(int weatherCode, boolean isDay) {
            return callback.resolveWidgetType(weatherCode, isDay);
        }

        /** 1 forces 24-hour, 2 forces 12-hour, anything else follows the system. */
        public static int getClockMode() {
            return callback.getWidgetCount();
        }
    }

    /**
     * Threads are named label-thread-1, label-thread-2 and so on. The counter starts at 1 and is
     * atomic, so two threads never get the same number.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        public final ThreadGroup group;
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final String namePrefix;

        public NamedThreadFactory(String label) {
            SecurityManager sm = System.getSecurityManager();
            this.group = (sm != null) ? sm.getThreadGroup() : Thread.currentThread().getThreadGroup();
            this.namePrefix = label + "-thread-";
        }

        public Thread newThread(Runnable runnable) {
            // A stack size of 0 lets the VM pick its default.
            Thread t = new Thread(this.group, runnable, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
            // A new thread inherits daemon status and priority from its creator, so both are reset
            // here: non-daemon, and priority 5, which is Thread.NORM_PRIORITY.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != 5) {
                t.setPriority(5);
            }
            return t;
        }
    }
}

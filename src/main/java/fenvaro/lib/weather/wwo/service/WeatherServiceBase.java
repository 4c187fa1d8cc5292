package fenvaro.lib.weather.wwo.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.IBinder;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import app.resource.strings.DrawableResourceIds;
import app.resource.strings.StringResourceIds;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;

import weather.service.LocationObserverComponent;
import weather.service.NotificationComponent;
import weather.service.ServiceComponent;
import weather.service.StaleLocationComponent;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Foreground service that hosts the ServiceComponents (ongoing notification, stale-city refresh,
 * widget status observers) and hands each of them the service's lifecycle.
 */
public abstract class WeatherServiceBase extends Service {
    public static final String CHANNEL_ID = "W02_NOTIFICATION_WEATHER_CHANNEL_ID";

    /**
     * One thread, so the components' background work runs in the order it was asked for. It is
     * shut down with the service; work asked for later (a city update reaching the notification
     * after onDestroy) is dropped.
     */
    public final ExecutorService executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardPolicy());
    public final ArrayList<ServiceComponent> components = new ArrayList<>();

    /**
     * The city the notification shows: the one last shown in the app (the saved "Hid" city id),
     * or the first city when that one is gone. Null when there is no city.
     */
    public static WeatherUpdater getCurrentCity() {
        ArrayList<WeatherUpdater> locations = LocationRepository.getLocationsCopy();
        if (locations.isEmpty()) {
            return null;
        }
        WeatherUpdater city = LocationRepository.findLocationById(SettingsStore.HideSettings.getHidden());
        return city != null ? city : locations.get(0);
    }

    /**
     * Intent that opens the app at the given city, for the notification's content.
     */
    public abstract Intent getLaunchIntent(int cityId);

    @Override
    public void onCreate() {
        super.onCreate();
        components.add(new NotificationComponent(this));
        components.add(new StaleLocationComponent(this));
        components.add(new LocationObserverComponent(this));
        for (ServiceComponent component : components) {
            component.onCreate();
        }
        for (ServiceComponent component : components) {
            component.onStart();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Widget buttons start the service through getForegroundService, which requires
        // startForeground on every start. With the notification setting off it is removed again
        // at once.
        startForeground(NotificationComponent.notificationId, getForegroundNotification());
        if (!SettingsStore.ToggleSettings.isToggleOn()) {
            stopForeground(true);
        }
        for (ServiceComponent component : components) {
            component.onStartCommand(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        for (ServiceComponent component : components) {
            component.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        for (ServiceComponent component : components) {
            component.onTaskRemoved();
        }
    }

    @Override
    public void onDestroy() {
        for (ServiceComponent component : components) {
            component.onStop();
        }
        components.clear();
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The weather notification already shown, so a start doesn't replace it; otherwise a plain one
     * that NotificationComponent fills in.
     */
    public final Notification getForegroundNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (StatusBarNotification shown : manager.getActiveNotifications()) {
                if (shown.getId() == NotificationComponent.notificationId) {
                    return shown.getNotification();
                }
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(StringResourceIds.app_base_service_notification_weather_co), NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(DrawableResourceIds.base_ic_notification)
                .setShowWhen(false)
                .setContentTitle(getString(StringResourceIds.co_app_name))
                .build();
    }
}

/*
 * Runs the service's ongoing weather notification in the foreground. Each trigger, whether a start
 * command, task removal, night-mode change or a weather update for the shown city, goes through
 * scheduleUpdate, which runs updateNotification on the service executor. updateNotification starts
 * or stops the foreground notification only when the settings toggle differs from
 * notificationShown. While shown, it records the current city and passes it to
 * RemoteViewFacade.logEvent. The itemListener is registered in onStart and removed in onStop.
 */
package weather.service;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;

import app.core.RemoteViewFacade;
import app.resource.strings.DrawableResourceIds;
import app.resource.strings.StringResourceIds;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;

import fenvaro.lib.weather.wwo.service.WeatherServiceBase;

/**
 * Shows the ongoing weather notification of the service.
 */
public class NotificationComponent extends ServiceComponent {
    /**
     * Used both as the foreground notification id and as the PendingIntent request code.
     */
    public static final int notificationId = 431175536;
    /**
     * Set only while the notification is shown, so weather updates are ignored until the first
     * shown update.
     */
    public WeatherUpdater currentLocation;
    public boolean notificationShown = false;
    /**
     * Holds the last seen night-mode bits. It starts at 0, so the first configuration carrying any
     * night bits triggers an update.
     */
    public int uiMode;
    public final WeatherUpdater.UpdateListener itemListener = new WeatherUpdater.UpdateListener() {
        @Override
        public void onWeatherUpdated(WeatherUpdater weatherUpdater) {
            // Compares by city id rather than by object, so an update to another updater instance
            // for the same city still refreshes the notification.
            if (currentLocation != null && weatherUpdater.getLocation().getCityEntityId() == currentLocation.getLocation().getCityEntityId()) {
                scheduleUpdate();
            }
        }
    };

    public NotificationComponent(WeatherServiceBase base) {
        super(base);
    }

    @Override
    public void onStop() {
        WeatherUpdater.removeListener(this.itemListener);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        // Only the night-mode bits are compared, so other uiMode changes do not refresh the
        // notification.
        int nightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightMode != this.uiMode) {
            this.uiMode = nightMode;
            this.scheduleUpdate();
        }
    }

    @Override
    public void onStart() {
        WeatherUpdater.addListener(this.itemListener);
    }

    @Override
    public void onStartCommand(Intent intent, int flags, int startId) {
        this.scheduleUpdate();
    }

    @Override
    public void onTaskRemoved() {
        this.scheduleUpdate();
    }

    public final void scheduleUpdate() {
        // Updates go through the service executor instead of running on the caller's thread.
        service.executor.execute(new Runnable() {
            @Override
            public void run() {
                NotificationComponent.runUpdate(NotificationComponent.this);
            }
        });
    }

    /**
     * Forces an immediate notification update.
     * Accesses {@link SettingsStore.ToggleSettings} to check if the notification toggle is ON.
     * Shows/hides the service notification based on this setting.
     */
    public final void updateNotification() {
        boolean enabled = SettingsStore.ToggleSettings.isToggleOn();
        NotificationManager notificationManager = (NotificationManager) this.service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        WeatherUpdater weatherUpdater = WeatherServiceBase.getCurrentCity();
        // Foreground state changes only on a toggle transition, so repeated calls with the same
        // setting skip rebuilding the notification.
        if (this.notificationShown != enabled) {
            this.notificationShown = enabled;
            if (enabled) {
                String channelId = "W02_NOTIFICATION_WEATHER_CHANNEL_ID";
                // Channels exist only from API 26, and the channel is created once, when it is
                // missing.
                if (Build.VERSION.SDK_INT >= 26 && notificationManager.getNotificationChannel(channelId) == null) {
                    notificationManager.createNotificationChannel(new NotificationChannel(channelId, this.service.getResources().getString(StringResourceIds.app_base_service_notification_weather_co), NotificationManager.IMPORTANCE_LOW));
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.service, channelId);
                builder.setSmallIcon(DrawableResourceIds.base_ic_notification);
                builder.setShowWhen(false);
                builder.setContentTitle(this.service.getString(StringResourceIds.co_app_name));
                builder.setContentText("....");
                Notification notification = builder.build();
                // FLAG_ONGOING_EVENT and FLAG_NO_CLEAR keep the user from dismissing it.
                notification.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
                // With no current city the launch intent gets id 0. FLAG_UPDATE_CURRENT replaces
                // the extras of an earlier PendingIntent with the same request code.
                Intent intent = this.service.getLaunchIntent(weatherUpdater != null ? weatherUpdater.getLocation().getCityEntityId() : 0);
                notification.contentIntent = PendingIntent.getActivity(this.service, NotificationComponent.notificationId, intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_UPDATE_CURRENT);
                this.service.startForeground(NotificationComponent.notificationId, notification);
            } else {
                this.service.stopForeground(true);
            }
        }
        // Runs on each update while shown, not only on transitions, so content follows the current
        // city.
        if (this.notificationShown && weatherUpdater != null) {
            this.currentLocation = weatherUpdater;
            RemoteViewFacade.logEvent(this.service.getString(StringResourceIds.co_app_name), DrawableResourceIds.base_ic_notification, weatherUpdater.getLocation().getCityEntityId(), "W02_NOTIFICATION_WEATHER_CHANNEL_ID", NotificationComponent.notificationId);
        }
    }

    static void runUpdate(NotificationComponent notificationComponent) {
        notificationComponent.updateNotification();
    }
}

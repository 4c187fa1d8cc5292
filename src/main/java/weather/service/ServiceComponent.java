/*
 * Base for parts of the weather service. Each subclass implements six lifecycle hooks and reaches
 * the owning WeatherServiceBase through the service field, which the constructor sets.
 */
package weather.service;

import android.content.Intent;
import android.content.res.Configuration;

import fenvaro.lib.weather.wwo.service.WeatherServiceBase;

/**
 * Part of the weather service that reacts to the service's lifecycle callbacks.
 */
public abstract class ServiceComponent {
    public WeatherServiceBase service;

    public ServiceComponent(WeatherServiceBase weatherServiceBase) {
        this.service = weatherServiceBase;
    }

    public abstract void onCreate();
    public abstract void onConfigurationChanged(Configuration configuration);
    public abstract void onStart();
    public abstract void onStop();
    public abstract void onStartCommand(Intent intent, int flags, int startId);
    public abstract void onTaskRemoved();
}

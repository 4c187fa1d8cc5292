/*
 * Checks the application Robolectric builds from the manifest. It is an App, WeatherApp.init has
 * stored it with a 0.8 scale, and RemoteViewsState holds App's navigation callbacks, which name
 * MainService as the main service class.
 */
package fenvaro.app.weather.weather5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.RemoteViewsState;
import app.resource.strings.WeatherApp;

import fenvaro.app.weather.weather5.ui.service.MainService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's App starts and hands its callbacks to WeatherApp.init. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appFromManifestRunsWeatherAppInit() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, WeatherApp.application);
        // A delta of 0 requires the scale to be exactly 0.8f.
        assertEquals(0.8f, WeatherApp.scale, 0f);
        assertSame(((App) app).navigationCallbacks, RemoteViewsState.callback);
        assertEquals(MainService.class, RemoteViewsState.callback.getMainServiceClass());
    }
}

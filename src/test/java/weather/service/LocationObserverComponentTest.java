/*
 * Places a 5x2 widget through the app's own callbacks and follows it. The widget's tap and its
 * configure button open screens, and its refresh button starts MainService. That refresh redraws
 * the widget after both a success and a failure. widget and shows read the view that the
 * AppWidgetManager shadow holds for an id, and click returns the activity intent that a click
 * records. All steps share one city, one running service and one status list, so their order
 * matters.
 */
package weather.service;

import static app.core.RemoteViewsTestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import app.core.RemoteViewFacade;
import app.core.RemoteViewsTestApp;
import app.core.ViewIds;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.app_widgets.WidgetStyle5x2;
import fenvaro.app.weather.remote_view.ui.configuration.Widget5x2ConfigurationActivity;
import fenvaro.app.weather.weather5.App;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather5.ui.service.MainService;
import fenvaro.lib.weather.wwo.api.ApiConfig;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import standin.WeatherServer;
import yong.tools.life.weather.TestServers;

/**
 * The widget jobs on the app's own callbacks: a placed widget's buttons and taps, the refresh
 * going through MainService, and the city's weather update or failure redrawing the widget.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationObserverComponentTest {
    /**
     * The test application, cast to App so that its navigationCallbacks can be given to
     * RemoteViewFacade.init.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    private View widget(int id) {
        // This may be null before the widget is drawn, which shows guards against.
        return shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
    }

    private boolean shows(int id, int viewId) {
        // widget(id) is read on each call, so the check sees the latest drawn view; it is true
        // only if that view contains viewId.
        return widget(id) != null && widget(id).findViewById(viewId) != null;
    }

    private Intent click(View view) {
        // getNextStartedActivity removes the oldest recorded activity start, so each click's
        // intent is read before the next click.
        view.performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void buttonsGoThroughMainServiceAndTheCityRedrawsItsWidget() throws Exception {
        WeatherServer server = TestServers.weather();
        LocationRepository.locations.clear();
        // The static city list and its status are reset, and the notification toggle is turned
        // off, before the app's widget setup runs.
        LocationRepository.locationStatus.setValue(0);
        SettingsStore.ToggleSettings.setToggleOn(false);
        // the launcher holds the manifest's widget providers when the app starts
        RemoteViewsTestApp.installProviders();
        // Provider instances left from earlier tests are cleared before the facade is set up with
        // the app's navigation callbacks.
        WidgetProviderBase.instances.clear();
        RemoteViewFacade.init(app, false, app.navigationCallbacks);

        TestServers.addCity(TestServers.place("Paris", 48.85, 2.35), false);
        WeatherUpdater city = LocationRepository.locations.get(0);
        // A CopyOnWriteArrayList, so that await can read it while the observer appends.
        List<Integer> states = new CopyOnWriteArrayList<>();
        city.getStatusLiveData().observeForever(states::add);
        MainService.start(app);
        // The first recorded service start becomes a running MainService, and the controller is
        // kept for the refresh steps.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // Binds widget 91 of the 5x2 provider at 320 by 160; onUpdate then draws it, and await
        // waits for the image view to appear.
        int id = RemoteViewsTestApp.bind(91, WidgetStyle5x2.class, 320, 160);
        new WidgetStyle5x2().onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        await(() -> shows(id, ViewIds.wrv_remote_ImageView));
        // a tap opens the app on the widget's city; the theme button opens the configure screen
        Intent open = click(widget(id).findViewById(ViewIds.wrv_remote_ImageView));
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The open intent carries the city's id as cityId.
        assertEquals(city.getLocation().getCityEntityId(), open.getIntExtra("cityId", 0));
        ViewGroup buttons = widget(id).findViewById(ViewIds.wrv_remote_div_func);
        // Child 2 of the function row holds the theme button and child 1, used below, holds
        // refresh; each has a wrv_remote_image_button.
        Intent configure = click(buttons.getChildAt(2).findViewById(ViewIds.wrv_remote_image_button));
        assertEquals(Widget5x2ConfigurationActivity.class.getName(), configure.getComponent().getClassName());
        assertEquals(id, configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        // refresh: MainService is started with the button's intent; the weather, six hours old,
        // is fetched while the widget shows the city updating, and the update redraws it
        city.getLocation().setLastUpdateTime(System.currentTimeMillis() - 6 * 3600000L);
        // The server's request count is taken before the tap, so a larger count afterwards shows
        // the refresh reached the server.
        int requests = server.requestCount();
        buttons.getChildAt(1).findViewById(ViewIds.wrv_remote_image_button).performClick();
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), refresh.getComponent().getClassName());
        service.withIntent(refresh).startCommand(0, 2);
        // The layout with wrv_main_tv_location shows first, then the one with the image view
        // again; status 2 confirms the update succeeded.
        await(() -> shows(id, ViewIds.wrv_main_tv_location));
        await(() -> shows(id, ViewIds.wrv_remote_ImageView));
        assertTrue(states.contains(2));
        assertTrue(server.requestCount() > requests);
        // Waits for the city's status 2 before the failure step changes the weather service.
        TestServers.awaitUpdate(city, 2);

        // a failed update redraws the widget with the weather it has
        ApiConfig.setWeatherService("http://127.0.0.1:1", "");
        city.getLocation().setLastUpdateTime(System.currentTimeMillis() - 6 * 3600000L);
        // The function row is looked up again because the redraw replaced the views that buttons
        // held.
        buttons = widget(id).findViewById(ViewIds.wrv_remote_div_func);
        buttons.getChildAt(1).findViewById(ViewIds.wrv_remote_image_button).performClick();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 3);
        await(() -> shows(id, ViewIds.wrv_main_tv_location));
        await(() -> states.contains(3) && shows(id, ViewIds.wrv_remote_ImageView));
        // Destroying the service ends its work before the next test.
        service.destroy();
    }
}

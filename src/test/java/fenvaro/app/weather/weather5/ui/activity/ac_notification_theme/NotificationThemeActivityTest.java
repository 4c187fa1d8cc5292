/*
 * Drives the notification style flow end to end: with a city added and the notification switched
 * on, a tap on the settings style row opens the style screen, a tap on a theme there saves it, and
 * the service started in response rebuilds the notification with it. The static stores are set
 * before any screen is built because the screens and the service read them on setup. The service
 * is built from the intent the app itself started, and the test waits for the notification tasks
 * to finish before it reads the posted notification and returns to the settings screen.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_notification_theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.WidgetTheme;
import app.notification.WeatherNotification;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore.ToggleSettings;

import fenvaro.app.weather.weather5.ui.activity.ac_settings.SettingsActivity;
import fenvaro.app.weather.weather5.ui.service.MainService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import weather.service.NotificationComponent;
import weather.ui.UiHelper;
import yong.tools.life.weather.R;
import yong.tools.life.weather.TestServers;

/** The notification style screen, opened from the settings row. */
@RunWith(RobolectricTestRunner.class)
public class NotificationThemeActivityTest {

    @Test
    public void tappedStyleIsSavedAndTheNotificationRebuiltWithIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestServers.weather();
        LocationRepository.locations.clear();
        ToggleSettings.setToggleOn(true);
        // Starting from a different theme makes the later assertSame prove that the tap changed
        // the stored theme.
        WeatherNotification.saveTheme(WidgetTheme.notificationSystemDaily);
        TestServers.addCity(TestServers.place("Paris", 48.85, 2.35), false);

        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.getActivityIntent(app)).setup();
        // Zeroing the last tap time keeps the click from being swallowed by the double-tap guard.
        UiHelper.lastTapTime = 0;
        // Child 1 of the notification group is the style row; child 0 is the on/off switch row.
        settings.get().notificationDiv.getChildAt(1).performClick();
        Intent opened = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(NotificationThemeActivity.class.getName(), opened.getComponent().getClassName());
        // The settings screen is paused and stopped as if the style screen covered it, so it can
        // be restarted later to re-read the stored theme.
        settings.pause().stop();

        NotificationThemeActivity screen = Robolectric.buildActivity(NotificationThemeActivity.class, opened).setup().get();
        // the layout declares the fragment; its view is the list
        RecyclerView list = (RecyclerView) screen.getSupportFragmentManager().findFragmentByTag("NotificationThemeFragment").getView();
        // one section: its title and the four notification themes
        assertEquals(5, list.getAdapter().getItemCount());
        // Position 4 is the last of the five items (title at 0, themes at 1 to 4).
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertSame(WidgetTheme.notificationBackgroundHourly, WeatherNotification.loadTheme());

        // Saving the theme started MainService; startCommand delivers that same intent to a
        // service built from it.
        MainService service = Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until no notification task is running or pending, the component has a location and
        // the expanded view has been posted.
        waitFor(() -> WeatherNotification.currentTask == null && WeatherNotification.pendingTask == null
                && ((NotificationComponent) service.components.get(0)).currentLocation != null
                && shadowOf(manager).getNotification(NotificationComponent.notificationId).bigContentView != null);
        // a background theme draws its own card: no system decoration
        Notification shown = shadowOf(manager).getNotification(NotificationComponent.notificationId);
        // A null template extra means no system Notification.Style was applied to the posted
        // notification.
        assertNull(shown.extras.getString(Notification.EXTRA_TEMPLATE));
        assertNotNull(shown.contentView);

        // back on the settings screen, the row names the new style
        settings.restart().start().resume();
        // After the restart the row's value shows the label of the theme chosen on the style
        // screen.
        TextView style = settings.get().notificationDiv.getChildAt(1).findViewById(R.id.base_view_settings_item_entrance_tv_value);
        assertEquals(app.getString(R.string.Accu_HourlyForecast), style.getText().toString());
    }
}

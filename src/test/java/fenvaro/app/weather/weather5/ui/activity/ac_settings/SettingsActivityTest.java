/*
 * Tests the settings screen through its four row groups (notification, units, display, other) and
 * the popup dialogs the rows open. setUp resets every static store a test reads and registers a
 * listener that counts unit announcements. The helpers build on each other: tap clears the tap
 * guard, dialog taps a row and returns the newest popup, and choose taps an option in that popup
 * and then OK. Each test checks both the text a row shows and what the choice changes elsewhere:
 * formatters, the service and notification, other open screens, or started intents.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.weather.model.CityEntity;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore.DisplaySettings;
import app.weather.support.SettingsStore.TimeSettings;
import app.weather.support.SettingsStore.ToggleSettings;
import app.weather.support.SettingsStore.UnitSettings;
import app.weather.support.WeatherUpdater;
import app.weather.util.DateFormatUtil;
import app.weather.util.UnitFormatter;

import fenvaro.app.weather.weather5.ui.activity.ac_notification_theme.NotificationThemeActivity;
import fenvaro.app.weather.weather5.ui.service.MainService;
import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import weather.service.NotificationComponent;
import weather.ui.UiHelper;
import yong.tools.life.weather.R;

/** The settings screen as the drawer opens it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * A one-element array lets the listener lambda increment a count that the tests read
     * afterwards.
     */
    final int[] unitChanges = new int[1];

    @Before
    public void setUp() {
        // the stores are static and outlive a test: every value a test reads is set here
        WeatherActivityBase.activities.clear();
        LocationRepository.locations.clear();
        UiHelper.listeners.clear();
        // Registered after the clear, so the count covers only the changes made by the current
        // test.
        UiHelper.addUnitChangeListener(() -> unitChanges[0]++);
        UnitSettings.setCustomUnits(true);
        UnitSettings.setSpeedUnit(0);
        UnitSettings.setPrecipitationUnit(0);
        UnitSettings.setDistanceUnit(0);
        UnitSettings.setPressureUnit(0);
        TimeSettings.setTimeFormatMode(0);
        TimeSettings.setTimeDisplayMode(0);
        DisplaySettings.setFontSizeMode(0);
        ToggleSettings.setToggleOn(true);
    }

    /** Opens the screen as the drawer does, with the window focus a dialog waits for. */
    SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.getActivityIntent(app))
                .setup().windowFocusChanged(true).get();
    }

    /** A tap of its own: the 250 ms double-tap guard runs on the wall clock. */
    static void tap(View view) {
        UiHelper.lastTapTime = 0;
        view.performClick();
    }

    static String value(LinearLayout group, int row) {
        // Reads the value text of one row, for example "m/s" in the units group.
        return ((TextView) group.getChildAt(row).findViewById(R.id.base_view_settings_item_entrance_tv_value)).getText().toString();
    }

    static List<String> values(LinearLayout group) {
        List<String> values = new ArrayList<>();
        // Values come back in row order, so a test can compare a whole group with one list.
        for (int i = 0; i < group.getChildCount(); i++) values.add(value(group, i));
        return values;
    }

    /** Opens the row's choice dialog and returns it. */
    PopupWindow dialog(LinearLayout group, int row) {
        tap(group.getChildAt(row));
        // The row's dialog is the most recently shown popup in the application.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    /** Picks an option in the row's dialog and closes it with OK. */
    void choose(LinearLayout group, int row, int option) {
        View content = dialog(group, row).getContentView();
        // Options are the children of the dialog's option layout, so option n is child n.
        tap(((ViewGroup) content.findViewById(R.id.base_view_settings_dialog_LinearLayout)).getChildAt(option));
        // The choice is only saved and announced when OK is tapped.
        tap(content.findViewById(R.id.base_view_settings_dialog_tv_ok));
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks due by then, such as a dialog
        // closing or a delayed write.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void opensWithEveryGroupShowingTheCurrentValues() {
        // Every setting gets a non-default value, so each row must reflect the store and not a
        // default.
        UnitSettings.setCustomUnits(false);
        UnitSettings.setSpeedUnit(2);
        UnitSettings.setPrecipitationUnit(1);
        UnitSettings.setDistanceUnit(2);
        UnitSettings.setPressureUnit(4);
        TimeSettings.setTimeFormatMode(1);
        TimeSettings.setTimeDisplayMode(1);
        ToggleSettings.setToggleOn(false);
        SettingsActivity settings = open();

        assertEquals("Settings", ((TextView) settings.findViewById(R.id.toolbar_tv_title)).getText().toString());
        assertFalse(((SwitchCompat) settings.notificationDiv.getChildAt(0).findViewById(R.id.base_view_settings_item_switch_SwitchMaterial)).isChecked());
        assertEquals(settings.getString(R.string.Accu_DailyForecast_Abbr20), value(settings.notificationDiv, 1));
        // Units rows in order: temperature, speed, precipitation, distance, pressure.
        assertEquals(Arrays.asList("℉", "m/s", "inch", "Nautical mile(nl)", "mmHg"), values(settings.unitsDiv));
        // The date row formats today's date, so the expected text is built at run time with the
        // default locale.
        String dayFirst = new SimpleDateFormat("dd, MMMM, yyyy", Locale.getDefault()).format(new Date());
        assertEquals(Arrays.asList("22:00(24h)", dayFirst, settings.getString(R.string.w05_Settings_MatchSystem_Auto)), values(settings.displayDiv));
        // update, rate and privacy (WebView is there)
        assertEquals(3, settings.otherDiv.getChildCount());
    }

    @Test
    public void chosenUnitsAreSavedShownAnnouncedAndFormatted() {
        SettingsActivity settings = open();
        // Picks one option in each of the five unit rows, in row order.
        choose(settings.unitsDiv, 0, 1);
        choose(settings.unitsDiv, 1, 3);
        choose(settings.unitsDiv, 2, 2);
        choose(settings.unitsDiv, 3, 1);
        choose(settings.unitsDiv, 4, 5);

        assertEquals(Arrays.asList("℉", "kt", "cm", "mile(mi)", "inHg"), values(settings.unitsDiv));
        // At least one announcement per OK; the check does not depend on the exact count.
        assertTrue(unitChanges[0] >= 5);
        // The inputs read as metric: 20 °C × 9/5 + 32 = 68 °F, 100 km/h ÷ 1.852 ≈ 54 kt, 25 mm =
        // 2.5 cm, 10 km ≈ 6.2 mi, 1013 hPa ≈ 29.9 inHg.
        assertEquals("68°", UnitFormatter.formatTemperature(20));
        assertEquals("54kt", UnitFormatter.formatSpeed(100));
        assertEquals("2.5cm", UnitFormatter.formatLength(25));
        assertEquals("6.2mi", UnitFormatter.formatDistance(10));
        assertEquals("29.9inHg", UnitFormatter.formatPressure(1013));
        // Option 0 of the temperature row gives the unconverted value back.
        choose(settings.unitsDiv, 0, 0);
        assertEquals("20°", UnitFormatter.formatTemperature(20));
        // OK closed the dialog
        idle(500);
        // The wait lets the dialog finish closing after the last OK.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    @Test
    public void cancellingAChoiceLeavesTheUnit() {
        // Speed unit 1 shows as "miles/h"; 10 km/h ÷ 1.609 ≈ 6.2, which the formatter shows as
        // 6mph.
        UnitSettings.setSpeedUnit(1);
        SettingsActivity settings = open();
        PopupWindow popup = dialog(settings.unitsDiv, 1);
        // a tap beside the card
        tap(popup.getContentView().findViewById(R.id.pwd_iv_background));
        idle(500);

        assertFalse(popup.isShowing());
        // Dismissing the dialog without OK leaves the stored unit as it was.
        assertEquals(1, UnitSettings.getSpeedUnit());
        assertEquals("miles/h", value(settings.unitsDiv, 1));
        assertEquals("6mph", UnitFormatter.formatSpeed(10));
    }

    @Test
    public void timeAndDateFormatsApplyToFormattedTimes() {
        SettingsActivity settings = open();
        // A blank city is enough for the format factories, which read the time settings.
        WeatherUpdater city = new WeatherUpdater(new CityEntity(), false);
        // Time format option 1 gives a 24-hour pattern and option 2 a 12-hour one with an AM/PM
        // marker.
        choose(settings.displayDiv, 0, 1);
        assertEquals("HH:mm", DateFormatUtil.createClockFormat(city).toPattern());
        choose(settings.displayDiv, 0, 2);
        assertEquals("10:00PM(12h)", value(settings.displayDiv, 0));
        assertEquals("h:mma", DateFormatUtil.createClockFormat(city).toPattern());
        choose(settings.displayDiv, 1, 1);
        assertEquals(1, TimeSettings.getTimeDisplayMode());
        assertEquals("dd/MM", DateFormatUtil.createNumericDateFormat(city).toPattern());
    }

    @Test
    public void fontSizeRescalesThisAndEveryOpenScreen() {
        // Built first, so it sits before the settings screen in the list of open activities.
        NotificationThemeActivity other = Robolectric.buildActivity(NotificationThemeActivity.class).setup().get();
        SettingsActivity settings = open();
        TextView key = settings.unitsDiv.getChildAt(0).findViewById(R.id.base_view_settings_item_entrance_tv_key);
        float before = key.getTextSize();
        float oldScale = DisplaySettings.getFontScale();
        // Option 3 of the font size row is the largest size.
        choose(settings.displayDiv, 2, 3);
        // Runs the tasks posted by the change, including rebuilding the other screen.
        idle(0);

        float scale = DisplaySettings.getFontScale();
        assertEquals(3, DisplaySettings.getFontSizeMode());
        assertTrue(scale > oldScale);
        assertEquals(settings.getString(R.string.w05_Settings_Largest), value(settings.displayDiv, 2));
        // Text sizes scale in proportion: the old size divided by the old scale, times the new
        // scale.
        assertEquals(before / oldScale * scale, key.getTextSize(), 0.01f);
        // this screen rescaled in place; the other one was rebuilt at the new scale
        assertTrue(WeatherActivityBase.activities.contains(settings));
        assertFalse(WeatherActivityBase.activities.contains(other));
        // The rebuilt screen takes the place of the old one, so the list still holds two
        // activities, with the settings screen first.
        assertEquals(2, WeatherActivityBase.activities.size());
        WeatherActivityBase rebuilt = WeatherActivityBase.activities.get(1);
        assertTrue(rebuilt instanceof NotificationThemeActivity);
        assertEquals(scale, rebuilt.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void notificationSwitchTurnsTheNotificationOffAndOn() throws Exception {
        SettingsActivity settings = open();
        // Row 0 of the notification group is the switch row.
        View row = settings.notificationDiv.getChildAt(0);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // two quick flips make one write and one start
        tap(row);
        tap(row);
        idle(250);
        assertTrue(ToggleSettings.isToggleOn());
        // Exactly one service start follows the two quick taps; the second read finds nothing
        // more.
        assertNotNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedService());

        tap(row);
        idle(250);
        assertFalse(ToggleSettings.isToggleOn());
        // The switch-off intent is delivered to a service built from it.
        ServiceController<MainService> service = Robolectric.buildService(MainService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits until an empty task submitted to the service's executor has run before the
        // foreground and notification checks.
        service.get().executor.submit(() -> { }).get();
        assertTrue(shadowOf(service.get()).isForegroundStopped());
        assertNull(shadowOf(manager).getNotification(NotificationComponent.notificationId));

        tap(row);
        idle(250);
        assertTrue(ToggleSettings.isToggleOn());
        // The same service instance receives the switch-on intent with start id 2.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        service.get().executor.submit(() -> { }).get();
        assertFalse(shadowOf(service.get()).isForegroundStopped());
        assertNotNull(shadowOf(manager).getNotification(NotificationComponent.notificationId));
    }

    @Test
    public void rateUpdateAndPrivacyRowsDoTheirJobs() throws Exception {
        SettingsActivity settings = open();
        tap(settings.otherDiv.getChildAt(1));
        Intent rate = shadowOf(settings).getNextStartedActivity();
        // The rate row opens the store page for this package through a market URI.
        assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

        tap(settings.otherDiv.getChildAt(0));
        idle(0);
        // The first update check ends with the up-to-date toast.
        assertEquals(settings.getString(R.string.app_base_update_up_to_date), ShadowToast.getTextOfLatestToast());
        // a second check within 3.5 s is not made
        tap(settings.otherDiv.getChildAt(0));
        idle(0);
        // A single toast proves the second tap made no check.
        assertEquals(1, ShadowToast.shownToastCount());

        tap(settings.otherDiv.getChildAt(2));
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        // the policy page shipped with the app
        WebView page = Robolectric.buildActivity(PrivacyActivity.class, privacy).setup().get().findViewById(R.id.privacy_WebView);
        // The privacy screen loads the policy page from the app's assets.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws if the file is absent, so this checks that the page actually
        // exists.
        app.getAssets().open("privacy_policy.html").close();
    }
}

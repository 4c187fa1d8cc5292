/*
 * Robolectric tests that drive the main screen from a cold app start through AppStarter, which
 * each test resets before it runs and finishes after. A test first seeds cities with
 * AppStarter.addCity and marks the wizard done through SettingsStore, then starts MainActivity. It
 * then checks the screen's views, the static UiHelper fields and the intents the screen starts.
 * Shared state lives in statics such as LocationRepository, SettingsStore, UiHelper and ApiConfig,
 * so a test that points the weather service elsewhere puts it back with TestServers.weather(). The
 * helpers move the main looper forward by hand, so posted or delayed work runs only when idle is
 * called.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.main.cards.CityFragment;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;
import app.weather.util.UnitFormatter;

import fenvaro.app.weather.weather5.ui.activity.ac_air_quality.AirQualityActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_daily.DailyListActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_hourly.HourlyDetailsActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_launcher.AppStarter;
import fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_settings.SettingsActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_widgets.WidgetActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_windy_map.WindyMapActivity;
import fenvaro.lib.weather.wwo.api.ApiConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import weather.ui.UiHelper;
import yong.tools.life.weather.R;
import yong.tools.life.weather.TestServers;

/** The main screen's jobs, each from the app's start (LauncherActivity, then MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Runs before every test so each one starts from AppStarter's reset state; tearDown's finish
     * is its pair.
     */
    @Before
    public void setUp() throws Exception {
        AppStarter.reset();
    }

    @After
    public void tearDown() {
        AppStarter.finish();
    }

    /**
     * Moves the main looper's clock forward by ms and runs the tasks due in that window. Drawer
     * slides, delayed dialogs and toolbar icon changes only progress through calls like this.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * WindowManagerGlobal lists windows in the order they were added, so the last one is the
     * newest, such as a dialog shown over the activity. It throws if no window exists.
     */
    private static View topWindow() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        return windows.get(windows.size() - 1);
    }

    /**
     * The toolbar name follows the pager's current page, so the tests use it to see which city is
     * showing.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_tv_city_name)).getText().toString();
    }

    /**
     * The fragment manager can hold several CityFragments at once, because the pager keeps
     * neighbouring pages. This picks the one whose position equals the pager's current item.
     */
    private static CityFragment page(MainActivity a) {
        int current = ((ViewPager) a.findViewById(R.id.ac_main_ViewPager)).getCurrentItem();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CityFragment && ((CityFragment) f).position == current) return (CityFragment) f;
        }
        throw new AssertionError("no page " + current);
    }

    /** The current page's card of this type, scrolled into view. */
    private static View card(MainActivity a, int type) {
        CityFragment page = page(a);
        // visibleTypes lists the card types in adapter order, so the index of a type is its
        // adapter position. Scrolling and idling 100 ms lays that row out, so
        // findViewHolderForAdapterPosition can return a holder for it.
        int position = page.adapter.visibleTypes.indexOf(type);
        page.recyclerView.scrollToPosition(position);
        idle(100);
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lets the drawer slide to its end: it moves as it is drawn. */
    private static DrawerLayout settle(Activity a) {
        DrawerLayout drawer = a.findViewById(R.id.ac_root_view);
        // Forty 16 ms steps, about 640 ms in all. Each step is followed by computeScroll so the
        // drawer's scroller advances as it would on each drawn frame.
        for (int i = 0; i < 40; i++) {
            idle(16);
            drawer.computeScroll();
        }
        return drawer;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a view and returns the screen it starts (taps closer than 250 ms apart are dropped). */
    private static Intent tap(Activity a, View view) {
        // Clearing the last tap time makes the 250 ms check treat this tap as new, so taps made
        // back to back in one test are not dropped.
        UiHelper.lastTapTime = 0;
        view.performClick();
        idle(10);
        // getNextStartedActivity consumes the next started intent and gives null when the tap
        // started nothing; one test uses that null to check the UV info icon.
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Checks both the target class and the cityId extra. The extra defaults to -1, so a missing
     * extra fails for any real city id.
     */
    private static void assertOpens(Class<?> screen, int cityId, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(cityId, intent.getIntExtra("cityId", -1));
    }

    /**
     * The first unexpired hourly entry, which the tests compare with the values the cards show for
     * the current hour.
     */
    private static HourlyWeatherEntity now(WeatherUpdater city) {
        return city.getUnexpiredHourlyForecasts(1).get(0);
    }

    @Test
    public void firstRunLocatesAddsTheLocatedCityAndShowsTheWizardOnce() throws Exception {
        ActivityController<MainActivity> controller = AppStarter.startMain();
        MainActivity a = controller.get();
        ViewGroup root = a.findViewById(R.id.ac_root_view);
        assertNotNull(root.findViewById(R.id.ac_main_scene_locating_tv_locating));
        assertEquals(Integer.valueOf(1), LocationRepository.locationStatus.getValue());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(52.52);
        fix.setLongitude(13.40);
        fix.setTime(System.currentTimeMillis());
        // The fix gets the current elapsed time instead of zero, so its age matches the simulated
        // clock.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(a.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Waits until the repository reaches status 3 after handling the fix. The 100 ms idle then
        // lets the screen swap the locating scene for the pager.
        waitFor(() -> Integer.valueOf(3).equals(LocationRepository.locationStatus.getValue()));
        idle(100);
        assertNull(root.findViewById(R.id.ac_main_scene_locating_tv_locating));
        assertEquals(1, a.pagerAdapter.getCount());
        assertEquals("Berlin", title(a));
        assertTrue(page(a).city.getLocation().isLocatedCity());
        assertNotNull(topWindow().findViewById(R.id.dialog_wizard_radio_temp_unit));

        // the next start shows no wizard
        controller.pause().stop().destroy();
        AppStarter.startMain();
        assertNull(topWindow().findViewById(R.id.dialog_wizard_radio_temp_unit));
    }

    @Test
    public void locateFailureOpensTheCityManagerWithItsToast() {
        MainActivity a = AppStarter.startMain().get();
        // no fix comes: the locator gives up after its windows
        idle(25000);
        assertEquals(a.getString(R.string.w05_Manager_locate_failed), ShadowToast.getTextOfLatestToast());
        // The manager is started for a result, so the city picked there can come back to this
        // screen.
        assertEquals(CityManagerActivity.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertNull(((ViewGroup) a.findViewById(R.id.ac_root_view)).findViewById(R.id.ac_main_scene_locating_tv_locating));
    }

    @Test
    public void onePagePerCityWithTitleIconsThemeDotsAndPullToRefresh() throws Exception {
        WeatherUpdater paris = AppStarter.addCity("Paris");
        WeatherUpdater tokyo = AppStarter.addCity("Tokyo");
        SettingsStore.completeWizard();
        MainActivity a = AppStarter.startMain().get();
        ViewPager pager = a.findViewById(R.id.ac_main_ViewPager);
        View dots = a.findViewById(R.id.ac_main_MainAcNavigatorView);
        assertEquals(2, a.pagerAdapter.getCount());
        assertEquals("Paris", title(a));
        assertEquals(now(paris).getWeatherCode(), UiHelper.weatherCode);
        // mCount and mPosition are read by reflection because the navigator view exposes no getter
        // in this code.
        assertEquals(2, (int) ReflectionHelpers.getField(dots, "mCount"));

        // Moving without smooth scroll changes the page at once; the idle runs the page-change
        // callbacks that update the title and theme fields.
        pager.setCurrentItem(1, false);
        idle(100);
        assertEquals("Tokyo", title(a));
        assertEquals(now(tokyo).getWeatherCode(), UiHelper.weatherCode);
        assertEquals(now(tokyo).isDaytimeNow(), UiHelper.isDay);
        assertEquals(1, (int) ReflectionHelpers.getField(dots, "mPosition"));

        // pull to refresh: stale data is fetched again, then the tick shows
        tokyo.getLocation().setLastUpdateTime(0);
        View list = page(a).recyclerView;
        long t = SystemClock.uptimeMillis();
        // The gesture presses at y 100, drags through 300 to 900 and lifts at 900, at half the
        // list's width, which is an 800 px pull downward. Every event shares timestamp t, and each
        // is dispatched to the page's root view.
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 900}, {MotionEvent.ACTION_UP, 900}}) {
            page(a).getView().dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], list.getWidth() / 2f, e[1], 0));
        }
        TestServers.awaitUpdate(tokyo, 2);
        assertTrue(tokyo.getLocation().getLastUpdateTime() > 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar_iv_update_success).getVisibility());
        // fresh data: the spinner turns for a while, then the tick shows again
        idle(3000);
        // The data is fresh at this point, yet a requested update still shows the spinner (status
        // 1) and hides the tick until the update completes.
        tokyo.requestUpdate();
        waitFor(() -> Integer.valueOf(1).equals(tokyo.statusLiveData.getValue()));
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar_iv_updating).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.toolbar_iv_update_success).getVisibility());
        TestServers.awaitUpdate(tokyo, 4);
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolbar_iv_update_success).getVisibility());

        // a failed update leaves no icon on a saved city
        idle(3000);
        // Points the weather service at an address the test expects to fail. Zeroing the update
        // time makes the city stale, so requestUpdate really fetches and ends in status 3.
        ApiConfig.setWeatherService("http://127.0.0.1:1", "");
        tokyo.getLocation().setLastUpdateTime(0);
        tokyo.requestUpdate();
        waitFor(() -> Integer.valueOf(3).equals(tokyo.statusLiveData.getValue()));
        for (int id : new int[]{R.id.toolbar_iv_updating, R.id.toolbar_iv_update_success, R.id.toolbar_iv_location}) {
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        }
        // Puts the test weather server back for the tests that follow, since ApiConfig is static.
        TestServers.weather();
    }

    @Test
    public void cardsShowTheCityInTheUsersUnitsAndAUnitChangeRebindsThem() throws Exception {
        WeatherUpdater paris = AppStarter.addCity("Paris");
        SettingsStore.completeWizard();
        MainActivity a = AppStarter.startMain().get();
        HourlyWeatherEntity hour = now(paris);
        DailyWeatherEntity today = paris.getUnexpiredDailyForecasts(1).get(0);
        // The top card shows the rounded Celsius value, for example 21.6 becomes "22".
        assertEquals("" + Math.round(hour.getTempC()), text(card(a, 0), R.id.holder_top_tv_main_temp));
        assertEquals(paris.getLocationFeed().getAqi() + "", text(card(a, 0), R.id.holder_top_tv_air_quality));
        assertEquals(UnitFormatter.formatTemperature(hour.getTempC()), text(card(a, 1), R.id.holder_hourly_item_tv_temp));
        assertEquals(UnitFormatter.formatTempRange(today.getMinTempC(), today.getMaxTempC()), text(card(a, 2), R.id.holder_daily_item_tv_temp));
        assertFalse(text(card(a, 3), R.id.holder_sunrise_tv_sunrise).isEmpty());
        assertEquals(UnitFormatter.formatHumidity(hour.getHumidity()), text(card(a, 5), R.id.holder_card_tv_dashboard));
        assertEquals("" + hour.getChanceOfRemdry(), text(card(a, 5), R.id.holder_card_tv_value_2));
        assertTrue(text(card(a, 6), R.id.holder_card_tv_value_2).endsWith("kmh"));
        assertEquals(UnitFormatter.formatPressure(hour.getPressureHpa()), text(card(a, 7), R.id.holder_card_tv_value_1));
        assertEquals(UnitFormatter.formatDistance(hour.getVisibilityKm()), text(card(a, 8), R.id.holder_card_tv_value_1));
        assertEquals(UnitFormatter.formatLength(hour.getPrecipitationMm()), text(card(a, 9), R.id.holder_card_tv_value_2));
        // The UV view keeps its index in a private field uvIndex, which is read by reflection and
        // compared with the whole-number part of the hour's UV index.
        assertEquals((int) hour.getUvIndex(), (int) ReflectionHelpers.getField(card(a, 10).findViewById(R.id.holder_uv_index_MainAcUvIndexView), "uvIndex"));
        assertNotNull(card(a, 11));
        // no ad fills: the ad slots stay out of the list and the banner stays down
        assertFalse(page(a).adapter.visibleTypes.contains(-1) || page(a).adapter.visibleTypes.contains(-2));

        // The test expects this combination of settings to show Fahrenheit temperatures and mph
        // wind speeds.
        SettingsStore.UnitSettings.setCustomUnits(false);
        SettingsStore.UnitSettings.setSpeedUnit(1);
        // notifyUnitChange makes the pages rebind, and the idle lets that happen before the cards
        // are read again.
        UiHelper.notifyUnitChange();
        idle(100);
        // Same hour, now in Fahrenheit: 20 °C gives 20 * 9 / 5 + 32 = 68.
        assertEquals("" + Math.round(hour.getTempC() * 9 / 5 + 32), text(card(a, 0), R.id.holder_top_tv_main_temp));
        assertTrue(text(card(a, 6), R.id.holder_card_tv_value_2).endsWith("mph"));
    }

    @Test
    public void cardTapsOpenTheirScreens() throws Exception {
        WeatherUpdater paris = AppStarter.addCity("Paris");
        int id = paris.getLocation().getCityEntityId();
        SettingsStore.completeWizard();
        MainActivity a = AppStarter.startMain().get();
        // every start asks for an interstitial first; with none it starts at once and counts
        int starts = UiHelper.adShowCount;
        assertTrue(starts >= 4);
        assertOpens(AirQualityActivity.class, id, tap(a, card(a, 0).findViewById(R.id.holder_top_div_air_quality)));
        // A single tap adds exactly one to adShowCount, so the count works as a per-start counter.
        assertEquals(starts + 1, UiHelper.adShowCount);
        assertOpens(AirQualityActivity.class, id, tap(a, card(a, 4).findViewById(R.id.holder_more)));
        Intent hourly = tap(a, card(a, 1).findViewById(R.id.holder_more));
        assertOpens(HourlyDetailsActivity.class, id, hourly);
        // The hourly card's "more" button passes no targetTime. The row at position 1 passes the
        // second unexpired hour's timestamp.
        assertFalse(hourly.hasExtra("targetTime"));
        RecyclerView hours = card(a, 1).findViewById(R.id.hourly_holder_RecyclerView);
        hourly = tap(a, hours.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(paris.getUnexpiredHourlyForecasts(2).get(1).getTimeTimeStamp(), hourly.getLongExtra("targetTime", 0));
        assertOpens(DailyListActivity.class, id, tap(a, ((ViewGroup) card(a, 2)).getChildAt(1)));
        assertOpens(WindyMapActivity.class, id, tap(a, card(a, 11)));
        // The UV info icon starts no activity; its dialog appears only after the 600 ms idle, and
        // is then found in the top window.
        assertNull(tap(a, card(a, 10).findViewById(R.id.holder_uv_index_iv_info)));
        idle(600);
        assertTrue(((TextView) topWindow().findViewById(app.resource.strings.ResId.dialog_uv_level_info_tv_ok)).isShown());
    }

    @Test
    public void drawerHeaderAndEntries() throws Exception {
        WeatherUpdater tokyo = AppStarter.addCity("Tokyo");
        WeatherUpdater paris = AppStarter.addCity("Paris");
        SettingsStore.completeWizard();
        MainActivity a = AppStarter.startMain().get();
        a.findViewById(R.id.toolbar_iv_menu).performClick();
        DrawerLayout drawer = settle(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        View header = a.findViewById(R.id.nav_main_div_header);
        DailyWeatherEntity today = tokyo.getUnexpiredDailyForecasts(1).get(0);
        assertEquals("Tokyo", text(header, R.id.nav_main_tv_city_name));
        assertEquals(UnitFormatter.formatTempRange(today.getMinTempC(), today.getMaxTempC()), text(header, R.id.nav_main_tv_temp));
        // the city's day, as on the daily card, wherever the device is
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy/MM/dd EEEE");
        // Formatting in the city's time zone gives the city's calendar day, which can differ from
        // the device's day.
        day.setTimeZone(tokyo.getLocation().getTimeZone());
        assertEquals(day.format(today.getDateTimeStamp()), text(header, R.id.nav_main_tv_date));
        assertEquals(View.VISIBLE, a.findViewById(R.id.nav_main_JsonImageView).getVisibility());

        // The click is made directly here instead of through tap, because the manager is started
        // for a result and tap only reads plain starts.
        UiHelper.lastTapTime = 0;
        a.findViewById(R.id.nav_main_item_city_manager).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult manager = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CityManagerActivity.class.getName(), manager.intent.getComponent().getClassName());
        // Returning RESULT_OK with Paris's cityId must switch the pager to the Paris page, which
        // the title then shows.
        shadowOf(a).receiveResult(manager.intent, Activity.RESULT_OK, new Intent().putExtra("cityId", paris.getLocation().getCityEntityId()));
        idle(100);
        assertEquals("Paris", title(a));

        assertEquals(WidgetActivity.class.getName(), tap(a, a.findViewById(R.id.nav_main_item_widgets)).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), tap(a, a.findViewById(R.id.nav_main_item_settings)).getComponent().getClassName());
        // The rate entry starts a store details URI built from the app's own package name, not a
        // component.
        assertEquals("market://details?id=" + a.getPackageName(), tap(a, a.findViewById(R.id.nav_main_item_rate_for_us)).getDataString());
        assertEquals(PrivacyActivity.class.getName(), tap(a, a.findViewById(R.id.nav_main_item_privacy)).getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerThenShowsTheExitDialog() throws Exception {
        AppStarter.addCity("Paris");
        SettingsStore.completeWizard();
        MainActivity a = AppStarter.startMain().get();
        DrawerLayout drawer = a.findViewById(R.id.ac_root_view);
        // Opening without animation makes the drawer fully open at once, so the first back press
        // meets an open drawer.
        drawer.openDrawer(GravityCompat.START, false);
        a.onBackPressed();
        // The close animates, so the drawer is settled before its state is checked.
        settle(a);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        a.onBackPressed();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(a.getString(R.string.fenvaro_confirm_exit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertFalse(a.isFinishing());
        // the list shipped with the app offers its app; confirming leaves
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sample App", exit.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertTrue(a.isFinishing());
    }
}

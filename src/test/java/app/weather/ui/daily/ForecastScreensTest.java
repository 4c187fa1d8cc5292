/*
 * Checks the daily list and hourly detail screens against forecasts fetched for one city. setUp
 * empties the shared city list and sets unit and time settings before each test. tearDown puts
 * back the settings and the default time zone that tests change. Each test adds a city through
 * add, opens a screen with the intent its activity class builds, and compares shown texts with the
 * forecast entities, converting temperatures through fahrenheit. Taps then check which screen is
 * started next or which page the pager moves to.
 */
package app.weather.ui.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;
import app.weather.ui.hourly.HourlyDetailFragment;
import weather.ui.UiHelper;

import fenvaro.app.weather.weather5.ui.activity.ac_daily.DailyListActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_hourly.HourlyDetailsActivity;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import yong.tools.life.weather.R;
import yong.tools.life.weather.TestServers;

/** The daily forecast and hourly detail screens, opened as the main page's cards open them. */
@RunWith(RobolectricTestRunner.class)
public class ForecastScreensTest {
    /**
     * One hour in milliseconds, used to step between hourly timestamps and to turn a time gap into
     * a page offset.
     */
    private static final long HOUR = 3600000L;
    /**
     * Captured when the test object is built, before any test replaces the default zone, so
     * tearDown can restore it.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServers.weather();
        // The city list and its status are static and shared across tests, so they are reset here;
        // add relies on the list being empty to find the new city at index 0.
        LocationRepository.locations.clear();
        LocationRepository.locationStatus.setValue(0);
        // the user's units: Fahrenheit, mph, inHg; 24-hour clock, month first
        SettingsStore.UnitSettings.setCustomUnits(false);
        SettingsStore.UnitSettings.setSpeedUnit(1);
        SettingsStore.UnitSettings.setPressureUnit(5);
        SettingsStore.TimeSettings.setTimeFormatMode(1);
        SettingsStore.TimeSettings.setTimeDisplayMode(0);
    }

    @After
    public void tearDown() {
        // The settings store outlives a single test, so the custom-units flag and time format
        // changed in setUp are put back here.
        SettingsStore.UnitSettings.setCustomUnits(true);
        SettingsStore.TimeSettings.setTimeFormatMode(0);
        // A test that moves the default zone would otherwise carry it into later tests.
        TimeZone.setDefault(deviceZone);
    }

    /**
     * Returns the first entry of the shared list, which is the city just added because setUp left
     * the list empty.
     */
    private static WeatherUpdater add(String name, double lat, double lon) throws Exception {
        TestServers.addCity(TestServers.place(name, lat, lon), false);
        return LocationRepository.locations.get(0);
    }

    private static <T extends FragmentActivity> T open(Class<T> type, Intent intent) throws Exception {
        // setup() drives the activity through create, start and resume to its first layout, so
        // pages and views exist when the test reads them.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Converts Celsius to the shown Fahrenheit text. Adding 0.5 before the int cast rounds to the
     * nearest degree for results at or above zero: 21.4°C gives 38.52 + 32.5 = 71.02, shown as
     * "71°".
     */
    private static String fahrenheit(double c) {
        return (int) (c * 1.8 + 32.5) + "°";
    }

    @Test
    public void dailyTabsOpenOnTheDayAndListItsHoursWhichOpenHourlyDetails() throws Exception {
        // the device a day behind the city: tab dates must follow the city's zone
        TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT+12"));
        WeatherUpdater city = add("Auckland", -36.867, 174.767);
        // Takes the fourth of ten unexpired days, so the screen must open on tab index 3 rather
        // than the first.
        DailyWeatherEntity day = city.getUnexpiredDailyForecasts(10).get(3);
        ArrayList<HourlyWeatherEntity> hours = day.getHourlyWeatherEntityList();
        // The first hour's 10 must show as "10%", while 9.9 on the second hour must leave that
        // row's precipitation text invisible, so the two rows fall on either side of the list's
        // cut.
        hours.get(0).derivedValue = 10;
        hours.get(1).derivedValue = 9.9;
        int cityId = city.getLocation().getCityEntityId();
        DailyListActivity activity = open(DailyListActivity.class, DailyListActivity.getActivityIntent(app, cityId, day));

        assertEquals(10, activity.tabLayout.getTabCount());
        assertEquals(3, activity.viewPager.getCurrentItem());
        // Tab 0 must read today's date in Auckland's zone. Etc/GMT+12 is UTC minus 12 hours under
        // the POSIX sign rule, so a date taken from the device zone would be a day earlier.
        assertEquals(DateTimeFormatter.ofPattern("MM/dd'\n'EEE", Locale.US).format(ZonedDateTime.now(ZoneId.of("Pacific/Auckland"))),
                activity.tabLayout.getTabAt(0).getText().toString());

        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, so the
        // chosen day's page is found by its entity id; that page's view is the hour list itself.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentByTag("f" + day.getDailyWeatherEntityId()).getView();
        View row = list.getChildAt(0);
        // The list has one row per hour of the day.
        assertEquals(24, list.getAdapter().getItemCount());
        assertEquals("00:00", text(row, R.id.item_ac_daily_list_tv_time));
        assertEquals(fahrenheit(hours.get(0).getTempC()), text(row, R.id.item_ac_daily_list_tv_temp));
        assertEquals(hours.get(0).getWeatherDescDisplay(), text(row, R.id.item_ac_daily_list_tv_des));
        assertEquals("10%", text(row, R.id.item_ac_daily_list_tv_prec));
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.item_ac_daily_list_tv_prec).getVisibility());

        // Cleared before the tap, so a tap time left over from earlier code cannot bear on this
        // click.
        UiHelper.lastTapTime = 0;
        row.performClick();
        // The row's click starts the hourly detail screen, carrying the city id and the tapped
        // hour's timestamp as extras.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HourlyDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(cityId, next.getIntExtra("cityId", 0));
        assertEquals(hours.get(0).getTimeTimeStamp(), next.getLongExtra("targetTime", 0));
    }

    @Test
    public void hourlyPagesAroundTheHourWithHeaderColumnsAndButtons() throws Exception {
        WeatherUpdater city = add("Cairo", 30.05, 31.25);
        int cityId = city.getLocation().getCityEntityId();
        ArrayList<HourlyWeatherEntity> all = city.getHourlyForecasts();
        ArrayList<HourlyWeatherEntity> coming = city.getUnexpiredHourlyForecasts(48);
        // an hour whose sunny and dry chances differ from the UV index and from each other
        int n = 1;
        while (coming.get(n).getChanceOfSunshine() == coming.get(n).getUvIndex()
                || coming.get(n).getChanceOfSunshine() == coming.get(n).getChanceOfRemdry()) {
            n++;
        }
        HourlyWeatherEntity target = coming.get(n);
        HourlyDetailsActivity activity = open(HourlyDetailsActivity.class, HourlyDetailsActivity.getActivityIntent(app, cityId, target));

        // 12 hours before the target, never before the current hour, and 36 after
        long first = Math.max(coming.get(0).getTimeTimeStamp(), target.getTimeTimeStamp() - 12 * HOUR);
        // Unclipped, the window is 12 + 1 + 36 = 49 hours. When it is clipped at the current hour
        // the count is still 49, so the window then reaches further past the target.
        assertEquals(49, activity.adapter.getItemCount());
        assertEquals(first, activity.adapter.getHour(0).getTimeTimeStamp());
        // With n = 3, first is the current hour and the page is 3. With n = 20, first is 12 hours
        // before the target and the page is 12.
        int page = (int) ((target.getTimeTimeStamp() - first) / HOUR);
        assertEquals(page, activity.viewPager.getCurrentItem());

        // Same tag lookup as in the daily test, here for the target hour's page.
        View view = activity.getSupportFragmentManager().findFragmentByTag("f" + activity.adapter.getHour(page).getHourlyWeatherEntityId()).getView();
        assertEquals("In " + n + " hours", text(view, R.id.fg_hourly_tv_after_hours));
        // The date header is today plus n hours in Cairo's zone, with the full month name.
        assertEquals(DateTimeFormatter.ofPattern("MMMM dd", Locale.US).format(ZonedDateTime.now(ZoneId.of("Africa/Cairo")).plusHours(n)),
                text(view, R.id.fg_hourly_tv_date));
        assertEquals(fahrenheit(target.getTempC()), text(view, R.id.fg_hourly_tv_temp));
        assertEquals(target.getWeatherDescDisplay(), text(view, R.id.fg_hourly_tv_des));
        ViewGroup left = view.findViewById(R.id.fg_hourly_div_data_left);
        ViewGroup right = view.findViewById(R.id.fg_hourly_div_data_right);
        // Each column holds eleven rows; the indexes asserted below fix where feels-like, wind
        // speed, pressure and the two chances sit.
        assertEquals(11, left.getChildCount());
        assertEquals(11, right.getChildCount());
        assertEquals(fahrenheit(target.getFeelsLikeC()), text(left.getChildAt(0), R.id.item_ac_hourly_detail_tv_value));
        // Only the unit suffix is checked, showing that the mph and inHg choices from setUp reach
        // these rows.
        assertTrue(text(left.getChildAt(2), R.id.item_ac_hourly_detail_tv_value).endsWith("mph"));
        assertTrue(text(right.getChildAt(5), R.id.item_ac_hourly_detail_tv_value).endsWith("inHg"));
        assertEquals("Chance of sunshine", text(left.getChildAt(8), R.id.item_ac_hourly_detail_tv_key));
        assertEquals((int) target.getChanceOfSunshine() + "%", text(left.getChildAt(8), R.id.item_ac_hourly_detail_tv_value));
        assertEquals("Chance of staying dry", text(right.getChildAt(10), R.id.item_ac_hourly_detail_tv_key));
        assertEquals((int) target.getChanceOfRemdry() + "%", text(right.getChildAt(10), R.id.item_ac_hourly_detail_tv_value));

        // Reset before each button tap, as for the row click above.
        UiHelper.lastTapTime = 0;
        activity.nextButton.performClick();
        // Next and previous each move the pager by exactly one page.
        assertEquals(page + 1, activity.viewPager.getCurrentItem());
        UiHelper.lastTapTime = 0;
        activity.previousButton.performClick();
        assertEquals(page, activity.viewPager.getCurrentItem());

        // the last hour of the forecast: the window ends on it, 48 hours before it included
        activity = open(HourlyDetailsActivity.class, HourlyDetailsActivity.getActivityIntent(app, cityId, all.get(all.size() - 1)));
        // The forecast has no hours after its last one, so the 49 hours are the 48 before it plus
        // itself. It sits on the final page, index 48, where next is disabled.
        assertEquals(49, activity.adapter.getItemCount());
        assertEquals(all.get(all.size() - 49).getTimeTimeStamp(), activity.adapter.getHour(0).getTimeTimeStamp());
        assertEquals(48, activity.viewPager.getCurrentItem());
        assertFalse(activity.nextButton.isEnabled());

        // the hourly card's "more" gives no hour: the current hour comes first and reads "now"
        activity = open(HourlyDetailsActivity.class, HourlyDetailsActivity.getActivityIntent(app, cityId, (HourlyWeatherEntity) null));
        // With no hour given, the window starts at the current hour on page 0, where previous is
        // disabled.
        assertEquals(coming.get(0).getTimeTimeStamp(), activity.adapter.getHour(0).getTimeTimeStamp());
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(activity.previousButton.isEnabled());
        assertEquals("NOW", text(activity.getSupportFragmentManager().findFragmentByTag("f" + activity.adapter.getHour(0).getHourlyWeatherEntityId()).getView(), R.id.fg_hourly_tv_after_hours));
    }

    @Test
    public void bothScreensRebindOnRefreshAndFinishForAnUnknownCity() throws Exception {
        WeatherUpdater city = add("Madrid", 40.4, -3.68);
        int cityId = city.getLocation().getCityEntityId();
        // Both screens are opened without a day or hour; what their adapters hold at position 0 is
        // captured below, before the refresh.
        DailyListActivity daily = open(DailyListActivity.class, DailyListActivity.getActivityIntent(app, cityId, null));
        HourlyDetailsActivity hourly = open(HourlyDetailsActivity.class, HourlyDetailsActivity.getActivityIntent(app, cityId, (HourlyWeatherEntity) null));
        DailyWeatherEntity oldDay = daily.adapter.getDay(0);
        HourlyWeatherEntity oldHour = hourly.adapter.getHour(0);

        // The status is set to 0 and the last update is moved six hours back so requestUpdate
        // fetches again. waitFor then polls until the status reads 2, which the test takes as the
        // fetch being done.
        city.statusLiveData.setValue(0);
        city.getLocation().setLastUpdateTime(System.currentTimeMillis() - 6 * HOUR);
        city.requestUpdate();
        waitFor(() -> Integer.valueOf(2).equals(city.getStatusLiveData().getValue()));
        // Each adapter now holds a new entity, the same object the updater returns, not the old
        // one.
        assertNotSame(oldDay, daily.adapter.getDay(0));
        assertSame(city.getUnexpiredDailyForecasts(1).get(0), daily.adapter.getDay(0));
        assertEquals(10, daily.tabLayout.getTabCount());
        assertNotSame(oldHour, hourly.adapter.getHour(0));
        assertSame(city.getUnexpiredHourlyForecasts(1).get(0), hourly.adapter.getHour(0));
        // the pages shown are built again for the new days and hours
        shadowOf(Looper.getMainLooper()).idle();
        // Once the looper has run, the page fragments found by the new entities' ids carry those
        // same entities.
        assertSame(daily.adapter.getDay(0), ((DailyListFragment) daily.getSupportFragmentManager()
                .findFragmentByTag("f" + daily.adapter.getDay(0).getDailyWeatherEntityId())).daily);
        assertSame(hourly.adapter.getHour(0), ((HourlyDetailFragment) hourly.getSupportFragmentManager()
                .findFragmentByTag("f" + hourly.adapter.getHour(0).getHourlyWeatherEntityId())).hour);

        // An id 99 above the only city matches no city, so each screen finishes at once.
        assertTrue(open(DailyListActivity.class, DailyListActivity.getActivityIntent(app, cityId + 99, null)).isFinishing());
        assertTrue(open(HourlyDetailsActivity.class, HourlyDetailsActivity.getActivityIntent(app, cityId + 99, (HourlyWeatherEntity) null)).isFinishing());
    }
}

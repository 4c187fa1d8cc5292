/*
 * Drives the air-quality screen the way a user reaches it. start saves the cities, runs the main
 * screen, taps the AQI chip on the first city page and keeps the intent that starts; show then
 * builds the screen from that intent. Reads of the cached reading go through background, which
 * first lets the air module's executor finish the writes queued on it. held keeps that executor
 * blocked while an action queues more work. tearDown drains the executor, destroys every screen
 * shown, and closes and drops the database so the next test opens a new one.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_air_quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.arch.core.internal.SafeIterableMap;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.air.util.AirUtils;
import app.air.util.AppExecutors;
import app.air.util.PreferenceHelper;
import app.main.cards.AirQualityCardHolder;
import app.main.cards.CityFragment;
import app.network.AirRepository;
import app.resource.ResourceIds;
import app.resource.strings.StringResourceIds;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;
import app.weather.ui.ad.CityAdFragment;
import app.weather.util.UnitFormatter;
import app.widget.airquality.AirQualityView;

import com.fenvaro.air.db.AqiDataBase;
import com.fenvaro.air.db.entity.AirElement;
import com.fenvaro.air.db.entity.LocationFeed;
import com.fenvaro.air.widget.ColumnarView;
import com.fenvaro.air.widget.LevelLineView;
import com.fenvaro.air.widget.ProgressLineBar;
import com.fenvaro.air.widget.SingleBezierView;

import fenvaro.app.weather.weather5.ui.activity.ac_launcher.AppStarter;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import weather.ui.UiHelper;
import yong.tools.life.weather.R;

/** The air-quality screen's jobs, each from the app's start: the main screen's AQI chip opens it. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityActivityTest {
    private MainActivity main;
    private Intent intent;
    /**
     * Every screen show builds, kept so tearDown can pause, stop and destroy each of them.
     */
    private final ArrayList<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppStarter.reset();
        // the gauge choice is read through the preferences of the first context asked
        PreferenceHelper.prefs = null;
    }

    @After
    public void tearDown() throws Exception {
        // Waits for the writes still queued on the executor before the screens and the database
        // are closed.
        background(() -> null);
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        AppStarter.finish();
        // The instance is static; nulling it after the close makes the next test open a new
        // database.
        AqiDataBase.instance.close();
        AqiDataBase.instance = null;
    }

    /** Runs on the air module's single-thread executor, after the writes queued there. */
    private static <T> T background(Callable<T> task) throws Exception {
        CountDownLatch queued = new CountDownLatch(1);
        AppExecutors.getInstance().getSingleThreadExecutor().execute(queued::countDown);
        assertTrue(queued.await(20, TimeUnit.SECONDS));
        // The task runs on a new thread, not on the air executor. Both the wait and the task have
        // a 20-second limit, so a stall fails the test instead of hanging it.
        return Executors.newSingleThreadExecutor().submit(task).get(20, TimeUnit.SECONDS);
    }

    private static LocationFeed cached(int cityId) throws Exception {
        return background(() -> AirRepository.getInstance().getCachedLocation(cityId));
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by the given time and runs what falls due, which the
        // screen's delayed posts need.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int observers(LiveData<?> data) {
        // Counts observers by reading LiveData's private mObservers map, so the refresh test can
        // see whether observers pile up.
        return ((SafeIterableMap<?, ?>) ReflectionHelpers.getField(data, "mObservers")).size();
    }

    private CityFragment firstPage() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Among all the main screen's fragments, only the city page at position 0 is used.
            if (f instanceof CityFragment && ((CityFragment) f).position == 0) return (CityFragment) f;
        }
        throw new AssertionError("no first page");
    }

    /** Saves the cities, starts the app and taps the first page's AQI chip. */
    private int start(String... cities) throws Exception {
        for (String city : cities) AppStarter.addCity(city);
        SettingsStore.completeWizard();
        main = AppStarter.startMain().get();
        UiHelper.lastTapTime = 0;
        // Holder 0 of the first page carries the AQI chip that is tapped.
        firstPage().recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.holder_top_div_air_quality).performClick();
        // A short idle lets the activity start caused by the tap reach the shadow.
        idle(10);
        intent = shadowOf(main).getNextStartedActivity();
        // Returns -1 when the intent carries no city id.
        return intent.getIntExtra("cityId", -1);
    }

    /** The air-quality screen the tap started. */
    private CityAdFragment show() {
        // Each call builds a new activity from the same intent, so a test can open the screen
        // twice.
        ActivityController<AirQualityActivity> screen = Robolectric.buildActivity(AirQualityActivity.class, intent).setup();
        screens.add(screen);
        // The screen's content is this fragment, placed at ac_root_view.
        return (CityAdFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.ac_root_view);
    }

    /**
     * Runs the action while the air module's executor is held, so the screen's two reads of a
     * stale reading both queue before either runs: its cached read's own fetch then stores the
     * fresh reading only after its query has seen the stale one, as on a device, where a fetch
     * takes longer than the screen's start.
     */
    private static <T> T held(Callable<T> action) throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        // Queued before the action runs, this task keeps the executor's thread waiting until
        // release, so work the action queues waits behind it.
        AppExecutors.getInstance().getSingleThreadExecutor().execute(() -> {
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
        });
        try {
            return action.call();
        } finally {
            // Released in finally, so the executor is freed even if the action throws; the
            // 20-second wait also caps a release that never comes.
            release.countDown();
        }
    }

    /** The cached reading was fetched half an hour ago. */
    private static void ageReading(int cityId) throws Exception {
        LocationFeed old = cached(cityId);
        old.setLastUpdateTime(System.currentTimeMillis() - 1800000L);
        background(() -> {
            // Written through background, after the executor's queued writes, so no earlier
            // pending write can overwrite the aged time.
            AirRepository.getInstance().locationStore.getDao().insertFeeds(old);
            return null;
        });
    }

    @Test
    public void firstVisitShowsAqiPollutantsDailySeriesAndStations() throws Exception {
        int id = start("Paris");
        CityAdFragment f = show();
        LinearLayout chips = f.getView().findViewById(ResourceIds.linear_air_feed);
        // The wait needs six pollutant chips, the daily chart shown and at least one map marker.
        waitFor(() -> chips.getChildCount() == 6 && f.dailyView.getVisibility() == View.VISIBLE && !f.mapModel.markers.isEmpty());

        LocationFeed feed = cached(id);
        // The title joins the air-quality string and the city name with " · ".
        assertEquals(f.getString(StringResourceIds.co_air_quality) + " · Paris", f.titleView.getText().toString());
        assertEquals(View.VISIBLE, f.aqiContentView.getVisibility());
        assertEquals(feed.getAqi(), f.arcView.getValue());
        assertEquals(f.getString(AirUtils.getAirLevelResId(feed.getAqi(), 0)), f.aqiTitle.getText().toString());
        assertEquals(f.getString(AirUtils.getAirDetailResId(feed.getAqi())), f.aqiDesc.getText().toString());
        assertEquals(f.getString(StringResourceIds.co_updated_on) + "  " + feed.getTime_s(), f.lastUpdateView.getText().toString());
        // Chip 0 shows PM2.5 with its fraction dropped by the int cast.
        assertEquals((int) feed.getPm25() + "", text(chips.getChildAt(0), ResourceIds.iv_value));
        assertTrue(f.dailyAdapter.getItemCount() >= 3);
        // The map has one marker for each entry of the map bounds data.
        assertEquals(AirRepository.mapBoundsLiveData.getValue().getData().size(), f.mapModel.markers.size());
    }

    @Test
    public void refreshKeepsAFreshReadingAndTheDaysSeriesThenFetchesAStaleOneEvenOffline() throws Exception {
        int id = start("Paris");
        CityAdFragment f = show();
        waitFor(() -> f.dailyView.getVisibility() == View.VISIBLE);
        LocationFeed before = cached(id);
        // The days' series was fetched under a minute ago, which makes it fresh for the refresh
        // below.
        assertTrue(System.currentTimeMillis() - (long) before.getTime_v_daily() < 60000);

        // Captured before the refresh, so the old query's observers can be checked afterward.
        LiveData<?> elements = f.airElementsData;
        int bounds = observers(AirRepository.mapBoundsLiveData);
        f.loadAirData();   // a swipe to refresh
        // the new query's observers replace the old ones
        assertFalse(elements.hasObservers());
        assertEquals(bounds, observers(AirRepository.mapBoundsLiveData));
        // The cached read waits for queued writes, and the idle and sleep leave time for any fetch
        // the refresh started to store. The unchanged times then show that a fresh reading and
        // series are kept.
        cached(id);
        idle(10);
        Thread.sleep(300);
        LocationFeed after = cached(id);
        assertEquals(before.getLastUpdateTime(), after.getLastUpdateTime());
        assertEquals(before.getTime_v_daily(), after.getTime_v_daily(), 0);

        ageReading(id);
        // With no active network, the screen shows its offline toast.
        shadowOf(f.getActivity().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        held(() -> {
            f.loadAirData();
            return null;
        });
        // told offline, yet the reading's own request goes out and renews it
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && cached(id).getLastUpdateTime() > before.getLastUpdateTime());
        assertEquals(f.getString(StringResourceIds.fenvaro_no_network), ShadowToast.getTextOfLatestToast());
        // The content stays shown after the offline toast.
        assertEquals(View.VISIBLE, f.aqiContentView.getVisibility());
    }

    @Test
    public void pollutantChipAndDailyChartTabsOpenTheirDialogs() throws Exception {
        start("Paris");
        CityAdFragment f = show();
        LinearLayout chips = f.getView().findViewById(ResourceIds.linear_air_feed);
        waitFor(() -> chips.getChildCount() == 6 && f.dailyView.getVisibility() == View.VISIBLE);

        // Chip 1 is PM10; its level dialog names the level for type 1, and its level line has type
        // 1.
        chips.getChildAt(1).performClick();
        Dialog level = ShadowDialog.getLatestDialog();
        int pm10 = (int) f.locationFeed.getPm10();
        assertEquals(f.getString(AirUtils.getAirLevelResId(pm10, 1)), text(level.getWindow().getDecorView(), ResourceIds.tv_desc));
        assertEquals(1, ((LevelLineView) level.findViewById(ResourceIds.level_line_view)).getType());
        level.dismiss();

        RecyclerView daily = f.getView().findViewById(ResourceIds.recycler_daily);
        // The tabs are visited in the order 1, 2, 3 and then 0, ending back on the first tab;
        // itemDataMap keys each tab's series at tab + 1.
        for (int tab : new int[]{1, 2, 3, 0}) {
            f.tabLayout.getTabAt(tab).select();
            idle(100);
            AirElement day = f.dailyAdapter.itemDataMap.get(tab + 1).getData().get(0);
            View item = daily.getChildAt(0);
            // Max, min and average are compared as int-truncated values.
            assertEquals((int) day.getMax(), ((ColumnarView) item.findViewById(ResourceIds.columnar_max_view)).getValue());
            assertEquals((int) day.getMin(), ((ColumnarView) item.findViewById(ResourceIds.columnar_min_view)).getValue());
            SingleBezierView line = item.findViewById(ResourceIds.item_bezier);
            assertEquals(View.VISIBLE, line.getVisibility());
            assertEquals((int) day.getAvg(), line.getItemData());
            // The tips icon shows only on tab 3, the UV index tab.
            assertEquals(tab == 3 ? View.VISIBLE : View.GONE, f.tipsIcon.getVisibility());
            item.performClick();
            Dialog detail = ShadowDialog.getLatestDialog();
            assertEquals((int) day.getAvg() + "", text(detail.getWindow().getDecorView(), ResourceIds.tv_avg_value));
            if (tab == 3) {
                // the UV index's day is named by its UV level
                assertEquals(f.getString(UnitFormatter.getUvLevelRes((int) day.getAvg())), text(detail.getWindow().getDecorView(), ResourceIds.tv_desc));
            }
            detail.dismiss();
        }

        f.tabLayout.getTabAt(3).select();
        // On the UV tab the tips icon opens a dialog of UV ranges, found here by the
        // air_uv_range_ex text.
        f.tipsIcon.performClick();
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, f.getString(R.string.air_uv_range_ex), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(found.isEmpty());
    }

    @Test
    public void aLongPressSwitchesArcAndPieAndTheChoiceIsKept() throws Exception {
        start("Paris");
        CityAdFragment f = show();
        // The pie chart shows first, and a long press swaps it for the arc.
        assertEquals(View.VISIBLE, f.pieChart.getVisibility());
        f.pieChart.performLongClick();
        assertEquals(View.VISIBLE, f.arcView.getVisibility());
        assertEquals(View.GONE, f.pieChart.getVisibility());

        // The second screen opens on the arc, so the choice outlives the screen that made it.
        CityAdFragment again = show();
        assertEquals(View.VISIBLE, again.arcView.getVisibility());
        assertEquals(View.GONE, again.pieChart.getVisibility());
        again.arcView.performLongClick();
        assertEquals(View.VISIBLE, again.pieChart.getVisibility());
    }

    @Test
    public void citiesListShowsEachCitysAqiBackClosesItThenTheWebButtonShowsTheCitysPage() throws Exception {
        int id = start("Paris", "Tokyo");
        // Only the first city's reading is aged, so it is the one fetched anew when the screen
        // opens under held.
        ageReading(id);
        CityAdFragment f = held(this::show);
        // a reading fetched now brings the page of its area, and the web button after 400 ms
        waitFor(() -> shadowOf(f.webView).getLastLoadDataWithBaseURL() != null);
        // 500 ms covers the delay before the web button shows.
        idle(500);
        assertEquals(View.VISIBLE, f.webButton.getVisibility());

        // The cities list hides the web button and replaces the title with the cities string.
        f.citiesButton.performClick();
        assertEquals(View.GONE, f.webButton.getVisibility());
        assertEquals(f.getString(StringResourceIds.co_cities), f.titleView.getText().toString());
        for (int i = 0; i < 2; i++) {
            int row = i;
            // Each row's bar must reach that city's cached AQI; idling inside the wait lets the
            // list's updates run between checks.
            int aqi = cached(LocationRepository.locations.get(i).getLocation().getCityEntityId()).getAqi();
            waitFor(() -> {
                idle(500);
                View item = f.citiesRecycler.getChildAt(row);
                return item != null && ((ProgressLineBar) item.findViewById(ResourceIds.view_aqi_value)).getProgress() == aqi;
            });
            assertEquals(f.getString(AirUtils.getAirLevelResId(aqi, 0)), text(f.citiesRecycler.getChildAt(i), ResourceIds.tv_aqi_title));
        }

        // The first back press closes the cities list and brings the web button back, without
        // finishing the activity.
        f.getView().findViewById(ResourceIds.btn_back).performClick();
        assertEquals(View.GONE, f.citiesRecycler.getVisibility());
        assertEquals(View.VISIBLE, f.webButton.getVisibility());
        assertFalse(f.getActivity().isFinishing());

        f.webButton.performClick();
        assertTrue(f.dialog.isShowing());
        String page = shadowOf(f.webView).getLastLoadDataWithBaseURL().data;
        String area = cached(id).getUrlAreaString();
        // The page must carry the reading's area as its title and the app's language code in its
        // lang attribute.
        assertTrue(page, page.contains("<title>" + area + "</title>") && page.contains("lang=\"" + AirUtils.getLanguageCode() + "\"") && !page.contains("KUXUN"));
        f.dialog.dismiss();

        // With the list closed, back now finishes the screen.
        f.getView().findViewById(ResourceIds.btn_back).performClick();
        assertTrue(f.getActivity().isFinishing());
    }

    @Test
    public void theWeatherFetchCachesTheFeedTheAirCardShowsItAndDeletingTheCityClearsIt() throws Exception {
        int id = start("Paris");
        // The weather fetch itself fills the city's LocationFeed, and the air cache holds the same
        // AQI.
        WeatherUpdater paris = LocationRepository.findLocationById(id);
        LocationFeed feed = paris.getLocationFeed();
        assertEquals(id, feed.getCityId());
        assertEquals(feed.getAqi(), cached(id).getAqi());

        CityFragment page = firstPage();
        // The air card's position is found by its view type value 4 in the page's visible types,
        // then scrolled to so that its holder is bound.
        int position = page.adapter.visibleTypes.indexOf(4);
        page.recyclerView.scrollToPosition(position);
        idle(100);
        AirQualityView card = ((AirQualityCardHolder) page.recyclerView.findViewHolderForAdapterPosition(position)).airQualityChart;
        assertEquals(feed.getAqi() + "", card.aqiText.getText().toString());
        // A value at or below zero shows "--"; any other value shows its int-truncated number.
        assertEquals(feed.getPm25() <= 0 ? "--" : (int) feed.getPm25() + "", card.pm25Text.getText().toString());
        assertEquals(feed.getO3() <= 0 ? "--" : (int) feed.getO3() + "", card.o3Text.getText().toString());

        // the screen has stored the days' series; the city's removal takes the reading and the days
        CityAdFragment f = show();
        waitFor(() -> f.dailyView.getVisibility() == View.VISIBLE);
        // Removing the city on the main thread must hide the daily chart and delete the cached
        // reading, which cached then reads as null.
        LocationRepository.removeLocationOnMain(id);
        waitFor(() -> f.dailyView.getVisibility() == View.GONE && cached(id) == null);
    }
}

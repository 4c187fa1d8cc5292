package fenvaro.app.weather.weather5.ui.activity.ac_air_quality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.air.util.AirUtils;
import app.air.util.AppExecutors;
import app.network.AirRepository;
import app.network.RetrofitClient;
import app.resource.ResourceIds;
import app.resource.strings.StringResourceIds;
import app.weather.model.CityEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.weather.ui.ad.CityAdFragment;

import com.fenvaro.air.db.AqiDataBase;
import com.fenvaro.air.db.entity.AirElement;
import com.fenvaro.air.db.entity.LocationFeed;
import com.fenvaro.air.widget.ColumnarView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import standin.AirQualityServer;
import yong.tools.life.weather.R;

/** The air-quality screen of a saved city, fed by the stand-in service through the Room cache. */
@RunWith(RobolectricTestRunner.class)
public class AirQualityActivityTest {
    private AirQualityServer server;

    @Before
    public void setUp() throws Exception {
        server = AirQualityServer.start();
        RetrofitClient.setBaseUrl(server.baseUrl());
        // as WeatherApp.init does
        AirRepository.setApplication(RuntimeEnvironment.getApplication());
        AirRepository.instance = null;
        LocationRepository.locations.clear();
        LocationRepository.locations.add(city(11, "Beijing", 39.93, 116.39));
        LocationRepository.locations.add(city(12, "Paris", 48.86, 2.33));
    }

    @After
    public void tearDown() throws Exception {
        background(() -> null);
        server.stop();
        LocationRepository.locations.clear();
        AqiDataBase.instance.close();
        AqiDataBase.instance = null;
        RetrofitClient.setBaseUrl(RetrofitClient.DEFAULT_BASE_URL);
    }

    private static WeatherUpdater city(int id, String name, double lat, double lon) {
        CityEntity entity = new CityEntity();
        entity.setCityEntityId(id);
        entity.setCityNameOrigin(name);
        entity.setLat(lat);
        entity.setLon(lon);
        return new WeatherUpdater(entity, false);
    }

    /** Runs on the air module's single-thread executor, after the writes queued there. */
    private static <T> T background(Callable<T> task) throws Exception {
        CountDownLatch queued = new CountDownLatch(1);
        AppExecutors.getInstance().getSingleThreadExecutor().execute(queued::countDown);
        assertTrue(queued.await(20, TimeUnit.SECONDS));
        return Executors.newSingleThreadExecutor().submit(task).get(20, TimeUnit.SECONDS);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long until = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static CityAdFragment open(int cityId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirQualityActivity.class).putExtra("cityId", cityId);
        AirQualityActivity activity = Robolectric.buildActivity(AirQualityActivity.class, intent).setup().get();
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.ac_root_view) != null);
        return (CityAdFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ac_root_view);
    }

    private static long dailyFetchedAt(int cityId) throws Exception {
        LocationFeed feed = background(() -> AirRepository.getInstance().getCachedLocation(cityId));
        return feed == null ? 0 : (long) feed.getTime_v_daily();
    }

    @Test
    public void firstVisitShowsAqiPollutantsDailySeriesStationsAndOtherCities() throws Exception {
        CityAdFragment f = open(11);
        LinearLayout chips = f.getView().findViewById(ResourceIds.linear_air_feed);
        await(() -> chips.getChildCount() == 6 && f.dailyView.getVisibility() == View.VISIBLE && !f.mapModel.markers.isEmpty());

        LocationFeed feed = background(() -> AirRepository.getInstance().getCachedLocation(11));
        assertEquals(f.getString(StringResourceIds.co_air_quality) + " · Beijing", f.titleView.getText().toString());
        assertEquals(View.VISIBLE, f.aqiContentView.getVisibility());
        assertEquals(feed.getAqi(), f.arcView.getValue());
        assertEquals(f.getString(AirUtils.getAirLevelResId(feed.getAqi(), 0)), f.aqiTitle.getText().toString());
        assertTrue(f.dailyAdapter.getItemCount() >= 3);
        assertEquals(AirRepository.mapBoundsLiveData.getValue().getData().size(), f.mapModel.markers.size());

        chips.getChildAt(0).performClick();
        TextView level = ShadowDialog.getLatestDialog().findViewById(ResourceIds.tv_desc);
        assertEquals(f.getString(AirUtils.getAirLevelResId((int) feed.getPm25(), 0)), level.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        f.tabLayout.getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView daily = f.getView().findViewById(ResourceIds.recycler_daily);
        ColumnarView firstMax = daily.getChildAt(0).findViewById(ResourceIds.columnar_max_view);
        assertEquals((int) f.dailyAdapter.itemDataMap.get(AirElement.TYPE_UVI).getData().get(0).getMax(), firstMax.getValue());
        assertEquals(View.VISIBLE, f.tipsIcon.getVisibility());

        f.getView().findViewById(ResourceIds.btn_cities).performClick();
        assertEquals(View.VISIBLE, f.citiesRecycler.getVisibility());
        assertEquals(2, f.citiesRecycler.getAdapter().getItemCount());
        assertEquals(f.getString(StringResourceIds.co_cities), f.titleView.getText().toString());
        f.getView().findViewById(ResourceIds.btn_back).performClick();
        assertEquals(View.GONE, f.citiesRecycler.getVisibility());
    }

    @Test
    public void aFreshReadingComesFromTheCacheAndTheDailySeriesIsFetchedOncePerDay() throws Exception {
        // the weather refresh has cached the reading a moment ago; the daily series never came
        background(() -> AirRepository.getInstance().getLocation(11, "Beijing", 39.93, 116.39));
        assertEquals(1, server.requestCount());

        CityAdFragment f = open(11);
        await(() -> f.dailyView.getVisibility() == View.VISIBLE && !f.mapModel.markers.isEmpty());
        // the stations and the daily series; no new reading
        assertEquals(3, server.requestCount());
        assertTrue(System.currentTimeMillis() - dailyFetchedAt(11) < 60000);

        f.loadAirData();   // a swipe to refresh
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        background(() -> null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, server.requestCount());
        assertEquals(View.VISIBLE, f.aqiContentView.getVisibility());
    }
}

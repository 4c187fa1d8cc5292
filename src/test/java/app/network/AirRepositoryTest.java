/*
 * Runs AirRepository against a local AirQualityServer and a Room database. It checks that a
 * fetched feed is cached, served again without a request until it is 20 minutes old, and kept when
 * the service fails after retries. Setup points RetrofitClient at the server before a fresh
 * repository singleton is built. Teardown waits for queued writes, then closes the database and
 * restores the default URL. DAO calls and repository reads run off the main thread through
 * background.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import app.air.util.AppExecutors;

import com.fenvaro.air.db.AqiDataBase;
import com.fenvaro.air.db.entity.LocationFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import standin.AirQualityServer;

/** The air data service the rest of the app uses: a Room cache of 20 min in front of the feed. */
@RunWith(RobolectricTestRunner.class)
public class AirRepositoryTest {
    private AirQualityServer server;
    private AirRepository repository;

    @Before
    public void setUp() throws Exception {
        server = AirQualityServer.start();
        // The URL is set before the singleton is reset and rebuilt; the failing test repeats this
        // order.
        RetrofitClient.setBaseUrl(server.baseUrl());
        AirRepository.setApplication(RuntimeEnvironment.getApplication());
        AirRepository.instance = null;
        repository = AirRepository.getInstance();
    }

    @After
    public void tearDown() throws Exception {
        // Queued writes finish before the server stops and the database closes under them.
        drain();
        server.stop();
        AqiDataBase.instance.close();
        // The singleton is cleared so the next test opens a new database.
        AqiDataBase.instance = null;
        RetrofitClient.setBaseUrl(RetrofitClient.DEFAULT_BASE_URL);
    }

    /** The DAOs refuse the main thread, as the app's callers are all background ones. */
    private static <T> T background(Callable<T> task) throws Exception {
        // Bounded at 20 s; a failure inside the task comes back from get as an ExecutionException.
        return Executors.newSingleThreadExecutor().submit(task).get(20, TimeUnit.SECONDS);
    }

    /** Waits for the writes the repository queued on its single-thread executor. */
    private static void drain() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        // The executor runs one task at a time, in order, so this task runs only after every task
        // queued before it.
        AppExecutors.getInstance().getSingleThreadExecutor().execute(done::countDown);
        assertTrue(done.await(20, TimeUnit.SECONDS));
    }

    @Test
    public void getLocationFetchesThenServesTheCacheUntilItIsStale() throws Exception {
        LocationFeed feed = background(() -> repository.getLocation(7, "Beijing", 39.93, 116.39));
        assertNotNull(feed);
        assertEquals(7, feed.getCityId());
        assertEquals("Beijing", feed.getName());
        assertEquals("GMT+08:00", feed.getTz());
        // Matches each coordinate times ten, rounded: 399.3 becomes 399 and 1163.9 becomes 1164.
        assertEquals("station/399/1164", feed.getUrlAreaString());
        assertEquals(1, server.requestCount());
        // The cache row is written on the executor, so that write is awaited before the next read.
        drain();

        LocationFeed cached = background(() -> repository.getLocation(7, "Beijing", 39.93, 116.39));
        assertEquals(feed.getAqi(), cached.getAqi());
        assertEquals(feed.getPm25(), cached.getPm25(), 0);
        // Still one request: the second read came from the cache.
        assertEquals(1, server.requestCount());

        // 1200000 ms is 20 minutes, so this row is exactly at the age limit and counts as stale.
        cached.setLastUpdateTime(System.currentTimeMillis() - 1200000L);
        background(() -> {
            repository.locationStore.getDao().insertFeeds(cached);
            return null;
        });
        background(() -> repository.getLocation(7, "Beijing", 39.93, 116.39));
        assertEquals(2, server.requestCount());
    }

    @Test
    public void aFailingServiceIsRetriedThenTheStaleRowIsKept() throws Exception {
        LocationFeed feed = background(() -> repository.getLocation(3, "Paris", 48.86, 2.33));
        drain();
        // An update time of 1000 ms after the epoch makes the row stale against any current clock.
        feed.setLastUpdateTime(1000L);
        background(() -> {
            repository.locationStore.getDao().insertFeeds(feed);
            return null;
        });
        // every path under this base answers 404: the retry interceptor sends the request 4 times
        RetrofitClient.setBaseUrl(server.baseUrl() + "gone/");
        // Rebuilt so the repository uses the failing base URL.
        AirRepository.instance = null;
        AirRepository failing = AirRepository.getInstance();
        LocationFeed kept = background(() -> failing.getLocation(3, "Paris", 48.86, 2.33));
        // One request from the first fetch plus four tries of the failing one.
        assertEquals(1 + 4, server.requestCount());
        // The stale row comes back unchanged, not null.
        assertEquals(1000L, kept.getLastUpdateTime());
        assertEquals(feed.getAqi(), kept.getAqi());
    }
}

/*
 * Keeps each city's air-quality feed in a local store and refreshes it from the network when the
 * stored copy is missing or older than 20 minutes. queryLocationInBackground reads the store on a
 * single-thread executor and hands the cached row to the listener on the main thread. When that
 * row is stale, fetchLocationAsync re-requests it on the network executor and reports back through
 * the listener. getLocation does the same read-then-refresh synchronously on the calling thread.
 * Stores and the API client are created lazily from the static application field, and map bounds
 * are published through one shared static LiveData.
 */
package app.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.air.network.CityFeedClient;
import app.air.repository.AirElementRepository;
import app.air.repository.LocationFeedRepository;
import app.air.feed.listener.LocationFeedListener;
import app.air.util.AppExecutors;
import app.resource.AppHolder;

import com.fenvaro.air.bean.CityFeed;
import com.fenvaro.air.bean.MapBounds;
import com.fenvaro.air.db.entity.AirElement;
import com.fenvaro.air.db.entity.LocationFeed;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirRepository {

    public static Application application;

    /**
     * Must run before any method that builds a LocationFeedRepository or AirElementRepository,
     * because those are constructed from this field; it also copies the value into AppHolder.
     */
    public static void setApplication(Application application) {
        AirRepository.application = application;
        AppHolder.application = application;
    }

    public static AirRepository instance;
    /**
     * Each of these is created on first use by whichever method needs it, then reused by every
     * later call on this instance.
     */
    public LocationFeedRepository locationStore;
    public AirElementRepository airElementStore;
    public CityFeedClient apiService;

    /**
     * Static, so every instance shares one stream; fetchMapBounds writes it from a worker thread
     * with postValue, and getMapBoundsLiveData returns this same object.
     */
    public static final MutableLiveData<MapBounds> mapBoundsLiveData = new MutableLiveData<>();

    public static Application getAppContext() {
        return application;
    }

    /**
     * Creates the shared instance on first call; its store and client fields are filled later, on
     * demand.
     */
    public static AirRepository getInstance() {
        if (instance == null) {
            instance = new AirRepository();
        }
        return instance;
    }

    /**
     * 获取数据库实体类对象
     *
     * @param cityId      城市id
     * @param cityName    城市名字
     * @param latitude    纬度
     * @param longitude   经度
     * @param listener    结果监听
     */
    private void queryLocation(int cityId, LocationFeedListener listener, String cityName, double latitude, double longitude) {
        if (locationStore == null) {
            locationStore = new LocationFeedRepository(application);
        }

        // Returns without calling the listener when the store has no DAO, so in that case the
        // listener never hears back.
        if (locationStore == null || locationStore.getDao() == null) {
            return;
        }
        // Blocking database read, which is allowed here because queryLocationInBackground runs
        // this method off the main thread; the row is null when the city was never stored.
        final LocationFeed feedResult = locationStore.getDao().getFeedByCityId(cityId);
        // 缓存有效期 20 分钟
        boolean isUpToDateResult = isFresh(feedResult, 1200000L);

        // The listener is invoked through the main looper, so it can touch the UI even though the
        // read ran on a worker thread.
        Handler mainThreadHandler = new Handler(Looper.getMainLooper());
        Runnable updateUiRunnable = () -> notifyCallback(listener, feedResult, isUpToDateResult, cityId, cityName, latitude, longitude);
        mainThreadHandler.post(updateUiRunnable);
    }

    /**
     * 回调主界面数据
     *
     * @param listener     结果监听
     * @param feedResult   返回的实体类
     * @param isUpToDate   是否有效
     * @param cityId       城市id
     * @param cityName     城市名字
     * @param latitude     纬度
     * @param longitude    经度
     */
    private void notifyCallback(LocationFeedListener listener, LocationFeed feedResult, boolean isUpToDate, int cityId, String cityName, double latitude, double longitude) {
        // The listener always gets the cached row first, possibly null; only when that row is
        // stale or missing is a network refresh started, and its result arrives in a second
        // callback.
        listener.onFeedAdded(feedResult);
        if (!isUpToDate) {
            fetchLocationAsync(feedResult, cityId, cityName, latitude, longitude, listener);
        }
    }

    /**
     * 保存数据
     */
    private void saveCityFeed(Call<CityFeed> call, int cityId, String cityName) {
        try {
            if (locationStore == null) {
                locationStore = new LocationFeedRepository(application);
            }
            if (airElementStore == null) {
                airElementStore = new AirElementRepository(application);
            }

            // Blocking call; fetchCityFeed schedules this method on the network executor.
            Response<CityFeed> response = call.execute();

            if (response != null && response.isSuccessful()) {
                CityFeed cityFeed = response.body();
                // When create returns null, nothing is deleted or saved and the stored data stays
                // as it was.
                LocationFeed feed = LocationFeed.create(cityFeed);
                if (feed != null) {
                    feed.setCityId(cityId);
                    feed.setName(cityName);
                    feed.setLastUpdateTime(System.currentTimeMillis());
                    feed.setTime_v_daily(System.currentTimeMillis());
                    // The city's old elements are deleted before the new list is queued for
                    // saving, so its list is replaced rather than appended to.
                    airElementStore.deleteCityElements(cityId);
                    List<AirElement> elements = AirElement.createData(feed, cityFeed);
                    airElementStore.saveElementsAsync(elements);
                    locationStore.updateFeedsAsync(feed);
                }
            }
        } catch (IOException e) {
            // The IOException is only printed; fetchCityFeed has no listener, so the caller is not
            // told.
            e.printStackTrace();
        } finally {
            // 执行完毕后，将call取消
            call.cancel();
        }
    }

    /**
     * 请求位置数据
     */
    private void fetchLocation(Call<CityFeed> call, int cityId, String cityName, LocationFeedListener listener, LocationFeed feedResult) {
        try {
            if (locationStore == null) {
                locationStore = new LocationFeedRepository(application);
            }
            // 请求数据并更新缓存
            Response<CityFeed> response = call.execute();
            if (response != null) {
                if (response.isSuccessful()) {
                    LocationFeed feed = LocationFeed.create(response.body());
                    if (feed != null) {
                        feed.setCityId(cityId);
                        feed.setName(cityName);
                        feed.setLastUpdateTime(System.currentTimeMillis());
                        // The fresh feed, stamped with the current time, is queued for the store
                        // so the next lookup within 20 minutes counts as fresh.
                        locationStore.insertFeedsAsync(feed);
                    }
                    // On success the new feed goes to onFeedRemoved; it is null when create
                    // returned null, and in that case nothing was stored.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable r = () ->
                            listener.onFeedRemoved(feed);
                    mainHandler.post(r);
                } else {
                    // On an unsuccessful response the cached row is delivered again through
                    // onFeedAdded, so the listener receives onFeedAdded twice for the same row.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    Runnable r = () ->
                            listener.onFeedAdded(feedResult);
                    mainHandler.post(r);
                }
            }

        } catch (IOException e) {
            // On an IOException the listener gets no second callback.
            e.printStackTrace();
        } finally {
            // 执行完毕后，将call取消
            call.cancel();
        }
    }

    /**
     * 检查数据是否仍在有效期内
     */
    public static boolean isFresh(LocationFeed feed, long timeThreshold) {
        // A null feed counts as stale, which makes callers fetch from the network.
        if (feed == null) return false;
        // Example with a threshold of 1200000 ms (20 minutes): a row updated 19 minutes ago gives
        // 1140000, which is below the threshold, so it is fresh. A lastUpdateTime in the future
        // gives a negative difference and also counts as fresh.
        return System.currentTimeMillis() - feed.getLastUpdateTime() < timeThreshold;
    }
    /**
     * 同步方法
     */
    public LocationFeed requestLocationFeed(LocationFeed feedResult, int cityId, String cityName, double latitude, double longitude) {
        if (apiService == null) {
            apiService = new CityFeedClient();
        }
        Call<CityFeed> call = apiService.getCityFeedByLatLng(latitude, longitude);
        try {
            // Blocking network call on the caller's thread; Android rejects network access on the
            // main thread, so callers of this method and of getLocation must be on a worker.
            Response<CityFeed> response = call.execute();
            if (locationStore == null) {
                locationStore = new LocationFeedRepository(application);
            }
            if (response != null) {
                if (response.isSuccessful()) {
                    LocationFeed feed = LocationFeed.create(response.body());
                    if (feed != null) {
                        feed.setCityId(cityId);
                        feed.setName(cityName);
                        feed.setLastUpdateTime(System.currentTimeMillis());
                        locationStore.insertFeedsAsync(feed);
                        // Only this path returns a feed; the caller gets the newly stamped object.
                        return feed;
                    } else {
                        // When the response cannot be turned into a feed, the row that was passed
                        // in is written back unchanged; that row may be null when getLocation
                        // found none.
                        locationStore.insertFeedsAsync(feedResult);
                    }
                } else {
                    locationStore.insertFeedsAsync(feedResult);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 执行完毕后，将call取消
            call.cancel();
        }
        // Reached on an unsuccessful response, an unparsable body or an IOException; getLocation
        // then keeps its cached row.
        return null;
    }

    /**
     * 异步方法
     */
    public void fetchLocationAsync(LocationFeed feedResult, int cityId, String cityName, double latitude, double longitude, LocationFeedListener listener) {
        if (apiService == null) {
            apiService = new CityFeedClient();
        }
        // The call is built on the caller's thread and executed on the network executor by
        // fetchLocation.
        Call<CityFeed> call = apiService.getCityFeedByLatLng(latitude, longitude);
        Runnable fetchRunnable = () -> fetchLocation(call, cityId, cityName, listener, feedResult);
        AppExecutors.getInstance().getNetworkExecutor().execute(fetchRunnable);
    }

    public void requestLocationAsync(int cityId, String cityName, double latitude, double longitude) {
        if (apiService == null) {
            apiService = new CityFeedClient();
        }
        Call<CityFeed> call = apiService.getCityFeedByLatLng(latitude, longitude);
        // Retrofit runs this call on its own threads; no listener is involved, so the result
        // becomes visible only through the store.
        call.enqueue(new Callback<CityFeed>() {
            @Override
            public void onResponse(Call<CityFeed> call, Response<CityFeed> response) {
                if (locationStore == null) {
                    locationStore = new LocationFeedRepository(application);
                }
                if (response != null) {
                    if (response.isSuccessful()) {
                        LocationFeed feed = LocationFeed.create(response.body());
                        if (feed != null) {
                            feed.setCityId(cityId);
                            feed.setName(cityName);
                            feed.setLastUpdateTime(System.currentTimeMillis());
                            locationStore.insertFeedsAsync(feed);
                        }
                    }
                }
                // 执行完毕后，将call取消
                call.cancel();
            }

            @Override
            public void onFailure(Call<CityFeed> call, Throwable t) {
                // 执行完毕后，将call取消
                call.cancel();
            }
        });
    }

    /**
     * Only stores that already exist are cleared; if neither has been created yet, nothing
     * happens.
     */
    public void clearCache(int cityId) {
        if (locationStore != null) {
            locationStore.deleteByIdAsync(cityId);
        }
        if (airElementStore != null) {
            airElementStore.deleteCityElements(cityId);
        }
    }

    /**
     * Returns the store's LiveData, so observers see rows saved later, for example by
     * saveCityFeed.
     */
    public LiveData<List<AirElement>> getAirElements(int cityId) {
        if (airElementStore == null) {
            airElementStore = new AirElementRepository(application);
        }
        return airElementStore.getRecentElements(cityId);
    }

    public void queryLocationInBackground(int cityId, String cityName, double latitude, double longitude, LocationFeedListener listener) {
        Runnable r = () -> queryLocation(cityId, listener, cityName, latitude, longitude);
        // This is the same single-thread executor that fetchMapBounds uses, so lookups queue in
        // order behind any pending map-bounds request, whose network time delays them.
        AppExecutors.getInstance().getSingleThreadExecutor().execute(r);
    }

    /**
     * Blocks on the database and, when the row is stale, on the network. It returns the refreshed
     * feed when the fetch succeeds and the cached row otherwise, or null when there is no DAO or
     * when there is neither a row nor a successful fetch.
     */
    public LocationFeed getLocation(int cityId, String cityName, double latitude, double longitude) {
        if (locationStore == null) {
            locationStore = new LocationFeedRepository(application);
        }

        if (locationStore == null || locationStore.getDao() == null) {
            return null;
        }
        LocationFeed feedResult = locationStore.getDao().getFeedByCityId(cityId);
        if (!AirRepository.isFresh(feedResult, 1200000L)) {
            LocationFeed requested = requestLocationFeed(feedResult, cityId, cityName, latitude, longitude);
            if (requested != null) {
                feedResult = requested;
            }
        }
        return feedResult;
    }

    public LocationFeed getCachedLocation(int cityId) {
        if (locationStore == null) {
            locationStore = new LocationFeedRepository(application);
        }

        if (locationStore == null || locationStore.getDao() == null) {
            return null;
        }
        // No freshness check: the row is returned however old it is.
        return locationStore.getDao().getFeedByCityId(cityId);
    }

    public MutableLiveData<MapBounds> getMapBoundsLiveData() {
        return mapBoundsLiveData;
    }


    public void fetchMapBounds(String url) {
        // An empty or null URL returns at once and posts nothing, so observers keep the previous
        // value.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        if (apiService == null) {
            apiService = new CityFeedClient();
        }
        final Call<MapBounds> call = apiService.getMapBounds(url);
        Runnable r = () -> {
            try {
                Response<MapBounds> response = call.execute();
                if (response != null) {
                    // An unsuccessful response posts nothing; null is posted only when the
                    // response object is null, and an IOException posts nothing.
                    if (response.isSuccessful()) {
                        mapBoundsLiveData.postValue(response.body());
                    }
                } else {
                    mapBoundsLiveData.postValue(null);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // 执行完毕后，将call取消
                call.cancel();
            }
        };
        AppExecutors.getInstance().getSingleThreadExecutor().execute(r);
    }

    public void fetchCityFeed(int cityId, String cityName, String url) {
        if (apiService == null) {
            apiService = new CityFeedClient();
        }

        // The full URL is passed through, and saveCityFeed runs on the network executor; results
        // reach the UI only through the stores, for example getAirElements.
        final Call<CityFeed> call = apiService.getCityFeed(url);
        Runnable r = () -> saveCityFeed(call, cityId, cityName);
        AppExecutors.getInstance().getNetworkExecutor().execute(r);
    }
}

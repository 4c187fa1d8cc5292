/*
 * Holds the weather data of one city and refreshes it in the background, reporting progress
 * through a LiveData status and notifying process-wide listeners on the main thread. requestUpdate
 * runs updateTask on WeatherApp.executor. That task reloads the cached location feed when
 * AirRepository reports it as not fresh. It loads stored weather from the database when local data
 * is missing, empty or more than 4 hours old. It fetches from WeatherRepository only when the data
 * is still out of date after that, and a successful fetch replaces the data, notifies listeners
 * and schedules a database write. updateTask and locationRefreshTask share one monitor, and the
 * data fields are guarded by this object's lock through synchronized accessors.
 */
package app.weather.support;

import androidx.lifecycle.MutableLiveData;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import app.network.AirRepository;
import app.resource.strings.WeatherApp;
import app.resource.strings.WeatherApp.AppReporter;
import app.weather.data.WeatherRepository;
import app.database.DatabaseDao;
import app.database.WeatherDatabaseHelper;
import app.weather.model.CityEntity;
import app.weather.model.CurrentWeatherEntity;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.util.DateFormatUtil;

import com.fenvaro.air.db.entity.LocationFeed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.locks.ReentrantLock;

public class WeatherUpdater {
    public final CityEntity location;
    public LocationFeed locationFeed;
    public CurrentWeatherEntity currentWeather;
    public ArrayList<DailyWeatherEntity> dailyForecasts;
    public ArrayList<HourlyWeatherEntity> hourlyForecasts;
    /**
     * Shared by every instance. Weak references let listeners be collected without being removed,
     * and cleared entries are pruned in notifyListeners. All access is guarded by synchronized
     * (listeners).
     */
    public static final HashSet<WeakReference<UpdateListener>> listeners = new HashSet<>();
    /**
     * Status codes are 0 at rest, 1 while updating, 2 after a successful fetch, 3 on fetch failure
     * or an exception, and 4 when stored data was current; each run returns it to 0 2.5 seconds
     * later.
     */
    public final MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();
    /**
     * Lets only one updateTask run at a time; tryLock makes an overlapping request return at once
     * instead of queueing.
     */
    public final ReentrantLock updateLock = new ReentrantLock();
    public final Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            // Returning before the try means the finally block never unlocks a lock this thread
            // does not hold.
            if (!updateLock.tryLock()) {
                return;
            }
            // Serializes with locationRefreshTask, so the two never read the database into this
            // object at the same time.
            synchronized (locationRefreshTask) {
                try {
                    //status mainThread
                    mainHandler.removeCallbacks(statusIdleTask);
                    statusLiveData.postValue(1);

                    // The cached feed is reloaded only when the current one is not fresh within
                    // the given window.
                    if(!AirRepository.isFresh(locationFeed, 600000)) {
                        //本地刷新
                        LocationFeed newLocs = AirRepository.getInstance().getCachedLocation(location.getCityEntityId());
                        setLocationFeed(newLocs);
                    }

                    //数据库加载
                    if (computeUpdateNeeded()) {
                        // The database is read only when in-memory data is missing, empty or out
                        // of date; the check is repeated afterwards to see whether that read was
                        // enough.
                        DatabaseDao.readWeatherDataIntoWeatherEntity(WeatherUpdater.this);
                    }

                    // 如果数据即为更新，则直接通知
                    if (!computeUpdateNeeded()) {
                        // statusProcessThread
                        try {
                            // Waits 2 seconds before posting status 4, so status 1 stays set for
                            // at least that long.
                            Thread.sleep(2000);
                        } catch (InterruptedException ignored) {
                        }
                        // statusMainThread
                        statusLiveData.postValue(4);
                        // statusMainThread
                        notifyListeners();
                    } else {
                        LocationResult2 res = null;
                        // A null result leads to status 3 and leaves the current data untouched.
                        res = WeatherRepository.fetchWeatherBundle(location);

                        if (res != null) {
                            AppReporter.logEvent("DataUpdate", "DataUpdate_wwo", "weather_all");
                            applyWeatherData(res);
                            // statusMainThread
                            statusLiveData.postValue(2);
                            // statusMainThread
                            notifyListeners();
                            // Once the in-memory data is replaced, it is written back through
                            // DatabaseDao on the database thread.
                            WeatherDatabaseHelper.runOnDatabaseThread(widgetUpdateTask);

                        } else {
                            // statusMainThread
                            statusLiveData.postValue(3);
                        }
                    }
                } catch (Throwable e) {
                    // statusMainThread
                    statusLiveData.postValue(3);
                    // In debug builds the exception is rethrown after status 3 is posted; the
                    // finally block still unlocks and schedules the reset.
                    if (WeatherApp.isDebug) {
                        throw e;
                    }
                    AppReporter.reportCrash(e);
                } finally {
                    updateLock.unlock();
                    // Every run, successful or not, returns the status to 0 2.5 seconds later,
                    // unless another run cancels the reset first.
                    mainHandler.postDelayed(statusIdleTask, 2500);
                }
            }
        }
    };
    public final Runnable locationRefreshTask = new Runnable() {
        @Override
        public void run() {
            synchronized (locationRefreshTask) {
                // Loads stored weather and the cached feed without any network call.
                DatabaseDao.readWeatherDataIntoWeatherEntity(WeatherUpdater.this);
                LocationFeed newLocs = AirRepository.getInstance().getCachedLocation(location.getCityEntityId());
                setLocationFeed(newLocs);
            }
        }
    };

    /**
     * Posts status resets and listener callbacks onto the main thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Runnable statusIdleTask = new Runnable() {
        @Override
        public void run() {
            // setValue is allowed here because this runs through the main-thread handler.
            statusLiveData.setValue(0);
        }
    };
    public final Runnable widgetUpdateTask = new Runnable() {
        @Override
        public void run() {
            // Persists this object's data; it is posted to the database thread after a successful
            // fetch.
            DatabaseDao.updateWeatherEntity(WeatherUpdater.this);
        }
    };

    public WeatherUpdater(CityEntity location, boolean fetchNow) {
        this.location = location;
        // LiveData.setValue is only allowed on the main thread, so other threads post the initial
        // 0 instead.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            statusLiveData.setValue(0);
        } else {
            statusLiveData.postValue(0);
        }

        if (fetchNow) {
            // On the main thread the database read moves to the executor; on any other thread it
            // runs here, so the constructor blocks until the data is loaded.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                WeatherApp.executor.execute(locationRefreshTask);
            } else {
                locationRefreshTask.run();
            }
        }
    }

    public static HashSet<WeakReference<UpdateListener>> getListeners() {
        return listeners;
    }

    public static void addListener(UpdateListener listener) {
        synchronized (listeners) {
            // WeakReference compares by identity, so adding the same listener twice stores two
            // entries and the listener is notified twice.
            listeners.add(new WeakReference<>(listener));
        }
    }

    public static void removeListener(UpdateListener listener) {
        synchronized (listeners) {
            // Matches by identity and removes every entry for this listener; cleared references
            // stay until notifyListeners prunes them.
            listeners.removeIf(reference -> reference.get() == listener);
        }
    }

    public final boolean computeUpdateNeeded() {
        // 判断是否过期，如果本地数据不存在也算过期
        boolean needsUpdate;
        // Missing or empty data always counts as out of date.
        if (currentWeather == null || dailyForecasts == null || hourlyForecasts == null) {
            needsUpdate = true;

        } else if (dailyForecasts.isEmpty() || hourlyForecasts.isEmpty()) {
            needsUpdate = true;

        } else {
            // 如果本地数据存在，判断上次更新距离，是否超过4小时
            int hoursGap = DateFormatUtil.hoursBetween(location.getLastUpdateTime(), System.currentTimeMillis(), location.getTimeZone());
            // A gap of 5 hours requires an update, and so does a negative gap, where the last
            // update time lies after now; a gap of 0 to 4 hours does not.
            needsUpdate = hoursGap > 4 || hoursGap < 0;
        }
        return needsUpdate;
    }


    public void requestUpdate() {
        // Returns immediately; if a run is already in progress, the new one exits at tryLock.
        WeatherApp.executor.execute(updateTask);
    }

    public synchronized void setLocationFeed(LocationFeed locationFeed) {
        this.locationFeed = locationFeed;
    }


    public synchronized void setCurrentWeather(CurrentWeatherEntity currentWeather) {
        this.currentWeather = currentWeather;
    }


    public synchronized void setDailyForecasts(ArrayList<DailyWeatherEntity> dailyForecasts) {
        this.dailyForecasts = dailyForecasts;
    }


    public synchronized void setHourlyForecasts(ArrayList<HourlyWeatherEntity> hourlyForecasts) {
        this.hourlyForecasts = hourlyForecasts;
    }

    /**
     * 更新data维护的实体数据
     */
    public void applyWeatherData(LocationResult2 result) {
        setCurrentWeather(result.current);
        setDailyForecasts(result.daily);
        setHourlyForecasts(result.hourly);
        setLocationFeed(result.feed);
    }

    public DailyWeatherEntity findDailyById(int id) {
        DailyWeatherEntity dailyEntity = null;
        // Searches a copy of the list and returns the first match, or null when no entry has this
        // id.
        for (DailyWeatherEntity d : getDailyForecasts()) {
            if (d.getDailyWeatherEntityId() == id) {
                dailyEntity = d;
                break;
            }

        }
        return dailyEntity;
    }


    public HourlyWeatherEntity findHourlyById(int id) {
        HourlyWeatherEntity hourlyEntity = null;
        // Same search over a copy of the hourly list; returns null when no entry has this id.
        for (HourlyWeatherEntity h : getHourlyForecasts()) {
            if (h.getHourlyWeatherEntityId() == id) {
                hourlyEntity = h;
                break;
            }
        }
        return hourlyEntity;
    }


    public synchronized LocationFeed getLocationFeed() {
        return locationFeed;
    }


    public CityEntity getLocation() {
        return location;
    }

    public synchronized CurrentWeatherEntity getCurrentWeather() {
        return currentWeather;
    }


    public synchronized ArrayList<DailyWeatherEntity> getDailyForecasts() {
        // Returns a fresh copy, or an empty list when nothing is loaded, so callers can iterate
        // without holding the lock while setters swap lists.
        return dailyForecasts == null ? new ArrayList<>() : new ArrayList<>(dailyForecasts);
    }

    public synchronized ArrayList<HourlyWeatherEntity> getHourlyForecasts() {
        return hourlyForecasts == null ? new ArrayList<>() : new ArrayList<>(hourlyForecasts);
    }


    public ArrayList<DailyWeatherEntity> getUnexpiredDailyForecasts(int count) {
        // A non-positive count is rejected up front.
        if (count <= 0) {
            throw new IllegalStateException("limit<=0 while calling getUnexpiredDailyWeatherEntityList.");
        }
        ArrayList<DailyWeatherEntity> list = getDailyForecasts();
        TimeZone zone = getLocation().getTimeZone();

        ArrayList<DailyWeatherEntity> result = new ArrayList<>();
        long curTimeStamp = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            DailyWeatherEntity next = list.get(i);
            long timeStamp = next.getDateTimeStamp();
            // Finds the first entry later than now or on today's date in the city's time zone,
            // then takes that entry and the ones after it in list order, whatever their
            // timestamps. The result holds only upcoming days when the list is sorted by time.
            // Example: entries for yesterday, today, tomorrow and the day after, with count 2,
            // give today and tomorrow.
            if (timeStamp > curTimeStamp || DateFormatUtil.isSameDay(timeStamp, curTimeStamp, zone)) {
                for (; ; ) {
                    result.add(list.get(i));
                    count--;
                    if (count <= 0) {
                        return result;
                    }
                    i++;
                    if (i >= list.size()) {
                        break;
                    }
                }
                break;
            }
        }
        // Reached with a shorter list when entries run out before count, or with an empty one when
        // no entry qualifies.
        return result;
    }


    public ArrayList<HourlyWeatherEntity> getUnexpiredHourlyForecasts(int count) {
        if (count <= 0) {
            throw new IllegalStateException("limit<=0 while calling getUnexpiredHourlyWeatherEntityList.");
        }
        ArrayList<HourlyWeatherEntity> list = getHourlyForecasts();
        TimeZone zone = getLocation().getTimeZone();
        ArrayList<HourlyWeatherEntity> result = new ArrayList<>();
        long curTimeStamp = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            HourlyWeatherEntity next = list.get(i);
            long timeStamp = next.getTimeTimeStamp();
            // Same scan as the daily version, but an entry qualifies by being later than now or in
            // the current hour. With count 3 at 10:20 and hourly entries from 9:00, it yields
            // 10:00, 11:00 and 12:00.
            if (timeStamp > curTimeStamp || DateFormatUtil.isSameHour(timeStamp, curTimeStamp, zone)) {
                for (; ; ) {
                    result.add(list.get(i));
                    count--;
                    if (count <= 0) {
                        return result;
                    }
                    i++;
                    if (i >= list.size()) {
                        break;
                    }
                }
                break;
            }
        }
        return result;
    }

    public ArrayList<HourlyWeatherEntity> getUnexpiredHourlyForDay(DailyWeatherEntity daily, int count) {
        if (count <= 0) {
            throw new IllegalStateException("limit<=0 while calling getUnexpiredHourlyWeatherEntityList.");
        }
        // Uses the day's own hourly list directly, not a copy taken under this object's lock.
        ArrayList<HourlyWeatherEntity> list = daily.getHourlyWeatherEntityList();
        TimeZone zone = getLocation().getTimeZone();

        ArrayList<HourlyWeatherEntity> result = new ArrayList<>();
        long curTimeStamp = System.currentTimeMillis();
        for (int i = 0; i < list.size(); i++) {
            HourlyWeatherEntity next = list.get(i);
            long timeStamp = next.getTimeTimeStamp();
            if (timeStamp > curTimeStamp || DateFormatUtil.isSameHour(timeStamp, curTimeStamp, zone)) {
                for (; ; ) {
                    result.add(list.get(i));
                    count--;
                    if (count <= 0) {
                        return result;
                    }
                    i++;
                    if (i >= list.size()) {
                        break;
                    }
                }
                break;
            }
        }
        return result;
    }


    public LiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public boolean needsUpdate() {
        return computeUpdateNeeded();
    }

    public final void notifyListeners() {
        // Callbacks always run later on the main thread, not during the caller's run.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (listeners) {
                    // Cleared references are collected and removed after the loop, because
                    // removing them from the HashSet while iterating over it would throw.
                    HashSet<WeakReference<UpdateListener>> toRemove = new HashSet<>();
                    for (WeakReference<UpdateListener> next : getListeners()) {
                        UpdateListener nextListener = next.get();
                        if(nextListener==null){
                            toRemove.add(next);
                            continue;
                        }
                        nextListener.onWeatherUpdated(WeatherUpdater.this);
                    }
                    getListeners().removeAll(toRemove);
                }
            }
        });
    }

    /**
     * Called on the main thread with the updater whose data changed.
     */
    public interface UpdateListener {
        void onWeatherUpdated(WeatherUpdater updater);
    }

}

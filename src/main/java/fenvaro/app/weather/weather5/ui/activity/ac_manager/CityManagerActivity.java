/*
 * Shows the saved cities in a list and puts the device-located city on its own card above the
 * list. An observer on the events LiveData from LocationRepository recounts the cities and moves
 * the located city onto the card through updateLocatedCity. It then patches the adapter by adding
 * a city, removing one by id, or replacing the whole list. A second observer, on the status
 * LiveData, calls refreshLocateUi, which sets the card text, the button icon and the spinning
 * locating animation. A tap on the card returns the located city's id to the caller, or calls
 * locate(true) when the card has no city.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_manager;

import androidx.lifecycle.Observer;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.citymanager.CityManagerAdapter;
import app.citymanager.DeleteCityDialog;
import app.resource.strings.WeatherApp;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.IntPair;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.weather.util.UnitFormatter;
import weather.ui.UiHelper;
import weather.ui.WeatherResources;

import fenvaro.app.weather.weather5.ui.activity.ac_manager.ac_search.CitySearchActivity;
import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;
import fenvaro.lib.weather.wwo.activity.LocationWeatherActivityBase;

import java.util.ArrayList;

import yong.tools.life.weather.R;

public class CityManagerActivity extends LocationWeatherActivityBase {

    public CityManagerAdapter adapter;
    public RecyclerView recyclerView;

    /**
     * Both counts are reset and recounted on every handled event; normalCityCount alone gates the
     * add button.
     */
    public int locatedCityCount = 0;
    public int normalCityCount = 0;

    // Locate card
    public AppCompatImageView handlerIcon;
    public AppCompatImageView funcIcon;
    public AppCompatImageView locatingIcon;
    public JsonImageView weatherIcon;
    public AppCompatTextView cityNameText;
    public AppCompatTextView tempText;


    /**
     * Built lazily by toggleLocatingAnimation and set back to null when the animation stops, so
     * each start after a stop builds a fresh animator.
     */
    public ValueAnimator locatingAnimator;
    /**
     * Holds at most one dialog: startLocateTask dismisses the previous one before replacing it,
     * and onDestroy dismisses the last one.
     */
    public DeleteCityDialog locateTask;
    /**
     * Null until the first event arrives, which makes that first event do a full list replace
     * instead of an incremental add or delete.
     */
    public IntPair lastState;

    /**
     * Starts as a plain Object so that the first updateLocatedCity call differs by reference even
     * when it passes null, and the card is laid out once. Afterwards it holds a WeatherUpdater or
     * null, and the instanceof checks treat both null and the initial object as "no located city".
     */
    public Object locatedCity = new Object();


    @Override
    public void onLocationPermissionRefused() { }

    @Override
    public void onLocationServiceRefused() { }

    @Override
    public void onNetworkNotConnected() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pre-load CitySearchActivity data
        WeatherApp.executor.execute(CitySearchActivity.mLoadTopCityListRunnable);

        setContentView(R.layout.activity_city_manager);
        UiHelper.initToolbar(this, getString(R.string.w05_Manager_Management));
        findViewById(R.id.toolbar_iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.isRapidTap()) {
                    return;
                }
                // Only non-located cities count toward the limit. With 10 manual cities plus a
                // located one the tap is refused; with 9 manual cities plus a located one the
                // search screen opens.
                if (normalCityCount >= 10) {
                    Toast.makeText(CityManagerActivity.this, R.string.w05_Manager_MaxCityCount, Toast.LENGTH_SHORT).show();
                    return;
                }

                startActivity(new Intent(CityManagerActivity.this, CitySearchActivity.class));
            }
        });

        recyclerView = findViewById(R.id.ac_manager_RecyclerView);
        adapter = new CityManagerAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Locate Card Layout
        View locatedCityLayout = findViewById(R.id.ac_manager_div_located_city);
        handlerIcon = locatedCityLayout.findViewById(R.id.item_ac_manager_iv_handler);
        weatherIcon = locatedCityLayout.findViewById(R.id.item_ac_manager_iv_weather_ic);
        funcIcon = locatedCityLayout.findViewById(R.id.item_ac_manager_iv_func);
        // Looked up from the activity root, not from the card layout like the other card views.
        locatingIcon = findViewById(R.id.item_ac_manager_iv_locating);
        cityNameText = locatedCityLayout.findViewById(R.id.item_ac_manager_tv_city_name);
        tempText = locatedCityLayout.findViewById(R.id.item_ac_manager_tv_temp);

        handlerIcon.setImageResource(R.drawable.ic_manager_locate_click);
        funcIcon.setImageResource(R.drawable.ic_manager_locate_idle);

        // Located city function button
        funcIcon.setOnClickListener(v -> {
            if (UiHelper.isRapidTap()) {
                return;
            }
            locate(true);
        });

        // Located city card root layout click
        locatedCityLayout.setOnClickListener(v -> {
            if (UiHelper.isRapidTap()) {
                return;
            }
            // When no located city exists, tapping the card starts locating instead of returning a
            // result.
            if (locatedCity instanceof WeatherUpdater) {
                returnSelectedCity((WeatherUpdater) locatedCity);
                return;
            }
            locate(true);
        });

        LocationRepository.getEventsLiveData().observe(this, new Observer<IntPair>() {
            @Override
            public void onChanged(IntPair intPair) {
                // Compares by reference, so the same IntPair object delivered again is skipped.
                // LiveData re-sends its latest value to an observer that becomes active again.
                if (intPair == lastState) {
                    return;
                }

                // This list is changed below when the located city is removed from it, before it
                // is handed to the adapter.
                ArrayList<WeatherUpdater> cities = LocationRepository.getLocationsCopy();
                locatedCityCount = 0;
                normalCityCount = 0;
                for (int i = 0; i < cities.size(); i++) {
                    boolean locatedCity = cities.get(i).getLocation().isLocatedCity();

                    if (locatedCity) {
                        locatedCityCount++;
                    } else {
                        normalCityCount++;
                    }
                }
                // Edit mode depends on the total number of cities including the located one; for
                // example, one located city and one manual city turn it on.
                adapter.setEditMode(cities.size() > 1);

                // Only the first located city goes on the card. The break right after remove ends
                // the for-each loop before its iterator advances again.
                WeatherUpdater locatedCity = null;
                for (WeatherUpdater city : cities) {
                    if (city.getLocation().isLocatedCity()) {
                        locatedCity = city;
                        cities.remove(city);
                        break;
                    }
                }
                // Check whether located city card should be re-displayed
                updateLocatedCity(locatedCity);

                // The first handled event has no earlier state to patch, so the whole list is
                // loaded.
                if (lastState == null) {
                    adapter.replaceCities(cities);
                } else {
                    // first is the kind of change and second is a city entity id; for example, (2,
                    // 42) removes the row for city 42. For an add whose id belongs to the located
                    // city, nothing is added, because that city was already taken off the list.
                    switch (intPair.first) {
                        case 1: // Add
                            for (WeatherUpdater city : cities) {
                                if (intPair.second == city.getLocation().getCityEntityId()) {
                                    adapter.addCity(city);
                                    break;
                                }
                            }
                            break;
                        case 2: // Delete
                            adapter.removeCityById(intPair.second);
                            break;
                        default:
                            adapter.replaceCities(cities);
                            break;
                    }
                }
                lastState = intPair;
            }
        });

        LocationRepository.getStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                refreshLocateUi();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Stops and drops the animator so its listener no longer rotates locatingIcon once the
        // activity is gone.
        toggleLocatingAnimation(false);
        if (locateTask != null) {
            locateTask.dismiss();
        }
        if (adapter != null) {
            adapter.scheduleSave();
        }
        super.onDestroy();
    }


    /**
     * Sends back the chosen city's entity id under the extra "cityId" with RESULT_OK, then closes
     * this screen.
     */
    public void returnSelectedCity(WeatherUpdater cur) {
        Intent intent = new Intent();
        intent.putExtra("cityId", cur.getLocation().getCityEntityId());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Dismisses any dialog still showing first, so only one DeleteCityDialog for cur is visible at
     * a time.
     */
    public void startLocateTask(WeatherUpdater cur, int position) {
        if (locateTask != null) {
            locateTask.dismiss();
        }
        locateTask = new DeleteCityDialog(this, cur);
        locateTask.show();
    }

    @SuppressLint("SetTextI18n")
    public final void refreshLocateUi() {
        // A status that was never posted is treated as 0, the idle state.
        Integer status = LocationRepository.getStatusLiveData().getValue();
        if (status == null) {
            status = 0;
        }

        // Set located city card
        if (locatedCity instanceof WeatherUpdater) {
            // With a located city, status goes into the temperature line and the city name stays
            // as set in updateLocatedCity. In status 0 it shows the nearest unexpired hourly
            // forecast as "<formatted temperature>, <description>", or the loading text if there
            // is no forecast. A status outside 0 to 4 leaves the text unchanged.
            switch (status) {
                case 0:
                    ArrayList<HourlyWeatherEntity> hourlies = ((WeatherUpdater) locatedCity).getUnexpiredHourlyForecasts(1);
                    if (hourlies.isEmpty()) {
                        tempText.setText(R.string.w05_common_loading);
                        break;
                    }
                    HourlyWeatherEntity hourly = hourlies.get(0);
                    String tempStr = UnitFormatter.formatTemperature(hourly.getTempC());
                    tempText.setText(tempStr + ", " + hourly.getWeatherDescDisplay());
                    break;
                case 1:
                case 2:
                    tempText.setText(R.string.w05_Manager_locate_locating);
                    break;
                case 3:
                    tempText.setText(R.string.w05_Manager_locate_successful);
                    break;
                case 4:
                    tempText.setText(R.string.w05_Manager_locate_failed);
                    break;
            }
        } else {
            // Without a located city, the card has no temperature line, so status goes into the
            // name line instead.
            switch (status) {
                case 0:
                    cityNameText.setText(R.string.w05_Manager_locate_find_me);
                    break;
                case 1:
                case 2:
                    cityNameText.setText(R.string.w05_Manager_locate_locating);
                    break;
                case 3:
                    cityNameText.setText(R.string.w05_Manager_locate_successful);
                    break;
                case 4:
                    cityNameText.setText(R.string.w05_Manager_locate_failed);
                    break;
            }
        }

        // Set located city card function button
        boolean locating = status == 1 || status == 2;
        funcIcon.setVisibility(locating ? View.GONE : View.VISIBLE);
        locatingIcon.setVisibility(locating ? View.VISIBLE : View.GONE);
        toggleLocatingAnimation(locating);

        // The button image follows the status even while the button is hidden, so it is already
        // correct when locating ends.
        switch (status) {
            case 0:
                funcIcon.setImageResource(R.drawable.ic_manager_locate_idle);
                break;
            case 1:
            case 2:
                funcIcon.setImageResource(R.drawable.ic_manager_locate_loading);
                break;
            case 3:
                funcIcon.setImageResource(R.drawable.ic_manager_locate_success);
                break;
            case 4:
                funcIcon.setImageResource(R.drawable.ic_manager_locate_failure);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    public final void updateLocatedCity(WeatherUpdater wu) {
        // The same WeatherUpdater object skips the layout work. The text still follows status
        // changes through the status observer.
        if (wu == locatedCity) {
            return;
        }
        locatedCity = wu;
        // With no located city, the handler icon comes back and the weather views hide. The name
        // line is then filled with status text by refreshLocateUi.
        if (wu == null) {
            handlerIcon.setVisibility(View.VISIBLE);
            weatherIcon.setVisibility(View.GONE);
            tempText.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the handler icon's space, so the card layout does not shift.
            handlerIcon.setVisibility(View.INVISIBLE);
            weatherIcon.setVisibility(View.VISIBLE);
            tempText.setVisibility(View.VISIBLE);
            cityNameText.setText(wu.getLocation().getDisplayName());

            ArrayList<HourlyWeatherEntity> hourlies = ((WeatherUpdater) locatedCity).getUnexpiredHourlyForecasts(1);
            // No unexpired forecast falls back to a generic unknown-weather icon.
            if (hourlies.isEmpty()) {
                weatherIcon.setIcon(R.drawable.ic_weather_unknown, "ic_weather_unknown.json");
            } else {
                HourlyWeatherEntity hourly = hourlies.get(0);
                int iconRes = WeatherResources.getIconResFromWeather(hourly);
                String lottie = WeatherResources.getIconFileNameFromWeather(hourly);
                weatherIcon.setIcon(iconRes, lottie);
            }
        }
        // Called on every change of located city so that the status text matches the new card
        // layout.
        refreshLocateUi();
    }

    public final void toggleLocatingAnimation(boolean start) {
        if (start) {
            // No animation is started for an activity that is finishing.
            if (isFinishing()) {
                return;
            }
            if (locatingAnimator == null) {
                locatingAnimator = ValueAnimator.ofFloat(0f, 1f);
                locatingAnimator.setInterpolator(new LinearInterpolator());
                // One full turn every 1750 ms, repeated without end; an animated fraction of 0.5
                // gives a rotation of 180 degrees.
                locatingAnimator.setDuration(1750);
                locatingAnimator.setRepeatCount(ValueAnimator.INFINITE);
                locatingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        locatingIcon.setRotation(360 * animation.getAnimatedFraction());
                    }
                });
            }
            locatingAnimator.start();
        } else {
            if (locatingAnimator != null) {
                // Listeners are removed before cancelling, and the field is cleared so the next
                // start builds a new animator.
                locatingAnimator.removeAllUpdateListeners();
                locatingAnimator.cancel();
                locatingAnimator = null;
            }
        }
    }

}

/*
 * Shows a WindyMapView for one saved location, picked by the "cityId" extra that
 * startActivityIntent writes. onCreate resolves the location first and finishes early if it is not
 * found or the layout cannot be inflated, so the toolbar title and the map view are only built
 * with both in place.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_windy_map;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import weather.ui.UiHelper;
import app.resource.strings.WeatherApp;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.widget.windy.WindyMapView;

import yong.tools.life.weather.R;

public class WindyMapActivity extends WeatherActivityBase {
    public WeatherUpdater city;
    public WindyMapView windyMapView;

    public static Intent startActivityIntent(AppCompatActivity activity, int id) {
        Intent intent = new Intent(activity, WindyMapActivity.class);
        intent.putExtra("cityId", id);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra reads as id 0, which goes to the lookup like any other id.
        city = LocationRepository.findLocationById(getIntent().getIntExtra("cityId", 0));

        if (city == null) {
            finish();
            return;
        }

        // A layout inflation error is passed to the app crash reporter and the screen closes
        // rather than crashing.
        try {
            setContentView(R.layout.activity_windy_map);
        } catch (Throwable e) {
            WeatherApp.AppReporter.reportCrash(e);
            finish();
            return;
        }
        UiHelper.initToolbar(this, city.getLocation().getDisplayName());

        ConstraintLayout viewGroup = findViewById(R.id.ac_windy_map_main);
        windyMapView = new WindyMapView(viewGroup, city, "YOUR_WINDY_API_KEY");
        windyMapView.showLoadingIfNeeded();
    }
}

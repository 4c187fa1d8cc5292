/*
 * Shows one city's air quality by placing a CityAdFragment in the activity's root view.
 * startActivityIntent packs the city id into the intent. onCreate resolves that id through
 * LocationRepository, then gives the fragment both the id, as an argument, and the resolved city
 * object.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_air_quality;

import androidx.fragment.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;

import app.weather.ui.ad.CityAdFragment;

import weather.ui.UiHelper;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import yong.tools.life.weather.R;

public class AirQualityActivity extends WeatherActivityBase {

    public static Intent startActivityIntent(AppCompatActivity activity, int cityId) {
        Intent intent = new Intent(activity, AirQualityActivity.class);
        intent.putExtra("cityId", cityId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_quality);
        UiHelper.initToolbar(this, null);
        // A missing extra gives -1, which is looked up like any other id. A null result ends the
        // activity before any fragment is built, so the fragment never receives a null city.
        int cityId = getIntent().getIntExtra("cityId", -1);
        WeatherUpdater city = LocationRepository.findLocationById(cityId);
        if (city == null) {
            finish();
            return;
        }
        CityAdFragment fragment = new CityAdFragment();
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        fragment.setArguments(args);
        fragment.city = city;
        // Skips the transaction if the activity is already finishing.
        if (!isFinishing()) {
            FragmentTransaction fm = getSupportFragmentManager().beginTransaction();
            fm.replace(R.id.ac_root_view, fragment);
            fm.commit();
        }
    }
}

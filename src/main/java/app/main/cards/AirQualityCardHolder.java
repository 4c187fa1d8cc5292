/*
 * Card that hands the fragment's city to an air-quality chart on each refresh, and opens the
 * air-quality screen for that city from its "more" button.
 */
package app.main.cards;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import app.widget.airquality.AirQualityView;
import weather.ui.UiHelper;

import fenvaro.app.weather.weather5.ui.activity.ac_air_quality.AirQualityActivity;

import yong.tools.life.weather.R;

public class AirQualityCardHolder extends CardHolder {
    public final AirQualityView airQualityChart;
    public final CityFragment host;

    public AirQualityCardHolder(CityFragment host) {
        super(host,R.layout.holder_main_air_quality);
        this.host = host;
        FrameLayout div_main = findView(R.id.holder_air_quality_div_main);
        airQualityChart = new AirQualityView(div_main);
        findView(R.id.holder_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignored when UiHelper.isRapidTap reports a too-quick repeat tap.
                if (UiHelper.isRapidTap())
                    return;
                FragmentActivity activity = getHost().getActivity();
                // The fragment may be detached (null activity) or hosted by another kind of
                // activity; then the tap does nothing.
                if (activity instanceof AppCompatActivity) {
                    AppCompatActivity ac = ((AppCompatActivity) activity);
                    UiHelper.startActivityWithAd(ac, AirQualityActivity.startActivityIntent(ac, getHost().city.getLocation().getCityEntityId()));
                }

            }
        });

    }

    private CityFragment getHost() {
        return host;
    }


    @Override
    public void refresh() {
        // The chart reads the current city state on every call; no change check is done here,
        // unlike the other cards.
        airQualityChart.bind(host.city);
    }
}

/*
 * Icon test screen that renders each weather icon in a JsonImageView and lays a full-size
 * WeatherEffectView over the root. Clicking an icon applies its code and day flag to the effect
 * view, the shared UiHelper state and the root background; switchAnimIcon flips one static flag
 * and pushes it to both JsonImageView and WeatherEffectView.
 */
package fenvaro.app.weather.weather5.ui.activity.test;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;
import fenvaro.app.weather.weather5.ui.cos_view.weather_bg.WeatherEffectView;
import fenvaro.lib.weather.wwo.activity.test.TestIconActivityBase;

import weather.ui.UiHelper;
import weather.ui.WeatherResources;

import yong.tools.life.weather.R;

public class TestIconActivity extends TestIconActivityBase {
    /**
     * Static, so the toggle state outlives a single activity instance.
     */
    public static boolean useJson = true;

    @Override
    public ImageView createIconView() {
        return new JsonImageView(this);
    }

    @Override
    public void switchAnimIcon() {
        useJson = !useJson;
        JsonImageView.setUseJson(useJson);
        WeatherEffectView.setIsAnimated(useJson);
    }

    public ViewGroup rootView;
    public WeatherEffectView effectView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = findViewById(R.id.ac_test_root);
        effectView = new WeatherEffectView(this);

        // -1 is MATCH_PARENT for both sizes; appended last, the effect view draws above the
        // existing children.
        rootView.addView(effectView, -1, -1);
    }

    @Override
    public void onIconClicked(int weatherCode, boolean day) {
        effectView.setWeather(weatherCode, day);
        UiHelper.setWeatherState(weatherCode, day);
        // backgroundRes is read only after setWeatherState has updated it.
        rootView.setBackgroundResource(UiHelper.backgroundRes);
    }

    @Override
    public void bindIcon(ImageView iconView, int weatherCode, boolean day) {
        if (iconView instanceof JsonImageView) {
            ((JsonImageView) iconView).setIcon(WeatherResources.getIconRes(weatherCode, day), WeatherResources.getIconFileName(weatherCode, day));
        }
    }
}

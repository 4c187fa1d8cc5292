/*
 * Chooses a cloud, fog or haze image from the weather code and day or night, and scrolls it
 * sideways across each cycle. applyWeather picks the resource and reloads the drawable only when
 * that resource changes. onDraw tiles two copies of the image so the scroll wraps without a gap.
 */
package app.weather.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import fenvaro.app.weather.weather5.ui.cos_view.weather_bg.WeatherEffectView;

import yong.tools.life.weather.R;

import app.weather.util.WeatherDescriptions;

public class WeatherImageEffect extends WeatherEffectView.Effect {
    public final Context effectContext;
    public int currentResId = 0;

    public WeatherImageEffect(Context context) {
        super(context);
        this.effectContext = context;
        setDuration(60000);
    }

    public BitmapDrawable drawable;


    @Override
    public boolean applyWeather(int weatherCode, boolean isDay) {

        // Later checks override earlier ones, and any description containing THUNDER always ends
        // on the night cloud image. A resource id of 0 means there is no image, so the method
        // returns false.
        int resourceId = 0;
        if (weatherCode == 116) {
            if (isDay) {
                resourceId = R.mipmap.fg_main_partly_cloudy;
            } else {
                resourceId = R.mipmap.fg_main_very_cloudy_night;
            }
        }

        if (weatherCode == 119 || weatherCode == 122) {
            if (isDay) {
                resourceId = R.mipmap.fg_main_very_cloudy;
            } else {
                resourceId = R.mipmap.fg_main_very_cloudy_night;
            }
        }

        if (weatherCode == 248 || weatherCode == 260) {
            resourceId = R.mipmap.fg_main_fog_cloud;
        }

        if (weatherCode == 143) {
            resourceId = R.mipmap.fg_main_haze_cloud;
        }

        String weatherInfo = WeatherDescriptions.descriptions.get(weatherCode);
        if (!TextUtils.isEmpty(weatherInfo) && weatherInfo.contains("THUNDER")) {
            resourceId = R.mipmap.fg_main_very_cloudy_night;
        }
        if (resourceId != currentResId) {
            currentResId = resourceId;
            drawable = resourceId == 0 ? null : (BitmapDrawable) ContextCompat.getDrawable(effectContext, resourceId);
        }


        return drawable != null;
    }

    @Override
    public void onDraw(Canvas canvas, float progress) {
        long start = System.nanoTime();
        if (drawable == null) {
            return;
        }
        // The image spans twice the canvas width, and its height follows the image's own
        // proportions.
        int w = canvas.getWidth() * 2;
        int h = (int) ((float) w / drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight());

        drawable.setBounds(0, 0, w, h);
        final int count = canvas.save();
        canvas.translate(w * progress, 0);
        drawable.draw(canvas);
        // The second copy sits directly left of the first, shifted one pixel so the two overlap.
        canvas.translate(-w + 1, 0);
        drawable.draw(canvas);

        canvas.restoreToCount(count);
        String useTimeMessage = "onDraw.useTime=" + ((System.nanoTime() - start) / 1000000f);
    }
}

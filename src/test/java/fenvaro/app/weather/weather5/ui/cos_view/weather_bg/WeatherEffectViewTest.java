/*
 * Checks which effects the weather effect view layers for a code and a day flag, in order, and
 * that it can draw them both animated and still. One view is reused across all four calls, so the
 * exact lists show that each setWeather replaces the active effects instead of adding to them.
 */
package fenvaro.app.weather.weather5.ui.cos_view.weather_bg;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeatherEffectViewTest {

    /**
     * Sets the weather, then reads the simple class names of activeEffects in list order.
     */
    private static List<String> active(WeatherEffectView view, int code, boolean day) {
        view.setWeather(code, day);
        List<String> names = new ArrayList<>();
        for (WeatherEffectView.Effect effect : view.activeEffects) names.add(effect.getClass().getSimpleName());
        return names;
    }

    /** Every effect that accepts the weather is layered, ThunderEffect among them through the renamed members. */
    @Test
    public void layersTheEffectsThatAcceptTheWeatherAndDrawsThem() {
        WeatherEffectView view = new WeatherEffectView(RuntimeEnvironment.getApplication());
        assertEquals(Arrays.asList("SunEffect"), active(view, 113, true));
        assertEquals(Arrays.asList("SparkleEffect"), active(view, 113, false));
        assertEquals(Arrays.asList("RainEffect", "SnowEffect"), active(view, 182, true));
        assertEquals(Arrays.asList("ThunderEffect", "WeatherImageEffect", "RainEffect"), active(view, 389, false));

        // The view is laid out at 120 by 240 so its effects have a size, then drawn into a bitmap
        // of the same size; the draws pass if nothing throws.
        view.layout(0, 0, 120, 240);
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 240, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        // setIsAnimated is static, so the finally block turns animation back on even if the still
        // draw throws, keeping later tests animated.
        WeatherEffectView.setIsAnimated(false);
        try {
            view.draw(canvas);
        } finally {
            WeatherEffectView.setIsAnimated(true);
        }
    }
}

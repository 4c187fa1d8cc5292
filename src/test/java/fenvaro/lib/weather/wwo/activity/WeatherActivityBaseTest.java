package fenvaro.lib.weather.wwo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;

import app.weather.support.SettingsStore.DisplaySettings;

import fenvaro.app.weather.weather5.ui.activity.ac_notification_theme.NotificationThemeActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_widgets.WidgetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yong.tools.life.weather.TestServers;

/** The font-size setting reaches every open screen and its new scale applies. */
@RunWith(RobolectricTestRunner.class)
public class WeatherActivityBaseTest {

    private static float textSize(WeatherActivityBase screen) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, screen.getResources().getDisplayMetrics());
    }

    @Test
    public void fontSizeChangeRebuildsOpenScreensAtTheNewScale() throws Exception {
        // the widget screen's theme thumbnails come from the stand-in theme host
        TestServers.themes();
        WeatherActivityBase.activities.clear();
        DisplaySettings.setFontSizeMode(1);
        float before = DisplaySettings.getFontScale();
        NotificationThemeActivity style = Robolectric.buildActivity(NotificationThemeActivity.class).setup().get();
        WidgetActivity widgets = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        // Both screens, not only the first one attached, get the stored scale.
        assertEquals(10 * before, textSize(style), 0.1f);
        assertEquals(10 * before, textSize(widgets), 0.1f);

        // What the settings screen does after a new font-size choice.
        DisplaySettings.setFontSizeMode(3);
        WeatherActivityBase.notifySettingsConfigurationChange();
        shadowOf(Looper.getMainLooper()).idle();

        float after = DisplaySettings.getFontScale();
        assertTrue(after > before);
        assertFalse(WeatherActivityBase.activities.contains(style));
        assertFalse(WeatherActivityBase.activities.contains(widgets));
        assertEquals(2, WeatherActivityBase.activities.size());
        for (WeatherActivityBase screen : WeatherActivityBase.activities) {
            assertEquals(10 * after, textSize(screen), 0.1f);
        }
    }
}

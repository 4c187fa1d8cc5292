/*
 * Checks WeatherWidgetViews on widget layouts inflated and measured at 400 by 200. It covers
 * binding a city's daily and hourly lists into rows, drawing a temperature from digit images,
 * hiding rows that do not fit, and TemperatureFormatter's rounding and units. Each test gets a
 * fresh RemoteViewsTestApp, which provides the cities and the unit flag. The last test checks that
 * BitmapLoader reads images from the built-in zip asset or from a downloaded zip of the same name.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.LayoutIds;
import app.core.RemoteViewsTestApp;
import app.core.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetViewsTest {

    private RemoteViewsTestApp app;
    /**
     * Captured when the test instance is made, so tearDown can restore it after a test changes the
     * default locale.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() {
        app = new RemoteViewsTestApp();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private View inflate(int layout) {
        View view = LayoutInflater.from(app.app).inflate(layout, null);
        // Every layout is measured and laid out at the same 400 by 200 before a test looks at it.
        WeatherWidgetViews.measureAndLayout(view, 400, 200);
        return view;
    }

    private static String text(View parent, int item, int id) {
        // Rows reuse the same child ids, so the row is found first and the child is looked up
        // inside it.
        return ((TextView) parent.findViewById(item).findViewById(id)).getText().toString();
    }

    @Test
    public void dailyAndHourlyRowsReadTheirOwnLists() {
        View view = inflate(LayoutIds.widget_auto_transparent);
        // Three days and thirteen hours. The main block reads hour 0 (18.4 shown as 18°), daily
        // row 1 reads day 1 (-12.6 and 21 shown as -13°/21°), and hourly row 1 reads hour 1 (19.4
        // shown as 19°).
        WeatherWidgetViews.bindWeatherData(view, "wrv_auto_1.zip", app.addCity(7, "Tokyo", 3, 13), false, false);
        assertEquals("Tokyo", ((TextView) view.findViewById(ViewIds.wrv_main_tv_location)).getText().toString());
        assertEquals("Hour0", ((TextView) view.findViewById(ViewIds.wrv_main_tv_des)).getText().toString());
        assertEquals("18°", ((TextView) view.findViewById(ViewIds.wrv_main_tv_temp)).getText().toString());
        assertEquals("Day1", text(view, ViewIds.wrv_daily_item_1, ViewIds.wrv_item_des));
        assertEquals("-13°/21°", text(view, ViewIds.wrv_daily_item_1, ViewIds.wrv_item_temp));
        assertEquals("19°", text(view, ViewIds.wrv_hourly_item_1, ViewIds.wrv_item_temp));
        // three days: the other day rows are left out
        assertEquals(View.GONE, view.findViewById(ViewIds.wrv_daily_item_3).getVisibility());
        assertNotNull(((ImageView) view.findViewById(ViewIds.wrv_main_weather_ic)).getDrawable());
    }

    @Test
    public void temperatureDigitsInAnyLocaleAndUnit() {
        // A non-English default locale; the digit images must come out the same as in any other
        // locale.
        Locale.setDefault(new Locale("ar", "EG"));
        View digits = inflate(LayoutIds.widget_5x2_wafu).findViewById(ViewIds.wrv_main_div_image_temp);
        // -12.6 is drawn as 13 with a minus: a ones image and a tens image, the minus shown and
        // the hundreds place hidden.
        WeatherWidgetViews.drawTemperatureDigits(digits, "wrv_5x2_metal.zip", -12.6);
        assertEquals(View.VISIBLE, digits.findViewById(ViewIds.wrv_main_iv_temp_num_negative).getVisibility());
        assertNotNull(((ImageView) digits.findViewById(ViewIds.wrv_main_iv_temp_num_1)).getDrawable());
        assertNotNull(((ImageView) digits.findViewById(ViewIds.wrv_main_iv_temp_num_10)).getDrawable());
        assertEquals(View.GONE, digits.findViewById(ViewIds.wrv_main_iv_temp_num_100).getVisibility());

        // -0.4 rounds to 0 and is shown without a minus sign.
        assertEquals("0°", TemperatureFormatter.format(-0.4, false));
        app.celsius = false;
        // With the flag off, the range comes out in Fahrenheit: -20 × 9/5 + 32 = -4, and 37.8 ×
        // 9/5 + 32 = 100.04, shown as 100.
        assertEquals("-4°F/100°F", TemperatureFormatter.formatRange(-20, 37.8, true));
    }

    @Test
    public void rowsThatDoNotFitAreLeftOut() {
        // a vertical list of 32dp rows in 184dp keeps five; 56dp columns in 384dp keep six
        View list = inflate(LayoutIds.widget_5x2_wafu);
        // Rows are numbered from 0: 184 / 32 = 5.75 keeps items 0 to 4, so item 4 stays and item 5
        // is hidden.
        WeatherWidgetViews.measureAndFitItems(list, 400, 200);
        assertEquals(View.VISIBLE, list.findViewById(ViewIds.wrv_daily_item_4).getVisibility());
        assertEquals(View.GONE, list.findViewById(ViewIds.wrv_daily_item_5).getVisibility());
        View scene = inflate(LayoutIds.widget_5x2_summer);
        WeatherWidgetViews.measureAndFitItems(scene, 400, 200);
        // Likewise, 384 / 56 = 6.86 keeps items 0 to 5.
        assertEquals(View.VISIBLE, scene.findViewById(ViewIds.wrv_hourly_item_5).getVisibility());
        assertEquals(View.GONE, scene.findViewById(ViewIds.wrv_hourly_item_6).getVisibility());
    }

    @Test
    public void imagesComeFromTheDownloadedZipOrTheBuiltInOne() throws Exception {
        // The built-in asset holds the theme icon but no wrv_func_none, and no tech zip exists
        // yet, so the tech digit is not found.
        assertNotNull(BitmapLoader.load("function/wrv_func_theme", "wrv_5x2_metal.zip"));
        assertNull(BitmapLoader.load("function/wrv_func_none", "wrv_5x2_metal.zip"));
        assertNull(BitmapLoader.load("digit/digit_7", "wrv_5x2_tech.zip"));

        File zip = new File(FileUtils.getDownloadPath("wrv_5x2_tech.zip"));
        zip.getParentFile().mkdirs();
        // Builds a downloaded tech zip from only the metal asset's digit entries, renamed from
        // .png to .webp.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
             InputStream in = app.app.getAssets().open("wrv_5x2_metal.zip");
             ZipInputStream builtIn = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = builtIn.getNextEntry()) != null) {
                if (entry.getName().startsWith("digit/")) {
                    out.putNextEntry(new ZipEntry(entry.getName().replace(".png", ".webp")));
                    byte[] buffer = new byte[4096];
                    // Copies the current entry until read reports its end.
                    for (int n; (n = builtIn.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
        // Found now, though the entry is digit_7.webp: the lookup name carries no extension.
        assertNotNull(BitmapLoader.load("digit/digit_7", "wrv_5x2_tech.zip"));
        // A path that goes on past an entry's file name matches nothing.
        assertNull(BitmapLoader.load("digit/digit_7.webp/x", "wrv_5x2_tech.zip"));
    }
}

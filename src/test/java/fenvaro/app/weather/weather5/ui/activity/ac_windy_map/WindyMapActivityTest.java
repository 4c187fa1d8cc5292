/*
 * Checks the windy map screen that opens for a city id. setUp puts one saved city in the shared
 * location list: id 21, Oslo. open drives the activity through its lifecycle with that id in the
 * intent. loadedPage polls the WebView shadow until a new loadDataWithBaseURL record appears. The
 * first test follows the page from its load through a failed script request, the retry tap and the
 * render callback. The second opens an id with no saved city. Settings changed inside a test are
 * static, so tearDown puts them back for later tests.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_windy_map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import app.resource.strings.WeatherApp;
import app.weather.model.CityEntity;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;
import app.widget.windy.WindyMapView;

import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The windy map page of a saved city, its retry path, and an unknown city. */
@RunWith(RobolectricTestRunner.class)
public class WindyMapActivityTest {
    @Before
    public void setUp() {
        // The list is static and shared by every test in the process, so it is emptied before the
        // one city is added; its id, 21, is the one open(21) asks for.
        LocationRepository.locations.clear();
        CityEntity entity = new CityEntity();
        entity.setCityEntityId(21);
        entity.setCityNameOrigin("Oslo");
        entity.setLat(59.91);
        entity.setLon(10.75);
        LocationRepository.locations.add(new WeatherUpdater(entity, false));
    }

    @After
    public void tearDown() {
        // these settings live in statics: back to their defaults for the next tests
        SettingsStore.TimeSettings.timeFormatMode = 0;
        SettingsStore.UnitSettings.customUnit = true;
    }

    /**
     * The int extra "cityId" is how the activity picks its city; setup() runs create through
     * resume and visible before the activity is returned.
     */
    private static WindyMapActivity open(int cityId) {
        Intent intent = new Intent(WeatherApp.application, WindyMapActivity.class).putExtra("cityId", cityId);
        return Robolectric.buildActivity(WindyMapActivity.class, intent).setup().get();
    }

    /**
     * The page may be built off the test thread, so this waits until the last recorded load is
     * present and is a different object from before. Passing null accepts the first load; passing
     * an earlier record waits for a reload. It returns the HTML string handed to the WebView.
     */
    private static String loadedPage(ShadowWebView web, ShadowWebView.LoadDataWithBaseURL before) throws Exception {
        waitFor(() -> web.getLastLoadDataWithBaseURL() != null && web.getLastLoadDataWithBaseURL() != before);
        return web.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void savedCityLoadsThePageWithItsValuesAndRetriesWhereTheServiceFails() throws Exception {
        // The page check below expects these three settings to come out as 24h, mph, mm and °F.
        SettingsStore.UnitSettings.setSpeedUnit(1);
        SettingsStore.UnitSettings.setCustomUnits(false);
        SettingsStore.TimeSettings.setTimeFormatMode(1);
        WindyMapActivity activity = open(21);
        WindyMapView map = activity.windyMapView;
        ShadowWebView web = shadowOf(map.webView);
        String page = loadedPage(web, null);
        assertTrue(page.contains("key: 'YOUR_WINDY_API_KEY'"));
        assertTrue(page.contains("lat: 59.91,") && page.contains("lon: 10.75,"));
        assertTrue(page.contains(">Oslo</div>"));
        assertTrue(page.contains("'24h'") && page.contains("'mph'") && page.contains("'mm'") && page.contains("'°F'"));
        assertFalse(page.contains("[activity_"));
        assertTrue(page.contains("android.renderFinish();"));
        // The map view itself is registered as the "android" JavaScript object, which is how the
        // page's android.renderFinish() call reaches it.
        assertSame(map, web.getJavascriptInterface("android"));
        // The progress cover stays up after the load until the page reports back.
        assertEquals(View.VISIBLE, map.progressBar.getVisibility());

        // the map's scripts come from a host that cannot be reached
        WebResourceRequest script = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl")
                        ? Uri.parse("https://api.windy.com/assets/map-forecast/libBoot.js") : false);
        // The proxy answers getUrl with a script URL on the map host and returns false for every
        // other method, so isForMainFrame reads false. Calling the client's onReceivedError
        // directly plays a failed host lookup for that script.
        web.getWebViewClient().onReceivedError(map.webView, script, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // After the error the cover goes away and the refresh icon and text show.
        assertEquals(View.GONE, map.progressBar.getVisibility());
        assertEquals(View.VISIBLE, map.refreshIcon.getVisibility());
        assertEquals(View.VISIBLE, map.refreshText.getVisibility());
        // The record of the current load is kept so loadedPage can wait for a newer one after the
        // tap.
        ShadowWebView.LoadDataWithBaseURL first = web.getLastLoadDataWithBaseURL();
        map.refreshIcon.performClick();
        assertEquals(View.GONE, map.refreshIcon.getVisibility());
        assertEquals(View.VISIBLE, map.progressBar.getVisibility());
        // The retry loads the same HTML again as a new load call, not as the earlier record.
        assertEquals(page, loadedPage(web, first));
        assertNotSame(first, web.getLastLoadDataWithBaseURL());

        // where the page renders, it reports back and the cover goes
        map.renderFinish();
        // renderFinish is called straight on the view, as the page's script would; the main looper
        // is idled so any work it posted runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, map.progressBar.getVisibility());
    }

    @Test
    public void unknownCityClosesTheScreen() {
        // No saved city has id 99, so the activity finishes during setup and never creates its map
        // view; the field stays null.
        WindyMapActivity activity = open(99);
        assertTrue(activity.isFinishing());
        assertEquals(null, activity.windyMapView);
    }
}

/*
 * Robolectric tests of the city search screen, reached from the city manager's add button. They
 * cover the saved-city limit, the top-city list, keyboard search with and without a match, and
 * adding a match, including a city already saved and a failed fetch. They reuse add, click and
 * open from CityManagerActivityTest. search() types into the box, presses the keyboard's search
 * key and waits for a new searchTask whose visible flag is false.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_manager.ac_search;

import static fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivityTest.add;
import static fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivityTest.click;
import static fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.citysearch.CitySearchDialog;
import app.weather.support.LocationRepository;

import fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivity;
import fenvaro.lib.weather.wwo.api.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import weather.ui.UiHelper;
import yong.tools.life.weather.R;
import yong.tools.life.weather.TestServers;

@RunWith(RobolectricTestRunner.class)
public class CitySearchActivityTest {

    @Before
    public void setUp() throws Exception {
        // CitySearchActivity.mTopCityList is static, so it is emptied here so each test loads the
        // top cities afresh.
        TestServers.weather();
        LocationRepository.locations.clear();
        LocationRepository.locationStatus.setValue(0);
        CitySearchActivity.mTopCityList.clear();
    }

    /** Opens the search screen from the city manager's add button. */
    static CitySearchActivity openSearch(CityManagerActivity manager) {
        click(manager.findViewById(R.id.toolbar_iv_add));
        Intent intent = shadowOf(manager).getNextStartedActivity();
        ActivityController<CitySearchActivity> c = Robolectric.buildActivity(CitySearchActivity.class, intent).setup();
        c.windowFocusChanged(true);
        return c.get();
    }

    /**
     * Lays the list out in a large box so the row at position has a view holder to read.
     */
    static String row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    static void search(CitySearchActivity activity, String name) throws Exception {
        // Keeps the current search task, so the wait below can tell when a new search has replaced
        // it.
        CitySearchDialog last = activity.searchTask;
        // the user taps the box (a search drops its focus), types and presses the keyboard's search key
        click(activity.searchEditText);
        activity.searchEditText.setText(name);
        // Reset again after the click above, so the search key is not taken as a rapid second tap.
        UiHelper.lastTapTime = 0;
        activity.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> activity.searchTask != last && !activity.searchTask.visible);
    }

    @Test
    public void addButtonRefusesAtTheLimit() throws Exception {
        String[][] cities = {{"London", "51.5", "-0.1"}, {"Paris", "48.87", "2.33"}, {"Berlin", "52.52", "13.4"},
                {"Madrid", "40.4", "-3.68"}, {"Rome", "41.9", "12.48"}, {"Cairo", "30.05", "31.25"},
                {"Lima", "-12.05", "-77.05"}, {"Tokyo", "35.69", "139.69"}, {"Seoul", "37.57", "126.98"}};
        for (String[] city : cities) {
            add(city[0], Double.parseDouble(city[1]), Double.parseDouble(city[2]), false);
        }
        CityManagerActivity manager = open().get();
        assertTrue(openSearch(manager) != null);

        // The tenth city goes through the repository while the manager is open, and the button's
        // check sees it.
        add("Dubai", 25.25, 55.28, false);
        click(manager.findViewById(R.id.toolbar_iv_add));
        assertNull(shadowOf(manager).getNextStartedActivity());
        assertEquals("You can add no more cities", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void topCitiesThenKeyboardSearchListsMatchesOrSaysNoResult() throws Exception {
        CitySearchActivity activity = openSearch(open().get());
        RecyclerView list = activity.recyclerView;
        waitFor(() -> list.getAdapter() != null);
        // With no query the list shows the top cities, more than twenty rows.
        assertTrue(list.getAdapter().getItemCount() > 20);
        // cities of the device's country first
        assertTrue(row(list, 0, R.id.item_ac_manager_tv_country_name).endsWith("United States of America"));

        search(activity, "New York");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("New York", row(list, 0, R.id.item_ac_manager_tv_city_name));
        assertEquals("New York, United States of America", row(list, 0, R.id.item_ac_manager_tv_country_name));

        search(activity, "Xyzzy");
        assertEquals("No city found\nCheck the spelling", ShadowToast.getTextOfLatestToast());
        // A search with no match only shows the toast, and the list keeps the single New York
        // result from before.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAMatchAddsItUnlessSavedOrTheFetchFails() throws Exception {
        CityManagerActivity manager = open().get();
        CitySearchActivity activity = openSearch(manager);
        search(activity, "Paris");
        click(activity.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        waitFor(activity::isFinishing);
        assertEquals("Paris", LocationRepository.locations.get(0).getLocation().getDisplayName());
        assertEquals(1, manager.adapter.getItemCount());

        activity = openSearch(manager);
        search(activity, "Paris");
        click(activity.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        Dialog saved = ShadowDialog.getLatestDialog();
        assertTrue(saved.isShowing());
        assertEquals("This city is already added", ((TextView) saved.findViewById(android.R.id.message)).getText().toString());
        saved.dismiss();

        search(activity, "Rome");
        // The service is broken only after the Rome search has run, so the search works but the
        // fetch made on adding fails.
        ApiConfig.setWeatherService("http://127.0.0.1:1", "");
        // Clearing toasts means the wait below ends only on the toast raised by this tap.
        ShadowToast.reset();
        click(activity.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.app_base_update_data_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(1, LocationRepository.locations.size());
    }
}

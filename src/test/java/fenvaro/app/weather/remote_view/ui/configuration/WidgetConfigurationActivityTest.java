/*
 * Checks the widget configuration screens. A 5x2 screen opened for a bound widget lists its theme
 * choices and applies the one tapped. The auto screen opened without a widget id closes at once.
 * setUp builds a new RemoteViewsTestApp and calls TestServers.themes() before each test.
 */
package fenvaro.app.weather.remote_view.ui.configuration;

import static app.core.RemoteViewsTestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.core.RemoteViewsTestApp;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.app_widgets.WidgetStyle5x2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yong.tools.life.weather.TestServers;

@RunWith(RobolectricTestRunner.class)
public class WidgetConfigurationActivityTest {

    private RemoteViewsTestApp app;

    @Before
    public void setUp() throws Exception {
        app = new RemoteViewsTestApp();
        TestServers.themes();
    }

    @Test
    public void configureScreenAppliesTheChosenTheme() {
        app.addCity(7, "Tokyo", 7, 13);
        int id = app.bind(51, WidgetStyle5x2.class, 320, 160);
        Activity activity = Robolectric.buildActivity(Widget5x2ConfigurationActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.wrv_fragment_theme_RecyclerView);
        // one section: its title and the twelve 5x2 styles, metal and summer first
        assertEquals(13, list.getAdapter().getItemCount());

        // Position 0 is the section title and 1 is metal, so 2 is summer.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The tap saves the theme for the widget, returns RESULT_OK and finishes the screen; await
        // then polls until the widget is drawn again with its picture.
        assertEquals(WidgetTheme.fiveByTwoSummer, WidgetProviderBase.getTheme(id));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        await(() -> app.shadowManager.getViewFor(id) != null
                && app.shadowManager.getViewFor(id).findViewById(ViewIds.wrv_remote_ImageView) != null);
    }

    @Test
    public void withoutAWidgetTheScreenCloses() {
        // With no EXTRA_APPWIDGET_ID in the intent, the screen finishes during setup with
        // RESULT_CANCELED.
        Activity activity = Robolectric.buildActivity(WidgetAutoConfigurationActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}

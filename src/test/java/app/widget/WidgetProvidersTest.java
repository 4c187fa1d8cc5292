/*
 * Exercises the app widget providers on a RemoteViewsTestApp. That app supplies cities, bound
 * widgets with their sizes, a shadow widget manager whose views can be read back, and a record of
 * update requests. Each test binds a widget, draws it through onUpdate or updateSingleWidget, and
 * waits through await for the drawn view. It then inspects images, texts and child counts, or
 * clicks a view and reads the activity it starts. The last test lays out two 5x2 themes at two
 * sizes each, with fixed text heights, and collects every text or image that its containers cut,
 * expecting none.
 */
package app.widget;

import static app.core.RemoteViewsTestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.RemoteViewFacade;
import app.core.RemoteViewsTestApp;
import app.core.ViewIds;
import app.core.WidgetTheme;

import fenvaro.app.weather.remote_view.app_widgets.WidgetAuto;
import fenvaro.app.weather.remote_view.app_widgets.WidgetStyle5x2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class WidgetProvidersTest {

    /**
     * A new one is built in setUp for every test.
     */
    private RemoteViewsTestApp app;

    @Before
    public void setUp() {
        app = new RemoteViewsTestApp();
    }

    /**
     * The view the shadow manager holds for the widget; it is null before anything has been drawn.
     */
    private View view(int id) {
        return app.shadowManager.getViewFor(id);
    }

    /** Waits until the widget shows a view holding the given id. */
    private View awaitView(int id, int viewId) {
        // The first check guards against the widget having no view yet; the view returned is the
        // one present once the condition holds.
        await(() -> view(id) != null && view(id).findViewById(viewId) != null);
        return view(id);
    }

    private Intent click(View v) {
        // A click runs the view's pending intent, and the started activity is read from the
        // application's shadow; null there means nothing was started.
        v.performClick();
        return shadowOf(app.app).getNextStartedActivity();
    }

    @Test
    public void addedWidgetDrawsItsCityWithTheTheme() {
        app.addCity(7, "Tokyo", 7, 13);
        app.addCity(9, "Osaka", 7, 13);
        // The bound size is 320x160, unlike the size of the picture asserted below.
        int id = app.bind(11, WidgetStyle5x2.class, 320, 160);
        new WidgetStyle5x2().onUpdate(app.app, app.manager, new int[]{id});

        View root = awaitView(id, ViewIds.wrv_remote_ImageView);
        // a new widget takes the first city and the metal theme, drawn at 400x200dp
        BitmapDrawable picture = (BitmapDrawable) ((android.widget.ImageView) root.findViewById(ViewIds.wrv_remote_ImageView)).getDrawable();
        assertEquals(400, picture.getBitmap().getWidth());
        assertEquals(200, picture.getBitmap().getHeight());
        // Tapping the picture starts an activity carrying the widget's city id.
        assertEquals(7, click(root.findViewById(ViewIds.wrv_remote_ImageView)).getIntExtra("cityId", 0));
        // the three buttons come from the theme zip; the clocks tick in the city's zone
        assertEquals(3, ((ViewGroup) root.findViewById(ViewIds.wrv_remote_div_func)).getChildCount());
        TextClock clock = root.findViewById(ViewIds.wrv_remote_TextClock);
        assertEquals("Asia/Tokyo", clock.getTimeZone());
        assertEquals("HH:mm", clock.getFormat24Hour().toString());

        // removing the widget drops its settings
        new WidgetStyle5x2().onDeleted(app.app, new int[]{id});
        // findProvider resolves the provider from the widget id; its prefs keep per-widget
        // settings under keys suffixed with that id.
        assertFalse(WidgetProviderBase.findProvider(id).prefs.contains("cityId_" + id));
    }

    @Test
    public void autoWidgetLeavesOutWhatDoesNotFit() {
        app.addCity(7, "Tokyo", 7, 13);
        // Both widgets use one provider class and differ only in height, 400 against 60.
        int big = app.bind(21, WidgetAuto.class, 300, 400);
        int flat = app.bind(22, WidgetAuto.class, 300, 60);
        new WidgetAuto().onUpdate(app.app, app.manager, new int[]{big, flat});

        View bigRoot = awaitView(big, ViewIds.wrv_remote_ImageView);
        View flatRoot = awaitView(flat, ViewIds.wrv_remote_ImageView);
        BitmapDrawable picture = (BitmapDrawable) ((android.widget.ImageView) flatRoot.findViewById(ViewIds.wrv_remote_ImageView)).getDrawable();
        // Unlike the 5x2 style, the auto widget's picture takes the bound size exactly.
        assertEquals(300, picture.getBitmap().getWidth());
        assertEquals(60, picture.getBitmap().getHeight());
        assertEquals(3, ((ViewGroup) bigRoot.findViewById(ViewIds.wrv_remote_div_func)).getChildCount());
        // too flat: the top row with the buttons and the date clock is left out
        assertEquals(0, ((ViewGroup) flatRoot.findViewById(ViewIds.wrv_remote_div_func)).getChildCount());
        assertEquals(0, ((ViewGroup) flatRoot.findViewById(ViewIds.wrv_remote_div_TextClock)).getChildCount());
    }

    @Test
    public void noCityUpdatingAndZipStates() {
        int id = app.bind(31, WidgetStyle5x2.class, 320, 160);
        WidgetProviderBase provider = WidgetProviderBase.findProvider(id);
        // With no city added, the root opens the app with the "default" action.
        provider.updateSingleWidget(id, true);
        assertEquals("default", click(view(id).findViewById(ViewIds.wrv_remote_Root)).getAction());

        // four days are not enough: the city is shown as updating
        app.addCity(7, "Tokyo", 4, 13);
        // With refresh off, no update request is recorded, even though the city is shown as
        // updating.
        provider.updateSingleWidget(id, false);
        assertEquals("Tokyo", ((TextView) view(id).findViewById(ViewIds.wrv_main_tv_location)).getText().toString());
        assertTrue(app.updateRequests.isEmpty());

        // a theme whose zip failed to download asks for the update and opens the configure screen
        app.addCity(7, "Tokyo", 7, 13);
        WidgetProviderBase.saveThemeName(id, WidgetTheme.fiveByTwoTech);
        // WidgetTheme constants are shared across tests, so this status is set back to 0 once the
        // checks below are done.
        WidgetTheme.fiveByTwoTech.download.status = -3;
        provider.updateSingleWidget(id, false);
        String text = ((TextView) view(id).findViewById(ViewIds.wrv_main_tv_des)).getText().toString();
        assertEquals("Update needed\nTech(179.7K)", text);
        // The root tap starts the 5x2 configuration screen, carrying the theme's zip name and the
        // widget id.
        Intent configure = click(view(id).findViewById(ViewIds.wrv_remote_Root));
        assertTrue(configure.getComponent().getClassName().endsWith("Widget5x2ConfigurationActivity"));
        assertEquals("wrv_5x2_tech", configure.getStringExtra("update_zip"));
        assertEquals(id, configure.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        WidgetTheme.fiveByTwoTech.download.status = 0;

        // drawn with refresh allowed, an incomplete city is also asked to update
        app.addCity(7, "Tokyo", 3, 13);
        // Unlike the earlier call with refresh off, this one leads to an update request for city
        // 7, which await polls for.
        provider.updateSingleWidget(id, true);
        await(() -> app.updateRequests.contains(7));
    }

    @Test
    public void locationAndRefreshButtons() {
        app.addCity(7, "Tokyo", 7, 13);
        int id = app.bind(41, WidgetStyle5x2.class, 320, 160);
        // The widget is pinned to city 7, so the change below has a known starting city.
        WidgetProviderBase.saveCityId(id, 7);
        Intent change = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_CHANGE_LOCATION")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // one city: the button opens the app
        assertTrue(RemoteViewFacade.isWidgetIntent(change));
        assertEquals("default", shadowOf(app.app).getNextStartedActivity().getAction());

        // two cities: the widget moves to the next one and shows it updating
        app.addCity(9, "Osaka", 7, 13);
        assertTrue(RemoteViewFacade.isWidgetIntent(change));
        // With two cities, the change moves the widget from 7 to 9, the next one, and requests its
        // update.
        assertEquals(9, WidgetProviderBase.getCityId(id));
        await(() -> app.updateRequests.contains(9));

        Intent refresh = new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA")
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // Cleared first, so the wait below can only pass on a request made by the refresh.
        app.updateRequests.clear();
        assertTrue(RemoteViewFacade.isWidgetIntent(refresh));
        await(() -> app.updateRequests.contains(9));
        View refreshButton = awaitView(id, ViewIds.wrv_func_refresh);
        assertNotNull(refreshButton);
        // other intents are not the widgets' business
        assertFalse(RemoteViewFacade.isWidgetIntent(new Intent("fenvaro.app.weather.remote_view.app_widgets.BaseWidget.ACTION_REFRESH_DATA")));
    }

    @Test
    public void fiveByTwoThemesShowEveryValueWholeAt250x110And340x160() {
        // Robolectric's stand-in text metrics are no font's: each theme text gets the line height
        // that Android's default font (Roboto, with its font padding) gives on a device.
        List<View> texts = new CopyOnWriteArrayList<>();
        // A Factory2 on the application's inflater sees each view inflated through it. Only
        // AppCompatTextView is replaced; returning null leaves every other tag to the default
        // inflation.
        LayoutInflater.from(app.app).setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                if (!name.endsWith("AppCompatTextView")) {
                    return null;
                }
                AppCompatTextView text = new AppCompatTextView(context, attrs);
                float size = text.getTextSize();
                // The height is the text size times 2163/2048 plus the text size times 555/2048,
                // each rounded up; a 20px text gets 22 + 6 = 28px. setHeight fixes both the
                // minimum and maximum height, so findCuts can read the wanted height back from
                // getMinHeight.
                text.setHeight((int) Math.ceil(size * 2163 / 2048) + (int) Math.ceil(size * 555 / 2048));
                // Kept so the test can climb from an inflated text to the root of the drawn
                // layout.
                texts.add(text);
                return text;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                return onCreateView(null, name, context, attrs);
            }
        });
        app.addCity(7, "Rio de Janeiro", 7, 13);
        StringBuilder cut = new StringBuilder();
        // Ids rise by one for each theme and size, from 51 to 54, so each of the four layouts gets
        // its own widget.
        int id = 50;
        for (WidgetTheme theme : new WidgetTheme[]{WidgetTheme.fiveByTwoMetal, WidgetTheme.fiveByTwoSummer}) {
            for (int[] size : new int[][]{{250, 110}, {340, 160}}) {
                RemoteViewsTestApp.bind(++id, WidgetStyle5x2.class, size[0], size[1]);
                WidgetProviderBase.saveThemeName(id, theme);
                // Emptied before each draw, so texts.get(0) belongs to this layout.
                texts.clear();
                new WidgetStyle5x2().onUpdate(app.app, app.manager, new int[]{id});
                awaitView(id, ViewIds.wrv_remote_ImageView);
                View root = texts.get(0);
                // Climbs parents until the next one is not a View, which is the top of the
                // inflated tree.
                while (root.getParent() instanceof View) {
                    root = (View) root.getParent();
                }
                // Whether the widget is bound 250 or 340 wide, the laid-out root is 400 wide.
                assertEquals(400, root.getWidth());
                findCuts(root, root, theme.zipName + " " + size[0] + "x" + size[1], cut);
            }
        }
        // the clock, city, description, temperatures and each hourly or daily value, whole
        assertEquals("", cut.toString());
    }

    /** Each shown text or image lies inside every view around it and a text has its line's height. */
    private static void findCuts(View root, View view, String widget, StringBuilder cut) {
        // An invisible or gone view, and everything it holds, is skipped, since it shows nothing
        // that could be cut.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Groups are not measured themselves; only the leaf views reached through this recursion
        // are.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findCuts(root, ((ViewGroup) view).getChildAt(i), widget, cut);
            }
            return;
        }
        // The leaf's bounds start in its own coordinates. Each step up adds the view's offset
        // within its parent, moving the rectangle into the parent's coordinates, and clips it to
        // the parent's area inside its padding.
        Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View v = view; v != root; v = (View) v.getParent()) {
            shown.offset(v.getLeft(), v.getTop());
            ViewGroup parent = (ViewGroup) v.getParent();
            // Rect.intersect leaves the rectangle unchanged when there is no overlap, so it is
            // emptied here to mean nothing is shown.
            if (!shown.intersect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom())) {
                shown.setEmpty();
            }
        }
        // A text laid out shorter than the height set in the factory still needs that full height,
        // which is read back from getMinHeight.
        int height = Math.max(view.getHeight(), view instanceof TextView ? ((TextView) view).getMinHeight() : 0);
        // A 28px text whose parent's padded area leaves 20px adds the line "shows 20 of 28". A cut
        // in width is reported too, though the line gives only heights.
        if (shown.height() < height || shown.width() < view.getWidth()) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text";
            cut.append(widget).append(": ").append(name).append(" shows ").append(shown.height())
                    .append(" of ").append(height).append('\n');
        }
    }
}

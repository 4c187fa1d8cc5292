package fenvaro.app.weather.weather5.ui.activity.ac_widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RemoteViewsTestApp;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.layout.FileUtils;
import app.layout.ThemeDownloader;
import app.resource.strings.StringResourceIds;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.app_widgets.WidgetAuto;
import fenvaro.app.weather.remote_view.app_widgets.WidgetStyle5x2;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.ThemeServer;
import widget.tutorial.fragment.WidgetTutorialFragment.TutorialDialog;
import yong.tools.life.weather.TestServers;

@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest {

    @Test
    public void widgetScreenListsThemesPinsOneAndShowsTheTutorial() throws Exception {
        RemoteViewsTestApp app = new RemoteViewsTestApp();
        TestServers.themes();
        app.shadowManager.setRequestPinAppWidgetSupported(true);
        AppCompatActivity activity = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        RecyclerView list = activity.findViewById(ViewIds.wrv_fragment_theme_RecyclerView);
        // the auto section (title and two themes) and the 5x2 section (title and twelve)
        assertEquals(16, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the launcher pinned an auto widget, which takes the tapped theme
        int[] pinned = app.manager.getAppWidgetIds(new ComponentName(app.app, WidgetAuto.class));
        assertEquals(1, pinned.length);
        assertEquals(WidgetTheme.autoBackground, WidgetProviderBase.getTheme(pinned[0]));
        // and is updated: with no city yet it shows the view that opens the app
        RemoteViewsTestApp.await(() -> app.shadowManager.getViewFor(pinned[0]) != null
                && app.shadowManager.getViewFor(pinned[0]).findViewById(ViewIds.wrv_remote_Root) != null);

        TutorialDialog tutorial = (TutorialDialog) activity.getSupportFragmentManager().findFragmentByTag(TutorialDialog.TAG);
        assertNotNull(tutorial);
        assertEquals(4, tutorial.navigatorView.count);
        assertEquals(View.GONE, tutorial.previousButton.getVisibility());
        tutorial.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tutorial.viewPager.getCurrentItem());
        assertEquals(activity.getString(StringResourceIds.co_add_wg_step2), tutorial.stepsText.getText().toString());
        assertEquals(View.VISIBLE, tutorial.previousButton.getVisibility());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps (or long-presses) a row; taps closer than 250 ms count as one, so each waits. */
    private static void tap(RecyclerView list, int position, boolean longPress) throws InterruptedException {
        Thread.sleep(260);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) {
            row.performLongClick();
        } else {
            row.performClick();
        }
        idle();
    }

    /** Taps a theme not yet downloaded and confirms the download in the dialog that asks. */
    private static void download(RecyclerView list, int position) throws InterruptedException {
        tap(list, position, false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks an entry of the row menu that is open. */
    private static void pick(int entry) {
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.performItemClick(null, entry, menu.getAdapter().getItemId(entry));
        idle();
    }

    private static String name(RecyclerView list, int position) {
        TextView name = list.findViewHolderForAdapterPosition(position).itemView.findViewById(ViewIds.wrv_fg_theme_item_name);
        return name.getText().toString();
    }

    /** Whether a view showing the text is on screen (the snackbars). */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void themeMenuDownloadsFromTheStandInQueuesCancelsAndDeletes() throws Exception {
        ThemeServer server = TestServers.themes();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has no /data; the device's data partition is where the app keeps its files
        ReflectionHelpers.setStaticField(Environment.class, "DIR_ANDROID_DATA", app.getDataDir());
        ThemeDownloader.listeners.clear();
        for (WidgetTheme theme : WidgetTheme.findByType(2)) {
            if (theme.download != null) theme.download.status = 0;
        }
        // a placed 5x2 widget shows the green city theme
        RemoteViewsTestApp.installProviders();
        WidgetProviderBase.instances.clear();
        WidgetProviderBase.registerInstalledProviders();
        AppWidgetManager.getInstance(app).bindAppWidgetIdIfAllowed(81, new ComponentName(app, WidgetStyle5x2.class));
        WidgetTheme green = WidgetTheme.fiveByTwoGreenCity;
        WidgetProviderBase.saveThemeName(81, green);

        server.hold();
        AppCompatActivity activity = Robolectric.buildActivity(WidgetActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(ViewIds.wrv_fragment_theme_RecyclerView);
        // rows 6 to 9: flat landscape, cute 3d, warm cabin, green city
        WidgetTheme warm = WidgetTheme.fiveByTwoWarmCabin;
        download(list, 8);
        download(list, 7);
        download(list, 6);
        download(list, 9);
        // three at a time: the fourth is asked to wait
        assertTrue(shows(screen, activity.getString(StringResourceIds.co_please_wait_download)));
        assertEquals(0, green.download.status);
        assertEquals("Downloading", name(list, 7));
        // warm cabin has half its zip so far, and its row shows how far it got
        waitFor(() -> warm.download.progress > 0 && name(list, 8).equals("Downloading " + warm.download.progress + "%"));
        ContentLoadingProgressBar bar = list.findViewHolderForAdapterPosition(8).itemView.findViewById(ViewIds.wrv_fg_theme_item_ProgressBar);
        assertEquals(warm.download.progress, bar.getProgress());

        // cancel: the waiting flat landscape leaves the queue, the running warm cabin stops
        tap(list, 6, false);
        pick(0);
        assertEquals("Flat landscape(1.9M)", name(list, 6));
        tap(list, 8, false);
        pick(0);
        server.release();
        // cute 3d downloads in full and fails the digest check
        waitFor(() -> WidgetTheme.fiveByTwoCute3d.download.status == -1 && ThemeDownloader.queue.isEmpty());
        assertEquals("Warm cabin(237.6K)", name(list, 8));
        assertEquals(activity.getString(StringResourceIds.fenvaro_download_failed), name(list, 7));
        assertTrue(shows(screen, "Cute 3D " + activity.getString(StringResourceIds.Accu_exo_download_failed)));
        assertFalse(new File(FileUtils.getDownloadPath("wrv_5x2_cute_3d.zip")).exists());
        assertFalse(new File(FileUtils.getDownloadPath("wrv_5x2_warm_cabin.zip")).exists());

        // delete: the stand-in's zips never pass the check, so a checked zip is put in place
        File zip = new File(FileUtils.getDownloadPath(green.zipName));
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), new byte[]{1});
        green.download.status = 2;
        list.getAdapter().notifyDataSetChanged();
        idle();
        tap(list, 9, true);
        pick(1);
        waitFor(() -> green.download.status == 0);
        assertFalse(zip.exists());
        assertTrue(shows(screen, "Green city " + activity.getString(StringResourceIds.fenvaro_deleted)));
        // the widget that used it is back on the default theme
        assertEquals(WidgetTheme.fiveByTwoMetal, WidgetProviderBase.getTheme(81));
    }
}

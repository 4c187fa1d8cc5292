package fenvaro.app.weather.weather5.ui.activity.ac_widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RemoteViewsTestApp;
import app.core.ViewIds;
import app.core.WidgetTheme;
import app.widget.WidgetProviderBase;

import fenvaro.app.weather.remote_view.app_widgets.WidgetAuto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import widget.tutorial.fragment.WidgetTutorialFragment.TutorialDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetActivityTest {

    @Test
    public void widgetScreenListsThemesPinsOneAndShowsTheTutorial() {
        RemoteViewsTestApp app = new RemoteViewsTestApp();
        app.keepGlideOffline();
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

        TutorialDialog tutorial = (TutorialDialog) activity.getSupportFragmentManager().findFragmentByTag(TutorialDialog.TAG);
        assertNotNull(tutorial);
        assertEquals(4, tutorial.navigatorView.count);
        assertEquals(View.GONE, tutorial.previousButton.getVisibility());
        tutorial.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, tutorial.viewPager.getCurrentItem());
        assertEquals("Add wg step2", tutorial.stepsText.getText().toString());
        assertEquals(View.VISIBLE, tutorial.previousButton.getVisibility());
    }
}

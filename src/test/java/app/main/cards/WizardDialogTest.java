/*
 * Shows WizardDialog over a SettingsActivity the way MainActivity does, starting from known
 * settings. It then taps each of the four switches and checks that each one saves at once, and
 * which ones notify unit-change listeners. Tapping OK closes the popup, and the wizard stays
 * finished even when the in-memory flag is forced back to true.
 */
package app.main.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import app.weather.support.SettingsStore;
import app.weather.support.SettingsStore.TimeSettings;
import app.weather.support.SettingsStore.ToggleSettings;
import app.weather.support.SettingsStore.UnitSettings;

import fenvaro.app.weather.weather5.ui.activity.ac_settings.SettingsActivity;
import fenvaro.app.weather.weather5.ui.service.MainService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import weather.ui.UiHelper;
import yong.tools.life.weather.R;

/** The first-run wizard, shown as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class WizardDialogTest {

    private static void tapEnd(WizardDialog wizard, int row) {
        // Zeroed before each click, as it is before the OK click below, so no click follows
        // another click's recorded tap time.
        UiHelper.lastTapTime = 0;
        wizard.getCard().findViewById(row).findViewById(R.id.item_wizard_radio_tv_radio_end).performClick();
    }

    @Test
    public void switchesSaveAtOnceAndOkClosesForGood() {
        Application app = RuntimeEnvironment.getApplication();
        // Both the stored WIZARD entry and the in-memory flag are reset, so the wizard counts as
        // needed.
        SettingsStore.preferences.edit().remove("WIZARD").apply();
        SettingsStore.wizardNeeded = true;
        // Known starting values, so each tap below has one expected result.
        UnitSettings.setCustomUnits(true);
        UnitSettings.setSpeedUnit(0);
        UnitSettings.setPressureUnit(0);
        TimeSettings.setTimeFormatMode(1);
        ToggleSettings.setToggleOn(true);
        // A one-element array, because the lambda cannot change a local int.
        int[] unitChanges = new int[1];
        // The listener list is static; clearing it leaves only this test's counter.
        UiHelper.listeners.clear();
        UiHelper.addUnitChangeListener(() -> unitChanges[0]++);
        // The activity is started, resumed and given window focus before the popup is shown over
        // it.
        SettingsActivity host = Robolectric.buildActivity(SettingsActivity.class, SettingsActivity.getActivityIntent(app))
                .setup().windowFocusChanged(true).get();

        // what MainActivity does once it has a city
        WizardDialog wizard = null;
        if (SettingsStore.isWizardNeeded()) {
            wizard = new WizardDialog(host);
            wizard.show();
            // The flag is cleared right after show, while the popup is still open.
            SettingsStore.completeWizard();
        }
        assertTrue(wizard.popup.isShowing());

        // each switch starts on its stored end (C, 24H, kmh, ON); a tap flips it
        tapEnd(wizard, R.id.dialog_wizard_radio_temp_unit);
        assertFalse(UnitSettings.isCustomUnits());
        tapEnd(wizard, R.id.dialog_wizard_radio_time_format);
        // The time format goes from 1 to 2.
        assertEquals(2, TimeSettings.getTimeFormatMode());
        tapEnd(wizard, R.id.dialog_wizard_radio_animation);
        // The animation row changes the speed unit from 0 to 1 and leaves pressure at 0.
        assertEquals(1, UnitSettings.getSpeedUnit());
        assertEquals(0, UnitSettings.getPressureUnit());
        // Each of the three taps so far notified the listener once.
        assertEquals(3, unitChanges[0]);
        tapEnd(wizard, R.id.dialog_wizard_radio_notification);
        assertFalse(ToggleSettings.isToggleOn());
        // Turning the notification off starts MainService.
        assertEquals(MainService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The notification switch does not notify unit listeners.
        assertEquals(3, unitChanges[0]);

        UiHelper.lastTapTime = 0;
        wizard.getCard().findViewById(R.id.dialog_wizard_tv_ok).performClick();
        // 500 ms of main-looper time lets the close run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(wizard.popup.isShowing());
        // also after a restart of the app, which reads the flag again
        SettingsStore.wizardNeeded = true;
        // isWizardNeeded does not simply return the field set just above.
        assertFalse(SettingsStore.isWizardNeeded());
        // Neither OK nor the flag check queued another service start.
        assertNull(shadowOf(app).getNextStartedService());
    }
}

package net.fenvaro.android.xmlparser.ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import weather.ui.UiHelper;

/** UiHelper's gate, called as the cards and the drawer call it, from an app activity that exists. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialGateTest {

    @Test
    public void gatedStartWithNoInterstitialStartsTheScreenAtOnce() {
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Intent intent = new Intent(activity, PrivacyActivity.class);
        UiHelper.setAdShowCount(4);

        UiHelper.startActivityWithAd(activity, intent);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(intent, shadowOf(activity).getNextStartedActivity());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        // No ad was shown, so the start counts towards the next gated one.
        assertEquals(5, UiHelper.adShowCount);
    }
}

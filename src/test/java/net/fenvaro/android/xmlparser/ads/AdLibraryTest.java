/*
 * Starts the app through AppStarter with one city and the setup wizard done, then checks ad
 * behaviour. It covers banners that stay hidden with no fill, the remove-ads drawer entry before
 * and after a purchase, and how a native ad style changes the headline. It also covers the
 * promotion list skipping installed apps. Each test resets AppStarter first and finishes it
 * afterwards, and tearDown clears the remove-ads purchase flag so a paid state does not reach the
 * next test. page finds the CityFragment the pager shows, and tap clears the double-tap guard
 * before each click.
 */
package net.fenvaro.android.xmlparser.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static yong.tools.life.weather.TestServers.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ads.nativead.NativeAdHelper;
import app.ads.nativead.NativeAdStyle;
import app.air.quality.AirQualityFragment;
import app.main.cards.CityFragment;
import app.weather.support.SettingsStore;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import fenvaro.app.weather.weather5.ui.activity.ac_air_quality.AirQualityActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_launcher.AppStarter;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.lib.weather.wwo.cos_view.ads.BannerAdLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import promotion.AdListener2;
import promotion.AppInfo;

import weather.ui.UiHelper;
import yong.tools.life.weather.R;

/** The banner and remove-ads jobs, from the app's start (LauncherActivity, then MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
    @Before
    public void setUp() throws Exception {
        // The city is added after the reset, and the wizard marked done, before any test launches
        // a screen.
        AppStarter.reset();
        AppStarter.addCity("Paris");
        SettingsStore.completeWizard();
    }

    @After
    public void tearDown() {
        AppStarter.finish();
        BillingClient.setPurchasedForTest(AdHelper.SKU_REMOVE_ADS, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CityFragment page(MainActivity a) {
        // Matches the pager's current item against each CityFragment's position field, and throws
        // if no attached fragment has that position.
        int current = ((ViewPager) a.findViewById(R.id.ac_main_ViewPager)).getCurrentItem();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof CityFragment && ((CityFragment) f).position == current) return (CityFragment) f;
        }
        throw new AssertionError("no page " + current);
    }

    /** Taps a view past the double-tap guard and lets the answers posted meanwhile arrive. */
    private static void tap(View view) {
        // Zeroing lastTapTime makes the next click count as far from the last one, so back-to-back
        // taps in a test are not dropped.
        UiHelper.lastTapTime = 0;
        view.performClick();
        idle();
    }

    @Test
    public void bannersOfTheMainAndAirQualityScreensStayHiddenWithNoFill() throws Exception {
        // Only create runs here, so the banner's callback can be wrapped before start and resume;
        // the intent comes from launching the home entry through AppStarter.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, AppStarter.launch(AppStarter.home()).get(0)).create();
        MainActivity a = controller.get();
        BannerAdLayout banner = a.findViewById(R.id.ac_main_BannerAdLayout);
        // the owner's callback, counted as it runs
        AdListener2 owner = ReflectionHelpers.getField(banner, "callback");
        int[] changes = {0};
        banner.setOnBannerAdsCallBack(() -> {
            changes[0]++;
            owner.onBannerChanged();
        });
        controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
        idle();
        // One change callback after resume, with the banner gone and holding no child, is the
        // no-fill result.
        assertEquals(1, changes[0]);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());

        // the air-quality screen, from the main screen's top card
        tap(page(a).recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.holder_top_div_air_quality));
        // The tap records the air-quality intent on the main activity's shadow, and the activity
        // is built from it by hand; the fragment is polled for because it is attached after setup.
        AirQualityActivity air = Robolectric.buildActivity(AirQualityActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> air.getSupportFragmentManager().findFragmentById(R.id.ac_root_view) != null);
        ViewGroup bottom = ((AirQualityFragment) air.getSupportFragmentManager().findFragmentById(R.id.ac_root_view)).bottomAdContainer;
        // The bottom container's first child is taken as the banner.
        BannerAdLayout airBanner = (BannerAdLayout) bottom.getChildAt(0);
        idle();
        assertEquals(View.GONE, airBanner.getVisibility());
        assertEquals(0, airBanner.getChildCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void removeAdsEntryChangesNothingUnpaidAndRemovesEveryAdOncePaid() {
        MainActivity a = AppStarter.startMain().get();
        View entry = a.findViewById(R.id.nav_main_item_remove_ads);
        View promotion = a.findViewById(R.id.nav_main_PlayIconAdLayout);
        CityFragment unpaidPage = page(a);
        // While unpaid, the shown page has ads enabled; the drawer opens without animation, so its
        // promotion row is visible at once.
        assertTrue(unpaidPage.adsEnabled);
        DrawerLayout drawer = a.findViewById(R.id.ac_root_view);
        drawer.openDrawer(GravityCompat.START, false);
        assertEquals(View.VISIBLE, promotion.getVisibility());
        // the promoted app reads like the entries below it on the drawer's background
        TextView promoted = (TextView) ((ViewGroup) promotion).getChildAt(0);
        TextView management = a.findViewById(R.id.nav_main_item_city_manager).findViewById(R.id.navigation_view_ac_main_item_tv_title);
        // The promoted app's first child must match the city manager entry's title in both text
        // colour and text size.
        assertEquals(management.getCurrentTextColor(), promoted.getCurrentTextColor());
        assertEquals(management.getTextSize(), promoted.getTextSize(), 0f);

        // the store takes no payment: nothing changes
        tap(entry);
        // With no purchase the entry stays, ads are not marked removed, and the same page object
        // is still shown, so nothing was rebuilt.
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertFalse(lib.promotion.NetworkUtils.isAdsRemoved(a));
        assertSame(unpaidPage, page(a));

        // Once the purchase flag is set, the same tap removes ads: both NetworkUtils classes
        // report removal, and showInterstitial returns false.
        BillingClient.setPurchasedForTest(AdHelper.SKU_REMOVE_ADS, true);
        tap(entry);
        assertEquals(View.GONE, entry.getVisibility());
        assertTrue(lib.promotion.NetworkUtils.isAdsRemoved(a));
        assertTrue(shared.ads.sdk.util.NetworkUtils.isAdsRemoved(a));
        assertFalse(AdHelper.getInstance().showInterstitial(null));
        // the pages are made again with no ad slots; the drawer's promotion and the banner hide
        assertNotSame(unpaidPage, page(a));
        assertFalse(page(a).adsEnabled);
        assertEquals(View.GONE, promotion.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ac_main_BannerAdLayout).getVisibility());
        // the exit dialog offers no app any more
        drawer.closeDrawer(GravityCompat.START, false);
        a.onBackPressed();
        // The latest dialog Robolectric recorded is taken as the exit dialog.
        AlertDialog exit = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(exit.getButton(DialogInterface.BUTTON_NEUTRAL).isShown());
    }

    @Test
    public void aNativeAdStyleChangesOnlyTheHeadlineValuesItSets() {
        UnifiedNativeAdView view = (UnifiedNativeAdView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.layout_native_medium, null);
        TextView headline = view.findViewById(R.id.ad_tv_headline);
        int colour = headline.getCurrentTextColor();
        // Integer.MIN_VALUE as the colour leaves the colour as it was, and a size of 0 leaves the
        // size as it was. So these two values each mean "not set" for the headline.
        NativeAdHelper.applyStyle(view, new NativeAdStyle().setHeadline(Integer.MIN_VALUE, 20));
        assertEquals(colour, headline.getCurrentTextColor());
        float size = headline.getTextSize();
        NativeAdHelper.applyStyle(view, new NativeAdStyle().setHeadline(Color.RED, 0));
        assertEquals(Color.RED, headline.getCurrentTextColor());
        assertEquals(size, headline.getTextSize(), 0f);
    }

    @Test
    public void promotionListLeavesOutAppsAlreadyInstalled() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "org.example.promotion.sample";
        // The package is registered as installed before the list is read, and the test expects no
        // app left once the list is filtered.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        promotion.NetworkUtils.initAppList(RuntimeEnvironment.getApplication(), "/ToolAppList.xml");
        List<AppInfo> got = new ArrayList<>();
        // The list may be delivered through the main looper, so the looper is idled before the
        // result is read.
        promotion.NetworkUtils.loadAppInfo(RuntimeEnvironment.getApplication(), list -> got.addAll(list));
        idle();
        assertTrue(got.isEmpty());
    }
}

package net.fenvaro.android.xmlparser.ads;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.billingclient.api.BillingClient;

import fenvaro.lib.weather.wwo.cos_view.ads.BannerAdLayout;
import fenvaro.lib.weather.wwo.cos_view.ads.BaseAdLayout;
import fenvaro.lib.weather.wwo.cos_view.ads.PlayIconAdLayout;

import java.util.ArrayList;
import java.util.List;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import promotion.AppInfo;

import yong.tools.life.weather.R;

/**
 * The library's jobs, each made through the call its screen makes, from an app activity that
 * exists (the privacy screen) until those screens join the build.
 */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
    private PrivacyActivity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
    }

    @After
    public void tearDown() {
        BillingClient.setPurchasedForTest(AdHelper.SKU_REMOVE_ADS, false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyScreenShowsThePolicyShippedWithTheApp() throws Exception {
        WebView web = activity.findViewById(R.id.privacy_WebView);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
        activity.getAssets().open("privacy_policy.html").close();
        activity.findViewById(R.id.toolbar_iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** As MainActivity and CityAdFragment place it. */
    @Test
    public void bannerWithNoFillStaysHiddenAndTellsItsOwner() {
        BannerAdLayout banner = new BannerAdLayout(activity);
        int[] changes = {0};
        banner.setOnBannerAdsCallBack(() -> changes[0]++);
        content.addView(banner, MATCH_PARENT, WRAP_CONTENT);
        idle();
        assertEquals(1, changes[0]);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    /** The drawer entry's call, with its listener's own steps (NavHeaderController:156-163). */
    @Test
    public void removeAdsChangesNothingUnpaidAndRemovesEveryAdOncePaid() {
        View entry = new View(activity);
        promotion.NetworkUtils.setAppInfoList(appList());
        PlayIconAdLayout playIcon = new PlayIconAdLayout(activity);
        content.addView(playIcon);
        playIcon.refreshPlayIcon();
        int[] fired = {0};
        lib.promotion.RemoveAdsListener listener = () -> {
            fired[0]++;
            entry.setVisibility(View.GONE);
            BaseAdLayout.notifyRemoveAds();
        };

        AdHelper.getInstance().purchaseRemoveAds(activity, listener);
        idle();
        assertEquals(0, fired[0]);
        assertEquals(View.VISIBLE, entry.getVisibility());
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        assertFalse(lib.promotion.NetworkUtils.isAdsRemoved(activity));

        BillingClient.setPurchasedForTest(AdHelper.SKU_REMOVE_ADS, true);
        AdHelper.getInstance().purchaseRemoveAds(activity, listener);
        idle();
        assertEquals(1, fired[0]);
        assertEquals(View.GONE, entry.getVisibility());
        assertEquals(View.GONE, playIcon.getVisibility());
        assertTrue(lib.promotion.NetworkUtils.isAdsRemoved(activity));
        assertTrue(shared.ads.sdk.util.NetworkUtils.isAdsRemoved(activity));
        assertFalse(AdHelper.getInstance().showInterstitial(null));

        // Ad places made afterwards ask for nothing and stay hidden.
        int[] changes = {0};
        BannerAdLayout banner = new BannerAdLayout(activity);
        banner.setOnBannerAdsCallBack(() -> changes[0]++);
        content.addView(banner);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void rateOpensTheStorePageOfTheAppsPackage() {
        String page = "market://details?id=" + activity.getPackageName();
        support.app.base.tools.rate.RateHelper.rateApp(activity);
        Intent settingsRow = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, settingsRow.getAction());
        assertEquals(page, settingsRow.getDataString());
        lib.promotion.rate.RateHelper.show(activity);
        assertEquals(page, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void updateCheckReportsTheAppUpToDate() {
        support.app.base.tools.NetworkUtils.checkForUpdate(activity);
        idle();
        assertEquals(activity.getString(R.string.app_base_update_up_to_date), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** MainActivity's Back; the promotion list loaded as MainActivity loads it. */
    @Test
    public void exitDialogOffersAPromotedAppAndFinishesOnConfirm() {
        promotion.NetworkUtils.initAppList(activity, "/ToolAppList.xml");
        List<AppInfo> loaded = loadAppList();
        assertEquals(1, loaded.size());

        promotion.NetworkUtils.showExitDialog(activity);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(loaded.get(0).getName(), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promotionListLeavesOutAppsAlreadyInstalled() {
        promotion.NetworkUtils.initAppList(activity, "/ToolAppList.xml");
        PackageInfo installed = new PackageInfo();
        installed.packageName = loadAppList().get(0).getPackageName();
        shadowOf(activity.getPackageManager()).installPackage(installed);
        assertTrue(loadAppList().isEmpty());
    }

    private List<AppInfo> loadAppList() {
        List<AppInfo> got = new ArrayList<>();
        promotion.NetworkUtils.loadAppInfo(activity, list -> {
            got.addAll(list);
            return false;
        });
        idle();
        return got;
    }

    private static List<AppInfo> appList() {
        List<AppInfo> list = new ArrayList<>();
        list.add(new AppInfo("org.example.promotion.sample", "Sample App", ""));
        return list;
    }
}

/*
 * Runs the app's main screen: a ViewPager of saved cities with a toolbar, navigation drawer,
 * sliding banner and animated weather background. City pages report per-city state, weather, alpha
 * and banner visibility through the public setters. These cache the values in sparse arrays and
 * repaint only when the reported id equals the pager's current position. LocationRepository's
 * event and status LiveData drive list rebuilds and the locating overlay. refreshAll re-derives
 * the toolbar, theme, drawer, banner and service city from the current page. onCreate builds the
 * views and adapter before registering the observers, and onDestroy unregisters them.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_main;

import androidx.lifecycle.Observer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.main.cards.CityPagerAdapter;
import app.main.cards.LocatingOverlay;
import app.main.cards.NavHeaderController;
import app.main.cards.WindyMapHolder;
import app.main.cards.WizardDialog;
import app.resource.strings.WeatherApp;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.IntPair;
import app.weather.support.LocationRepository;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;

import com.google.android.material.navigation.NavigationView;
import com.umeng.analytics.MobclickAgent;

import fenvaro.app.weather.weather5.ui.activity.ac_launcher.LauncherActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivity;
import fenvaro.app.weather.weather5.ui.cos_view.MainAcNavigatorView;
import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;
import fenvaro.app.weather.weather5.ui.cos_view.weather_bg.WeatherEffectView;
import fenvaro.app.weather.weather5.ui.service.MainService;
import fenvaro.lib.weather.wwo.activity.LocationWeatherActivityBase;
import fenvaro.lib.weather.wwo.cos_view.ads.BannerAdLayout;
import fenvaro.lib.weather.wwo.service.WeatherServiceBase;

import promotion.AdListener2;
import promotion.AppInfo;
import promotion.AppInfoCallback;
import promotion.NetworkUtils;

import weather.ui.UiHelper;

import yong.tools.life.weather.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends LocationWeatherActivityBase implements UiHelper.UnitChangeListener {

    /**
     * Reacts to locate status changes. Status 4 while the locating overlay is up runs the failure
     * path, and status 3 dismisses the overlay. The overlay check means these branches only act
     * during a locate that started with no saved cities. Every non-null status then refreshes the
     * toolbar icons, since a located city's spinner depends on it.
     */
    private final Observer<Integer> locateObserver = state -> {
        if (state != null) {
            if (4 == state && this.locateTask != null) {
                onLocateFailed("LocateFailed");
                Toast.makeText(this, R.string.w05_Manager_locate_failed, Toast.LENGTH_LONG).show();
            }
            // Runs only if state 4 did not already clear locateTask, because onLocateFailed nulls
            // it.
            if (3 == state && this.locateTask != null) {
                this.locateTask.hide();
                this.locateTask = null;
            }

            updateUpdatingIcons();
        }
    };

    /**
     * Rebuilds the pager whenever the city list changes, working on a copy so the repository's
     * list is not reordered.
     */
    private final Observer<IntPair> cityListObserver = p -> {
        ArrayList<WeatherUpdater> locations = LocationRepository.getLocationsCopy();
        // Reverses the page order under a right-to-left layout direction.
        if (getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            Collections.reverse(locations);
        }

        // The per-city caches are cleared before new items are set, because their keys are matched
        // against pager positions that the new list may shift; pages report fresh values
        // afterwards.
        this.cityWeatherInfos.clear();
        this.cityStates.clear();
        this.cityAlphas.clear();
        this.pagerAdapter.setItems(locations);
        refreshAll();

        // The city requested at launch is applied once, on the first list delivery, then reset to
        // -1 so later list changes keep the user's page.
        if (this.initialCityId != -1) {
            selectCity(this.initialCityId);
            this.initialCityId = -1;
        }

        // The wizard is considered only when at least one city exists; completeWizard runs right
        // after show.
        if (!locations.isEmpty() && SettingsStore.isWizardNeeded()) {
            popupTask = new WizardDialog(this) {
                @Override
                public void onDismissed() {
                    // Clears the field only if it still points at this dialog, so a newer dialog
                    // stored there is not dropped.
                    if (popupTask == this) popupTask = null;
                }
            };

            this.popupTask.show();
            SettingsStore.completeWizard();
        }

        if (!locations.isEmpty())
            updateShortcuts();
    };

    public CityPagerAdapter pagerAdapter;

    /**
     * Last city id sent to MainService by updateServiceCity; -1 stands for no city.
     */
    private int currentCityId = -1;
    /**
     * Per-page update state; updateUpdatingIcons reads 1 as updating and 2 or 4 as updated.
     */
    private final SparseIntArray cityStates = new SparseIntArray();
    /**
     * Per-page alpha stored as an integer percent from 0 to 100; a missing entry reads as 0.
     */
    private final SparseIntArray cityAlphas = new SparseIntArray();
    /**
     * Per-page banner wish; a missing entry reads as false, hiding the banner.
     */
    private final SparseBooleanArray cityBannerVisible = new SparseBooleanArray();
    private final SparseArray<HourlyWeatherEntity> cityWeatherInfos = new SparseArray<>();

    private ViewPager viewPager;
    private WeatherEffectView weatherEffectView;
    private BannerAdLayout bannerAdLayout;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private AppCompatTextView cityNameText;
    private AppCompatImageView locationIcon;
    private AppCompatImageView updateSuccessIcon;
    private AppCompatImageView updatingIcon;
    private NavHeaderController navDrawerHelper;

    private Drawable currentBackground;
    private ColorDrawable currentColorBackground;
    private View colorBgView;

    /**
     * Background resource last applied by updateWeatherTheme; starts at 0, and drawables are
     * reloaded only when UiHelper.backgroundRes differs from it.
     */
    private int currentWeatherId;
    /**
     * City id to select once the first list arrives, or -1 for none.
     */
    private int initialCityId;

    private LocatingOverlay locateTask;
    private ValueAnimator updateAnimator;
    private WizardDialog popupTask;

    private boolean bannerShown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Swaps the finished cross-fade TransitionDrawables for the plain target drawables once the
     * 450 ms fade ends.
     */
    private final Runnable backgroundRunnable = () -> setBackgrounds(currentBackground, currentColorBackground);
    /**
     * Drives the banner slide: fraction 0 keeps it a full height below its place, 1 puts it in
     * place.
     */
    private final ValueAnimator bannerAnimator = ValueAnimator.ofFloat(0, 1);

    /**
     * Publishes two launcher shortcuts on API 25 and up, each opening LauncherActivity with a
     * launchTo extra (2 for hourly, 16 for widgets). setDynamicShortcuts replaces the whole
     * dynamic set, so repeated calls on each list change do not pile up duplicates.
     */
    private void updateShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
            if (shortcutManager == null) return;
            List<ShortcutInfo> shortcuts = new ArrayList<>();
            shortcuts.add(new ShortcutInfo.Builder(this, "shortcut_hourly")
                    .setShortLabel(getResources().getString(R.string.w05_Hourly_HourlyForecast))
                    .setLongLabel(getResources().getString(R.string.w05_Hourly_HourlyForecast))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_desktop_icon_hourly))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, getApplicationContext(), LauncherActivity.class)
                            .putExtra("launchTo", 2))
                    .build()
            );
            shortcuts.add(new ShortcutInfo.Builder(this, "shortcut_widget")
                    .setShortLabel(getResources().getString(R.string.w05_Settings_Widgets))
                    .setLongLabel(getResources().getString(R.string.w05_Settings_Widgets))
                    .setIcon(Icon.createWithResource(this, R.drawable.ic_desktop_icon_widgets))
                    .setIntent(new Intent(Intent.ACTION_VIEW, Uri.EMPTY, getApplicationContext(), LauncherActivity.class)
                            .putExtra("launchTo", 16))
                    .build()
            );
            shortcutManager.setDynamicShortcuts(shortcuts);
        }
    }

    public View getBannerAdLayout() {
        return bannerAdLayout;
    }

    /**
     * Scans pages in order and shows the first whose city entity id matches; with no match the
     * current page is left unchanged.
     */
    private void selectCity(int cityId) {
        if (pagerAdapter == null) return;

        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getItemAt(i).getLocation().getCityEntityId() == cityId) {
                viewPager.setCurrentItem(i);
                break;
            }
        }
    }

    private void handleCityIntent(Intent intent) {
        // -1 is the absent-extra sentinel, so intents without a cityId leave the page alone.
        if (intent != null && intent.getIntExtra("cityId", -1) != -1) {
            selectCity(intent.getIntExtra("cityId", -1));
        }
    }

    /**
     * 打开城市管理器
     */
    public void openCityManager() {
        Intent intent = new Intent(this, CityManagerActivity.class);
        // Request code 1; the manager's result intent comes back through onActivityResult, which
        // reads its cityId extra.
        startActivityForResult(intent, 1);
    }

    /**
     * 定位失败处理
     *
     * @param reason "NetNotConnect": 网络错误
     *               "RefusePermission": 拒绝权限而失败
     *               "RefuseServices": 拒绝开启定位服务
     *               "LocateFailed": 其他失败
     */
    private void onLocateFailed(String reason) {
        // Drops the locating overlay before opening the city manager so the two are not both on
        // screen.
        if (locateTask != null) {
            locateTask.hide();
            locateTask = null;
        }

        // 定位失败打开城市管理器
        openCityManager();
        WeatherApp.AppReporter.logEvent("LocateFailed", "Reason", reason);
    }

    /////////////////////////////////////////////////////////////////////////////
    // View

    private void updateTitle() {
        if (pagerAdapter.getCount() > 0) {
            int position = viewPager.getCurrentItem();
            // Clamps a stale position after the list shrinks, e.g. current item 3 with 2 cities
            // reads page 1.
            if (position >= pagerAdapter.getCount()) position = pagerAdapter.getCount() - 1;
            WeatherUpdater location = pagerAdapter.getItemAt(position);
            cityNameText.setText(location.getLocation().getDisplayName());
            // Stores the shown city id; onCreate reads it back as the default cityId, so the next
            // launch opens on this city.
            SettingsStore.HideSettings.setHidden(location.getLocation().getCityEntityId());
        } else {
            cityNameText.setText(R.string.w05_Manager_no_city);
        }
    }

    private void setBackgrounds(Drawable background, Drawable colorBackround) {
        weatherEffectView.setBackground(background);
        colorBgView.setBackground(colorBackround);
    }

    public void setCityBannerVisible(int cityId, boolean visible) {
        cityBannerVisible.put(cityId, visible);

        // Only a report for the visible page re-runs the banner animation.
        if (cityId == viewPager.getCurrentItem()) {
            updateBannerVisibility();
        }
    }

    private void updateBannerVisibility() {
        // With no measured height or no cities, the banner is parked at a translation equal to its
        // height, below its resting place; bannerShown is not changed here.
        if (bannerAdLayout.getHeight() == 0 || pagerAdapter.getCount() == 0) {
            bannerAdLayout.setTranslationY(bannerAdLayout.getHeight());
        }

        boolean visible = cityBannerVisible.get(viewPager.getCurrentItem());

        // Starting the animator only when the wish flips keeps repeated calls from restarting the
        // slide.
        if (visible == bannerShown) return;

        bannerShown = visible;

        if (bannerShown) {
            bannerAnimator.start();
        } else {
            // reverse runs the slide from the current fraction back to 0, pushing the banner down
            // out of view.
            bannerAnimator.reverse();
        }
    }

    private void updateWeatherTheme() {
        if (viewPager != null) {
            // Copies the visible page's weather into UiHelper's shared state, which supplies
            // backgroundRes, accentColor, weatherCode and isDay below; without cached info the
            // previous state stays.
            HourlyWeatherEntity info = cityWeatherInfos.get(viewPager.getCurrentItem());
            if (info != null) UiHelper.setWeatherState(info.getWeatherCode(), info.isDaytimeNow());
        }

        if (currentWeatherId != UiHelper.backgroundRes) {
            Drawable background = UiHelper.loadDrawable(getResources(), UiHelper.backgroundRes);
            ColorDrawable colorBackground = new ColorDrawable(UiHelper.accentColor);
            // Cancels a pending swap from an earlier fade so it cannot end this newer fade early.
            handler.removeCallbacks(backgroundRunnable);
            // With old drawables present, both layers cross-fade over 450 ms and are swapped for
            // plain drawables afterwards; on the first call they are set directly.
            if (currentBackground != null && currentColorBackground != null) {
                TransitionDrawable td = new TransitionDrawable(new Drawable[]{currentBackground, background});
                TransitionDrawable tdBkg = new TransitionDrawable(new Drawable[]{currentColorBackground, colorBackground});
                setBackgrounds(td, tdBkg);
                td.startTransition(450);
                tdBkg.startTransition(450);
                handler.postDelayed(backgroundRunnable, 450);
            } else {
                setBackgrounds(background, colorBackground);
            }

            currentBackground = background;
            currentColorBackground = colorBackground;

            if (navigationView != null) {
                navigationView.setBackgroundColor(UiHelper.accentColor);
            }

            currentWeatherId = UiHelper.backgroundRes;
        }

        // Runs even when the background is unchanged, since the weather code or day flag can
        // differ under the same background.
        weatherEffectView.setWeather(UiHelper.weatherCode, UiHelper.isDay);
    }

    /**
     * Chooses one toolbar status icon for the visible page by priority: updating spinner, then
     * success tick, then location pin. Location status 1 or 2 counts as locating and 3 as located,
     * and it only matters when the page is the located city. For example, a located-city page with
     * city state 0 and status 2 shows the spinner, while city state 4 shows the tick.
     */
    private void updateUpdatingIcons() {
        if (pagerAdapter.getCount() > 0) {
            int position = viewPager.getCurrentItem();
            if (position >= pagerAdapter.getCount()) position = pagerAdapter.getCount() - 1;
            boolean isLocationCity = pagerAdapter.getItemAt(position).getLocation().isLocatedCity();
            Integer locateStatus = LocationRepository.getStatusLiveData().getValue();
            boolean isLocating = false;
            boolean isLocateOk = false;
            if (locateStatus != null) {
                isLocating = locateStatus == 1 || locateStatus == 2;
                isLocateOk = locateStatus == 3;
            }

            boolean isCityUpdating = cityStates.get(position) == 1;
            boolean isUpdating = isCityUpdating || (isLocationCity && isLocating);
            boolean isUpdateOk = (cityStates.get(position) == 2 || cityStates.get(position) == 4) || (isLocationCity && isLocateOk);
            if (isUpdating) {
                locationIcon.setVisibility(View.GONE);
                updateSuccessIcon.setVisibility(View.GONE);
                updatingIcon.setVisibility(View.VISIBLE);
                updateAnimator.start();
            } else if (isUpdateOk) {
                updateSuccessIcon.setVisibility(View.VISIBLE);
                locationIcon.setVisibility(View.GONE);
                updatingIcon.setVisibility(View.GONE);
                updateAnimator.cancel();
            } else {
                updateSuccessIcon.setVisibility(View.GONE);
                // In the idle case the pin marks the located city; other cities show no icon.
                if (isLocationCity) {
                    locationIcon.setVisibility(View.VISIBLE);
                } else {
                    locationIcon.setVisibility(View.GONE);
                }
                updatingIcon.setVisibility(View.GONE);
                updateAnimator.cancel();
            }
        } else {
            locationIcon.setVisibility(View.GONE);
            updateSuccessIcon.setVisibility(View.GONE);
            updatingIcon.setVisibility(View.GONE);
            updateAnimator.cancel();
        }
    }

    /**
     * Caches the weather under cityId and repaints theme and drawer only for the visible page.
     */
    public void setCityWeatherInfo(int cityId, HourlyWeatherEntity weatherInfo) {
        cityWeatherInfos.put(cityId, weatherInfo);

        if (cityId == viewPager.getCurrentItem()) {
            updateWeatherTheme();
            updateDrawerWeather();
        }
    }

    public void setCityAlpha(int cityId, float alpha) {
        // Converts to a clamped integer percent: 0.457 becomes 45, 1.3 becomes 100, -0.2 becomes
        // 0.
        int a = (int) (alpha * 100);
        if (a > 100) {
            a = 100;
        }
        if (a < 0) {
            a = 0;
        }
        cityAlphas.put(cityId, a);

        if (cityId == viewPager.getCurrentItem()) {
            updateEffectAlpha();
        }
    }

    private void updateEffectAlpha() {
        if (colorBgView != null && weatherEffectView != null) {
            if (pagerAdapter.getCount() > 0) {
                // Reads the stored percent back as a fraction, e.g. 45 gives 0.45; a page with no
                // entry gives 0.
                float alpha = (float) cityAlphas.get(viewPager.getCurrentItem()) / 100f;
                colorBgView.setAlpha(alpha);
            } else {
                colorBgView.setAlpha(0f);
            }
            // The effect view is gone only when the color layer sits at exactly 1, that is a
            // stored 100.
            weatherEffectView.setVisibility(colorBgView.getAlpha() == 1f ? View.GONE : View.VISIBLE);
        }
    }

    public void setCityState(int cityId, int state) {
        cityStates.put(cityId, state);

        if (cityId == viewPager.getCurrentItem()) {
            updateUpdatingIcons();
        }
    }

    /**
     * Tells MainService to refresh only when the service's current city id changes, with null
     * counted as -1. Because currentCityId starts at -1, a null city on the first call sends
     * nothing.
     */
    private void updateServiceCity() {
        WeatherUpdater location = WeatherServiceBase.getCurrentCity();

        int cityId = location == null ? -1 : location.getLocation().getCityEntityId();
        if (cityId == currentCityId) {
            return;
        }

        currentCityId = cityId;
        MainService.update(this);
    }

    private void updateDrawerWeather() {
        if (navDrawerHelper == null) return;

        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            // A position past the end, or no pager, falls through to binding null so the drawer
            // shows no city.
            if (position < pagerAdapter.getCount()) {
                WeatherUpdater location = pagerAdapter.getItemAt(position);
                navDrawerHelper.bindWeather(location);
                return;
            }
        }

        navDrawerHelper.bindWeather(null);
    }

    /**
     * Re-derives every view that depends on the visible page; runs on page selection and after
     * each city list rebuild.
     */
    private void refreshAll() {
        updateTitle();
        updateUpdatingIcons();
        updateWeatherTheme();
        updateEffectAlpha();
        updateDrawerWeather();
        updateBannerVisibility();
        updateServiceCity();
    }

    /////////////////////////////////////////////////////////////////////////////
    // Operation

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Launch start time for the timing report below; without the extra it defaults to now,
        // giving about 0 ms. It is removed so it is read only once.
        long time = getIntent().getLongExtra("startTime", System.nanoTime());
        getIntent().removeExtra("startTime");

        NetworkUtils.initAppList(this, "/ToolAppList.xml");
        NetworkUtils.loadAppInfo(this, new AppInfoCallback() {
            @Override
            public boolean onAppInfoLoaded(ArrayList<AppInfo> appEntities) {
                NetworkUtils.setAppInfoList(appEntities);
                NetworkUtils.applyAppInfo(MainActivity.this);
                return true;
            }
        });

        // Defaults to the last shown city stored by updateTitle.
        initialCityId = getIntent().getIntExtra("cityId", SettingsStore.HideSettings.getHidden());

        setContentView(R.layout.activity_main);

        weatherEffectView = findViewById(R.id.ac_main_WeatherEffectView);
        colorBgView = findViewById(R.id.ac_main_color_bg);

        // The screen background comes from weatherEffectView and colorBgView, set in
        // updateWeatherTheme.
        getWindow().setBackgroundDrawable(null);

        // 菜单按钮
        AppCompatImageView menuImageView = findViewById(R.id.toolbar_iv_menu);
        menuImageView.setOnClickListener(v -> {
            if (drawerLayout != null) drawerLayout.openDrawer(GravityCompat.START, true);
        });

        // 横幅
        bannerAdLayout = findViewById(R.id.ac_main_BannerAdLayout);
        bannerAdLayout.setOnBannerAdsCallBack(new AdListener2() {
            @Override
            public void onBannerChanged() {
                updateBannerVisibility();
            }
        });

        // 导航抽屉
        drawerLayout = findViewById(R.id.ac_root_view);
        navigationView = findViewById(R.id.ac_main_NavigationView);
        navDrawerHelper = new NavHeaderController(this);
        drawerLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ViewGroup.LayoutParams params = navigationView.getLayoutParams();
                // Drawer width is the larger of 80% of the root width and 250 dp, e.g. a 1080 px
                // root gives 864 px. The listener removes itself so this runs only on the first
                // layout.
                params.width = (int) Math.max((right - left) * 0.80f, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics()));
                navigationView.setLayoutParams(params);
                v.removeOnLayoutChangeListener(this);
            }
        });
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                navDrawerHelper.refreshAds();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                navDrawerHelper.setSlideProgress(slideOffset);
            }
        });

        // 标题
        cityNameText = findViewById(R.id.toolbar_tv_city_name);
        locationIcon = findViewById(R.id.toolbar_iv_location);
        updateSuccessIcon = findViewById(R.id.toolbar_iv_update_success);
        updatingIcon = findViewById(R.id.toolbar_iv_updating);

        // Pads each toolbar icon by the city text's descent rounded to the nearest pixel, e.g. 9.6
        // becomes 10.
        int size = (int) (cityNameText.getPaint().descent() + 0.5);
        locationIcon.setPadding(size, size, size, size);
        updateSuccessIcon.setPadding(size, size, size, size);
        updatingIcon.setPadding(size, size, size, size);

        // One full turn of the spinner every 1500 ms, repeating until cancelled in
        // updateUpdatingIcons or onDestroy.
        updateAnimator = ValueAnimator.ofFloat(0, 1);
        updateAnimator.setInterpolator(new LinearInterpolator());
        updateAnimator.setDuration(1500);
        updateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        updateAnimator.addUpdateListener(animation -> updatingIcon.setRotation(animation.getAnimatedFraction() * 360));

        // 城市
        MainAcNavigatorView cityNavigatorView = findViewById(R.id.ac_main_MainAcNavigatorView);
        viewPager = findViewById(R.id.ac_main_ViewPager);
        pagerAdapter = new CityPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshAll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        cityNavigatorView.setupWithViewPager(viewPager);

        // 其他事件

        // 城市更新
        LocationRepository.getEventsLiveData().observeForever(cityListObserver);
        // 定位
        LocationRepository.getStatusLiveData().observeForever(locateObserver);
        // 设置改变
        UiHelper.addUnitChangeListener(this);

        // 开始加载
        if (LocationRepository.getLocationCount() > 0) {
            // With saved cities the app opens on them; with none it starts locating and shows the
            // overlay that locateObserver later hides or turns into a failure.
            initLocation(false);
        } else {
            initLocation(true);
            // 定位中
            locateTask = new LocatingOverlay(this);
            locateTask.show();
        }

        // 统计启动时间
        float elapsedTimeMs = (System.nanoTime() - time) / 1000000f;
        if (elapsedTimeMs >= 1000) {
            WeatherApp.AppReporter.logEvent("LaunchTime", "LaunchMainAcTime", "1000+");
        } else {
            WeatherApp.AppReporter.logEvent("LaunchTime", "LaunchMainAcTime",
                    ((int) (elapsedTimeMs / 100)) + "00+");
        }
        // JSON icons and effect animation are used only for launches of 300 ms or less on API 24
        // and up.
        boolean should_use_json = elapsedTimeMs <= 300 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M;

        JsonImageView.setUseJson(should_use_json);
        WeatherEffectView.setIsAnimated(should_use_json);

        WeatherApp.AppReporter.logSystemInfo();
        if (LocationRepository.getLocationCount() != 0) {
            WeatherApp.AppReporter.logEvent("CityCount", "CityCount", "count=" + LocationRepository.getLocationCount());
        }

        bannerAnimator.setDuration(350);
        // Reads the height on every frame: with a 150 px banner, fraction 0.4 gives a translation
        // of 90 px.
        bannerAnimator.addUpdateListener(
                animation -> bannerAdLayout.setTranslationY(bannerAdLayout.getHeight() * (1 - animation.getAnimatedFraction())));
    }

    @Override
    public void onDestroy() {
        // Clears the static map icon so it does not outlive the activity.
        WindyMapHolder.windyMapIcon = null;
        releaseLocation();
        if (locateTask != null) {
            locateTask.hide();
            locateTask = null;
        }
        if (popupTask != null) {
            popupTask.dismiss();
        }
        // Animators are stopped and their listeners removed so no frame touches views after
        // destruction.
        bannerAnimator.cancel();
        bannerAnimator.removeAllUpdateListeners();
        updateAnimator.removeAllUpdateListeners();
        updateAnimator.cancel();
        navDrawerHelper.reset();
        UiHelper.removeUnitChangeListener(this);
        LocationRepository.getStatusLiveData().removeObserver(locateObserver);
        LocationRepository.getEventsLiveData().removeObserver(cityListObserver);

        NetworkUtils.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Start-time promotion runs only once at least one city exists.
        if (LocationRepository.getLocationCount() > 0) {
            NetworkUtils.showOnStart(this);
        }

        if (drawerLayout != null) {
            // The drawer is closed without animation each time the activity starts.
            drawerLayout.closeDrawer(GravityCompat.START, false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Picks up a cityId when the running activity is reused with a new intent.
        handleCityIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        NetworkUtils.handleActivityResult(this, requestCode, resultCode);
        // The result intent can be null; handleCityIntent checks for that.
        handleCityIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, then shows the exit dialog while cities exist, and
        // only with no cities falls to the default finish.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }

        if (LocationRepository.getLocationCount() > 0) {
            NetworkUtils.showExitDialog(this);
            return;
        }

        super.onBackPressed();
    }

    /////////////////////////////////////////////////////////////////////////////
    // Callback

    @Override
    public void onLocationPermissionRefused() {
        onLocateFailed("RefusePermission");
    }

    @Override
    public void onLocationServiceRefused() {
        onLocateFailed("RefuseServices");
    }

    @Override
    public void onNetworkNotConnected() {
        onLocateFailed("NetNotConnect");
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // LifeCycle

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

        if (NetworkUtils.shouldShowOnResume()) {
            NetworkUtils.showOnResume(this);
        }
    }

    @Override
    public void onPause() {
        // Analytics pause is reported before the superclass call, mirroring onResume where it
        // follows.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // Settings

    @Override
    public void onUnitChange() {
        // Forces every page to re-render so values show in the new units.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Builds the main screen's side drawer once, in the constructor. It pads the NavigationView by the
 * system status and navigation bar heights, then looks up the header's menu rows and weather
 * views. Each row is labelled through bindItem, and its tap opens another screen, the rating
 * prompt, the remove-ads purchase or the privacy page. The header views are kept in public final
 * fields, and slideViews lists the divider, ad row and six menu rows in the order that
 * setSlideProgress staggers them. bindWeather is called separately to fill the city, date,
 * temperature range and icon from a WeatherUpdater.
 */
package app.main.cards;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.navigation.NavigationView;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_settings.SettingsActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_widgets.WidgetActivity;
import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;
import fenvaro.lib.weather.wwo.cos_view.ads.BaseAdLayout;
import fenvaro.lib.weather.wwo.cos_view.ads.PlayIconAdLayout;

import lib.promotion.NetworkUtils;
import lib.promotion.RemoveAdsListener;
import lib.promotion.rate.RateHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.ads.AdHelper;

import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;
import app.weather.util.UnitFormatter;
import weather.ui.UiHelper;
import weather.ui.WeatherResources;

import yong.tools.life.weather.R;

/**
 * 侧边导航栏控制器。
 * 负责导航栏头部/菜单项的初始化与绑定，以及与主页面滑动联动的入场动画（setSlideProgress）。
 */
public class NavHeaderController {
    /**
     * Host activity; tap handlers use it to start screens, and after a purchase to reach its
     * pagerAdapter.
     */
    public final MainActivity activity;
    public final NavigationView navigationView;
    public final View cityManagerItem;
    public final View widgetsItem;
    public final View settingsItem;
    public final View rateItem;
    public final View removeAdsItem;
    public final View privacyItem;
    public final View headerDivider;
    public final JsonImageView weatherIcon;
    public final AppCompatTextView cityNameText;
    public final AppCompatTextView tempText;
    public final AppCompatTextView dateText;
    public final AppCompatImageView locateIcon;
    public final PlayIconAdLayout playIconAdLayout;

    /**
     * Views moved by setSlideProgress; a view's position in this list sets how far it lags, so the
     * add order in the constructor matters.
     */
    public final ArrayList<View> slideViews = new ArrayList<>();
    // 为 true 时菜单项从右侧滑入
    public boolean mirrored;

    public NavHeaderController(MainActivity activity) {
        this.activity = activity;

        // 获取 NavigationView
        navigationView = activity.findViewById(R.id.ac_main_NavigationView);

        // 加上手机状态栏或者虚拟导航栏高度，防止被遮飞
        Resources resources = activity.getResources();
        // getIdentifier resolves the platform's own dimension resources by name at run time,
        // because they have no public R constant; only top and bottom padding are set, left and
        // right stay zero.
        int statusBarSize = resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
        int navBarSize = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
        navigationView.setPadding(0, statusBarSize, 0, navBarSize);

        // 获取 NavigationView：View
        View headerView = navigationView.getHeaderView(0);
        // Every row and weather view is looked up in header view 0, not in the menu, so the header
        // layout must contain each of these ids.
        cityManagerItem = headerView.findViewById(R.id.nav_main_item_city_manager);
        widgetsItem = headerView.findViewById(R.id.nav_main_item_widgets);
        settingsItem = headerView.findViewById(R.id.nav_main_item_settings);
        rateItem = headerView.findViewById(R.id.nav_main_item_rate_for_us);
        removeAdsItem = headerView.findViewById(R.id.nav_main_item_remove_ads);
        privacyItem = headerView.findViewById(R.id.nav_main_item_privacy);

        // 获取广告控件
        playIconAdLayout = headerView.findViewById(R.id.nav_main_PlayIconAdLayout);

        // 获取天气信息View
        headerDivider = headerView.findViewById(R.id.nav_main_div_header);
        weatherIcon = headerView.findViewById(R.id.nav_main_JsonImageView);
        cityNameText = headerView.findViewById(R.id.nav_main_tv_city_name);
        tempText = headerView.findViewById(R.id.nav_main_tv_temp);
        dateText = headerView.findViewById(R.id.nav_main_tv_date);
        locateIcon = headerView.findViewById(R.id.nav_main_iv_locate_city);

        // 绑定View
        bindItem(cityManagerItem, R.drawable.ic_main_nav_manager, R.string.w05_Manager_Management);
        bindItem(widgetsItem, R.drawable.ic_main_nav_widgets, R.string.w05_Settings_Widgets);
        bindItem(settingsItem, R.drawable.ic_main_nav_settings, R.string.w05_Settings_Settings);
        bindItem(rateItem, R.drawable.ic_main_nav_rate_for_us, R.string.w05_Settings_RateForUs);
        bindItem(removeAdsItem, R.drawable.ic_main_nav_remove_ads, R.string.w05_Settings_RemoveAds);
        bindItem(privacyItem, R.drawable.ic_main_nav_privacy, R.string.w05_Settings_PrivacyPolicy);

        // 添加位移动画
        slideViews.add(headerDivider);
        slideViews.add(playIconAdLayout);
        slideViews.add(cityManagerItem);
        slideViews.add(widgetsItem);
        slideViews.add(settingsItem);
        slideViews.add(rateItem);
        slideViews.add(removeAdsItem);
        slideViews.add(privacyItem);

        // 加点击事件
        cityManagerItem.setOnClickListener(view -> {
            // Each handler returns without acting when UiHelper.isRapidTap() reports true, so a
            // tap that comes too soon after another is dropped.
            if (UiHelper.isRapidTap()) return;

            activity.openCityManager();
        });
        widgetsItem.setOnClickListener(view -> {
            if (UiHelper.isRapidTap()) return;

            Intent intent = WidgetActivity.startActivityIntent(activity);
            UiHelper.startActivityWithAd(activity, intent);
        });
        settingsItem.setOnClickListener(view -> {
            if (UiHelper.isRapidTap()) return;

            Intent intent = SettingsActivity.getActivityIntent(activity);
            UiHelper.startActivityWithAd(activity, intent);
        });
        rateItem.setOnClickListener(view -> {
            if (UiHelper.isRapidTap()) return;

            RateHelper.show(activity);
        });
        removeAdsItem.setOnClickListener(view -> {
            if (UiHelper.isRapidTap()) return;

            // When the purchase completes, the callback hides this row, notifies BaseAdLayout and
            // tells the activity's pager adapter, so ad views on other screens are told as well.
            AdHelper.getInstance().purchaseRemoveAds(activity, new RemoveAdsListener() {
                @Override
                public void onAdsRemoved() {
                    removeAdsItem.setVisibility(View.GONE);
                    BaseAdLayout.notifyRemoveAds();
                    activity.pagerAdapter.notifyAdsRemoved();
                }
            });
        });
        // 判断是否移除广告
        removeAdsItem.setVisibility(NetworkUtils.isAdsRemoved(activity) ? View.GONE : View.VISIBLE);
        privacyItem.setOnClickListener(view -> {
            if (UiHelper.isRapidTap()) return;

            Intent intent = new Intent(activity, PrivacyActivity.class);
            activity.startActivity(intent);
        });
    }

    /**
     * findViewById returns null when the id is absent from the layout, so the ad view is checked
     * before it is refreshed.
     */
    public void refreshAds() {
        if (playIconAdLayout != null) playIconAdLayout.refreshPlayIcon();
    }

    /**
     * Each row layout must contain the shared title and icon ids; a row's text and icon are set
     * once here and not changed afterward.
     */
    public final void bindItem(View view, @DrawableRes int iconRes, @StringRes int textRes) {
        AppCompatTextView tvTitle = view.findViewById(R.id.navigation_view_ac_main_item_tv_title);
        AppCompatImageView ivIcon = view.findViewById(R.id.navigation_view_ac_main_item_iv_icon);
        tvTitle.setText(textRes);
        ivIcon.setImageResource(iconRes);
    }

    /**
     * Moves each view sideways by (1 - slideOffset^(2 / (n - i))) of its width, where n is the
     * list size and i the view's index, so views near the start of the list arrive sooner. With n
     * = 8 and slideOffset 0.5, index 0 uses exponent 0.25 and sits 0.16 of its width away, while
     * index 7 uses exponent 2 and sits 0.75 away. At 1 every view is at 0; at 0 every view is a
     * full width off, to the right when mirrored and to the left otherwise.
     */
    public void setSlideProgress(float slideOffset) {
        for (int i = 0; i < slideViews.size(); i++) {
            float value = (float) Math.pow(slideOffset, 2f / (slideViews.size() - i));
            View slideView = slideViews.get(i);
            slideView.setTranslationX((1 - value) * (mirrored ? slideView.getWidth() : -slideView.getWidth()));
        }
    }

    /**
     * Fills the header from the first unexpired daily forecast. With a null updater, or with no
     * daily entry, it returns early and hides only the divider; the date, temperature and icon
     * views keep whatever they showed before.
     */
    public void bindWeather(WeatherUpdater weatherUpdater) {
        // 设置背景颜色实时更新
        navigationView.setBackgroundColor(UiHelper.accentColor);

        // updater 为空，隐藏 headerDivider
        if (weatherUpdater == null) {
            headerDivider.setVisibility(View.GONE);

            return;
        }

        // 是否显示当前位置
        locateIcon.setVisibility(weatherUpdater.getLocation().isLocatedCity() ? View.VISIBLE : View.GONE);

        // 绑定城市名字
        cityNameText.setText(weatherUpdater.getLocation().getDisplayName());

        // 获取一个Daily数据
        ArrayList<DailyWeatherEntity> dailyWeatherEntities = weatherUpdater.getUnexpiredDailyForecasts(1);

        // 判断是否为空
        if (dailyWeatherEntities.isEmpty()) {
            headerDivider.setVisibility(View.GONE);

            return;
        }

        headerDivider.setVisibility(View.VISIBLE);

        // 获得Daily数据
        DailyWeatherEntity dailyWeatherEntity = dailyWeatherEntities.get(0);

        // 日期
        String format;
        // Mode 1 puts the day first (dd/MM/yyyy), mode 2 the month first (MM/dd/yyyy), and any
        // other value the year first (yyyy/MM/dd); each adds the weekday name in the default
        // locale.
        int timeDisplayMode = SettingsStore.TimeSettings.getTimeDisplayMode();
        format = timeDisplayMode != 1 ? timeDisplayMode != 2 ? "yyyy/MM/dd EEEE" : "MM/dd/yyyy EEEE" : "dd/MM/yyyy EEEE";
        // A new formatter is built on each call. It formats getDateTimeStamp in the city's time
        // zone, as the daily card does.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        sdf.setTimeZone(weatherUpdater.getLocation().getTimeZone());
        dateText.setText(sdf.format(new Date(dailyWeatherEntity.getDateTimeStamp())));

        // 设置温度
        tempText.setText(UnitFormatter.formatTempRange(dailyWeatherEntity.getMinTempC(), dailyWeatherEntity.getMaxTempC()));

        // 获取一个Hourly数据
        HourlyWeatherEntity hourlyWeatherEntity = dailyWeatherEntity.getPreferredHourly();

        // 判断是否为空
        if (hourlyWeatherEntity != null) {
            weatherIcon.setIcon(WeatherResources.getIconResFromWeather(hourlyWeatherEntity), WeatherResources.getIconFileNameFromWeather(hourlyWeatherEntity));
            weatherIcon.setVisibility(View.VISIBLE);
        } else {
            weatherIcon.setVisibility(View.GONE);
        }
    }

    public void reset() {
    }

}

/*
 * Daily forecast pager for one city, one page per day. Each tab shows the numeric date over the
 * short weekday, both in the city's time zone. getActivityIntent carries the city id and,
 * optionally, the timestamp of the day to open on. onCreate builds the pager, tabs and formats,
 * then calls scrollToTarget once at once and again whenever the city's status LiveData reports 2
 * or 4. scrollToTarget reloads the days and jumps to the target day once; after that the target is
 * cleared, so later refreshes only reload data.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_daily;

import androidx.lifecycle.Observer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.weather.model.DailyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.weather.ui.daily.DailyPagerAdapter;
import weather.ui.UiHelper;
import app.weather.util.DateFormatUtil;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import yong.tools.life.weather.R;

public class DailyListActivity extends WeatherActivityBase {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public WeatherUpdater city;
    public DailyPagerAdapter adapter;
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat weekdayFormat;
    /**
     * Timestamp of the day to open on. 0 means no target, and scrollToTarget resets it to 0 after
     * its first run.
     */
    public long targetTime;

    /**
     * @param target 目标日天气，用来确定打开时首先显示的日数据
     */
    public static Intent getActivityIntent(Context context, int cityId, DailyWeatherEntity target) {
        Intent intent = new Intent(context, DailyListActivity.class);
        intent.putExtra("cityId", cityId);
        if (target != null) {
            intent.putExtra("targetTime", target.getDateTimeStamp());
        }
        intent.putExtra("startAcTime", System.nanoTime());
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getLongExtra("startAcTime", System.nanoTime());

        int cityId = getIntent().getIntExtra("cityId", 0);
        // The default 0 matches the "no target" value that scrollToTarget checks.
        targetTime = getIntent().getLongExtra("targetTime", 0);
        city = LocationRepository.findLocationById(cityId);
        if (city == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_daily_list);

        UiHelper.initToolbar(this, getString(R.string.w05_Daily_DailyForecast));
        // The toolbar, tab strip and status bar share one color, so they read as a single band.
        int color = getResources().getColor(R.color.color_toolbar);
        findViewById(R.id.toolbar).setBackgroundColor(color);
        tabLayout = findViewById(R.id.ac_daily_TabLayout);
        tabLayout.setBackgroundColor(color);
        getWindow().setStatusBarColor(color);

        adapter = new DailyPagerAdapter(this, city);
        dateFormat = DateFormatUtil.createNumericDateFormat(city);
        // Both formats use the city's time zone, so tabs show the city's local date rather than
        // the device's.
        dateFormat.setTimeZone(city.getLocation().getTimeZone());
        weekdayFormat = new SimpleDateFormat("E", DateFormatUtil.getUsLocale());
        weekdayFormat.setTimeZone(city.getLocation().getTimeZone());
        viewPager = findViewById(R.id.ac_daily_ViewPager);
        tabLayout = findViewById(R.id.ac_daily_TabLayout);


        viewPager.setNestedScrollingEnabled(false);
        // ViewPager2 keeps its pages in an internal RecyclerView at child 0, so nested scrolling
        // is turned off there as well as on the pager itself.
        if (viewPager.getChildCount() > 0) {
            View childAt = viewPager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                ((RecyclerView) childAt).setNestedScrollingEnabled(false);
            }
        }
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        // With autoRefresh set to true, the mediator rebuilds the tabs whenever the adapter's data
        // changes, so bindTab runs again after each setDays.
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                bindTab(tab, position);
            }
        }).attach();


        city.getStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cityViewModelStatus) {
                // Only statuses 2 and 4 trigger a reload; all other values are ignored.
                if (cityViewModelStatus == 2
                        || cityViewModelStatus == 4) {
                    scrollToTarget();
                }
            }
        });
        scrollToTarget();
        // For the first two seconds the pager keeps its default offscreen setting. After that, one
        // page on each side of the current page stays laid out.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setOffscreenPageLimit(1);
            }
        }, 2000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A single Date reused by bindTab for every tab label, instead of allocating one per tab.
     */
    public final Date date = new Date();

    public final void bindTab(TabLayout.Tab tab, int position) {
        DailyWeatherEntity day = adapter.getDay(position);
        date.setTime(day.getDateTimeStamp());
        tab.setText(dateFormat.format(date) + "\n" + weekdayFormat.format(date));
    }


    /**
     * Refills the adapter on every call. It finds the first day in the list that falls on the same
     * calendar day as targetTime in the city's zone. If there is no target, or no day matches,
     * index stays 0. An index of 0 means no jump, so the pager stays where it is. Example: if the
     * target is the third day in the list, index becomes 2 and the pager jumps there without
     * animation.
     */
    public final void scrollToTarget() {
        ArrayList<DailyWeatherEntity> list = city.getUnexpiredDailyForecasts(10);
        adapter.setDays(list);
        int index = 0;
        if (targetTime != 0) {
            for (int i = 0; i < list.size(); i++) {
                if (DateFormatUtil.isSameDay(list.get(i).getDateTimeStamp(), targetTime, city.getLocation().getTimeZone())) {
                    index = i;
                    break;
                }
            }
        }
        if (index != 0) {
            viewPager.setCurrentItem(index, false);
        }
        // Cleared so that later status updates refresh the data without moving the user's current
        // page.
        targetTime = 0L;
    }

}

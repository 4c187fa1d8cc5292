/*
 * Hourly forecast pager for one city. Each tab shows the weekday over the hour, and previous and
 * next arrows step one page at a time. The getActivityIntent overloads take either an hourly
 * target or a daily one, which is mapped to one of that day's hours. scrollToTarget runs at once
 * and on statuses 2 and 4. Each call re-slices the hours with sliceHours, giving a window of at
 * most 49 entries around the target that starts no earlier than the current hour. Only the first
 * call positions the pager and shrinks the arrows to zero scale; animateButtons grows them back,
 * and onDestroy stops that animation.
 */
package fenvaro.app.weather.weather5.ui.activity.ac_hourly;

import androidx.lifecycle.Observer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.holder.ViewHolderHelper;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.weather.ui.hourly.HourlyPagerAdapter;
import app.weather.util.DateFormatUtil;

import weather.ui.UiHelper;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import fenvaro.lib.weather.wwo.activity.WeatherActivityBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import yong.tools.life.weather.R;

public class HourlyDetailsActivity extends WeatherActivityBase {
    public ViewPager2 viewPager;
    public LinkedList<ViewHolderHelper> cachedItems = new LinkedList<>();
    public WeatherUpdater city;
    public HourlyPagerAdapter adapter;
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat weekdayFormat;
    public long targetTime;
    /**
     * Enabled and alpha for both arrows are updated from onPageSelected, so the arrows can't step
     * past either end of the pager.
     */
    public AppCompatImageView previousButton;
    public AppCompatImageView nextButton;

    public static Intent getActivityIntent(Context context, int cityId, HourlyWeatherEntity target) {
        Intent intent = new Intent(context, HourlyDetailsActivity.class);
        intent.putExtra("cityId", cityId);
        if (target != null) {
            intent.putExtra("targetTime", target.getTimeTimeStamp());
        }
        intent.putExtra("startAcTime", System.nanoTime());
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getLongExtra("startAcTime", System.nanoTime());

        int cityId = getIntent().getIntExtra("cityId", 0);
        targetTime = getIntent().getLongExtra("targetTime", 0);
        city = LocationRepository.findLocationById(cityId);

        if (city == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_hourly_details);

        UiHelper.initToolbar(this, getString(R.string.w05_Hourly_HourlyForecast));
        int color = getResources().getColor(R.color.color_toolbar);
        findViewById(R.id.toolbar).setBackgroundColor(color);
        TabLayout tabLayout = findViewById(R.id.ac_hourly_TabLayout);
        tabLayout.setBackgroundColor(color);
        getWindow().setStatusBarColor(color);

        viewPager = findViewById(R.id.ac_hourly_ViewPager);
        adapter = new HourlyPagerAdapter(this, city);
        previousButton = findViewById(R.id.ac_hourly_iv_previous);
        nextButton = findViewById(R.id.ac_hourly_iv_next);
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that UiHelper.isRapidTap flags are dropped, so the pager doesn't move.
                if (UiHelper.isRapidTap()) {
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UiHelper.isRapidTap()) {
                    return;
                }
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
        });

        dateFormat = DateFormatUtil.createHourFormat(city);
        dateFormat.setTimeZone(city.getLocation().getTimeZone());
        weekdayFormat = new SimpleDateFormat("E", DateFormatUtil.getUsLocale());
        weekdayFormat.setTimeZone(city.getLocation().getTimeZone());
        viewPager.setNestedScrollingEnabled(false);
        if (viewPager.getChildCount() > 0) {
            View childAt = viewPager.getChildAt(0);
            if (childAt instanceof RecyclerView) {
                ((RecyclerView) childAt).setNestedScrollingEnabled(false);
            }
        }
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // On the first page the previous arrow is dimmed to 0.3 and disabled. On the last
                // page the next arrow gets the same treatment. Both arrows are fully visible and
                // enabled in between.
                previousButton.setAlpha(position == 0 ? .3f : 1.0f);
                previousButton.setEnabled(position != 0);
                nextButton.setAlpha(position != adapter.getItemCount() - 1 ? 1.0f : .3f);
                nextButton.setEnabled(position != adapter.getItemCount() - 1);
            }
        });
        viewPager.setAdapter(adapter);
        tabLayout.setTabMode(TabLayout.MODE_AUTO);
        new TabLayoutMediator(tabLayout, viewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                bindTab(tab, position);
            }
        }).attach();
        city.getStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cityViewModelStatus) {
                if (cityViewModelStatus == 2
                        || cityViewModelStatus == 4) {
                    scrollToTarget();
                }
            }
        });
        scrollToTarget();
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setOffscreenPageLimit(1);
            }
        }, 2000L);
    }


    @Override
    public void onDestroy() {
        // The listeners are removed and the animator is cancelled before teardown, so no further
        // animation frame touches the arrow views.
        if (scaleAnimator != null) {
            scaleAnimator.removeAllUpdateListeners();
            scaleAnimator.cancel();
        }
        super.onDestroy();
        cachedItems.clear();
    }

    public final Date date = new Date();

    public final void bindTab(TabLayout.Tab tab, int position) {
        HourlyWeatherEntity item = adapter.getHour(position);
        date.setTime(item.getTimeTimeStamp());
        // The weekday comes first and the hour second, the reverse of the daily screen's
        // date-then-weekday order.
        tab.setText(weekdayFormat.format(date) + "\n" + dateFormat.format(date));
    }

    public final ArrayList<HourlyWeatherEntity> sliceHours(WeatherUpdater city, long targetTime) {
        ArrayList<HourlyWeatherEntity> hoursInCity = city.getHourlyForecasts();

        // Lists of 48 hours or fewer are returned as they are, without slicing.
        if (hoursInCity.size() <= 48) {
            return hoursInCity;
        }

        // With no target, targetIndex starts at 0, so the loop only looks for the current hour.
        // The target is matched by exact timestamp. An index that is never found falls back to 0.
        int beginIndex, endIndex, currentIndex = -1, targetIndex = targetTime == 0 ? 0 : -1;
        long now = System.currentTimeMillis();
        for (int i = 0; i < hoursInCity.size(); i++) {
            HourlyWeatherEntity hour = hoursInCity.get(i);
            long item = hour.getTimeTimeStamp();
            if (item == targetTime) {
                targetIndex = i;
            }
            if (DateFormatUtil.isSameHour(now, item, city.getLocation().getTimeZone())) {
                currentIndex = i;
            }

            if (currentIndex >= 0 && targetIndex >= 0) {
                break;
            }
        }
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        if (targetIndex == -1) {
            targetIndex = 0;
        }
        // The window runs from 12 hours before the target to 36 after, 49 entries in all. If the
        // end passes the last hour, the window shifts back. Example with 72 hours, target 40 and
        // current 0: the range 28..76 becomes 23..71.
        beginIndex = targetIndex - 12;
        endIndex = targetIndex + 36;
        if (endIndex > hoursInCity.size() - 1) {
            beginIndex = beginIndex - (endIndex - (hoursInCity.size() - 1));
            endIndex = hoursInCity.size() - 1;
        }
        // 不早于当前小时开始
        if (beginIndex < currentIndex) {
            endIndex = endIndex + (currentIndex - beginIndex);
            if (endIndex > hoursInCity.size() - 1) {
                endIndex = hoursInCity.size() - 1;
            }
            beginIndex = currentIndex;
        }
        ArrayList<HourlyWeatherEntity> list = new ArrayList<>(endIndex - beginIndex + 1);
        for (int i = beginIndex; i <= endIndex; i++) {
            list.add(hoursInCity.get(i));
        }
        return list;
    }


    public final void scrollToTarget() {
        ArrayList<HourlyWeatherEntity> list = sliceHours(city, targetTime);
        // Stays -1 on every call after the first, and also when no hour in the slice exactly
        // matches targetTime.
        int index = -1;
        if (initialScroll) {
            //如果是第一次进行数据刷新，定位到目标条目
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getTimeTimeStamp() == targetTime) {
                    index = i;
                    break;
                }
            }
        }

        adapter.setHours(list, index);
        if (initialScroll) {
            // ViewPager2 clamps an index of -1 to the first page. The arrows are shrunk to zero
            // only when the target was actually found.
            viewPager.setCurrentItem(index, false);
            initialScroll = false;
            if (index != -1) {
                previousButton.setScaleX(0.0f);
                previousButton.setScaleY(0.0f);
                nextButton.setScaleX(0.0f);
                nextButton.setScaleY(0.0f);
            }
        }

    }

    public boolean initialScroll = true;
    public ValueAnimator scaleAnimator;

    /**
     * The animator is created once and reused. Its duration is fixed by the first call, and later
     * duration arguments are ignored.
     */
    public void animateButtons(int duration) {
        if (scaleAnimator == null) {
            scaleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            scaleAnimator.setInterpolator(new DecelerateInterpolator());
            scaleAnimator.setDuration(duration);
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The next arrow scales linearly, while the previous arrow scales with the
                    // square of the fraction and so lags behind it. At fraction 0.5, next is at
                    // 0.5 and previous at 0.25.
                    float scaleValue = (float) animation.getAnimatedFraction();
                    nextButton.setScaleX(scaleValue);
                    nextButton.setScaleY(scaleValue);
                    scaleValue *= scaleValue;
                    previousButton.setScaleX(scaleValue);
                    previousButton.setScaleY(scaleValue);
                }
            });
        }
        scaleAnimator.start();
    }


    /**
     * Maps a day to one of its hours. A day with at least 7 hours uses hours.get(6), so a 24-hour
     * day opens on its seventh entry. A shorter non-empty day uses its first hour. An empty day,
     * or a null target, gives an intent with no targetTime.
     */
    public static Intent getActivityIntent(Context context, int cityId, DailyWeatherEntity target) {
        if (target == null) {
            return getActivityIntent(context, cityId, (HourlyWeatherEntity) null);
        }
        ArrayList<HourlyWeatherEntity> hours = target.getHourlyWeatherEntityList();
        if (hours.size() >= 7) {
            return getActivityIntent(context, cityId, hours.get(6));
        } else if (!hours.isEmpty()) {
            return getActivityIntent(context, cityId, hours.get(0));
        }
        return getActivityIntent(context, cityId, (HourlyWeatherEntity) null);
    }


}

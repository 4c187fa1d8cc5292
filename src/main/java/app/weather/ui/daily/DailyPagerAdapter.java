/*
 * Feeds a ViewPager2 one DailyListFragment per day of a single city. The list of days is replaced
 * as a whole through setDays. Each fragment gets the city and day as fields and also as
 * "cityId"/"dailyId" arguments, so it can rebuild itself after recreation. Item ids are the day
 * entities' ids, and getItemId and containsItem both read them from the same list, which lets
 * ViewPager2 keep or drop existing fragments when the days change.
 */
package app.weather.ui.daily;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.weather.model.DailyWeatherEntity;
import app.weather.support.WeatherUpdater;

import fenvaro.app.weather.weather5.ui.activity.ac_daily.DailyListActivity;

import java.util.ArrayList;

public class DailyPagerAdapter extends FragmentStateAdapter {

    /**
     * Position order of the pages; replaced as a whole by setDays.
     */
    public final ArrayList<DailyWeatherEntity> dates = new ArrayList<>();

    public final WeatherUpdater city;

    public DailyPagerAdapter(@NonNull DailyListActivity activity, WeatherUpdater city) {
        super(activity);
        this.city = city;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        DailyListFragment fragment = new DailyListFragment();

        // Throws for a position outside the current list, since it reads dates directly.
        DailyWeatherEntity day = getDay(position);
        fragment.city = city;
        fragment.daily = day;

        Bundle bundle = new Bundle();
        bundle.putInt("cityId", city.getLocation().getCityEntityId());
        bundle.putInt("dailyId", day.getDailyWeatherEntityId());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getItemCount() {
        return dates.size();
    }

    public DailyWeatherEntity getDay(int position) {
        return dates.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids must be unique per day; two days sharing an id would be treated by the pager
        // as the same page.
        return dates.get(position).getDailyWeatherEntityId();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan over the current days; an id is contained only if some day still carries it
        // after the latest setDays.
        for (DailyWeatherEntity day : dates) {
            if (day.getDailyWeatherEntityId() == itemId)
                return true;
        }
        return false;
    }

    public void setDays(ArrayList<DailyWeatherEntity> days) {
        this.dates.clear();

        if (days != null)
            this.dates.addAll(days);

        this.notifyDataSetChanged();
    }
}

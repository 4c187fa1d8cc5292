/*
 * Supplies a ViewPager2 with one HourlyDetailFragment per forecast hour of a city. setHours
 * replaces the list and records a pending position, and the fragment later created for that
 * position is flagged to play its entrance animation, after which the pending position is reset to
 * -1. Fragments receive the hour and city as fields and also as ids in their arguments for
 * recreation. Item ids come from the hour entities' ids, so that getItemId and containsItem agree
 * when the list changes.
 */
package app.weather.ui.hourly;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.weather.model.HourlyWeatherEntity;
import app.weather.support.WeatherUpdater;

import java.util.ArrayList;

public class HourlyPagerAdapter extends FragmentStateAdapter {

    public final ArrayList<HourlyWeatherEntity> hours = new ArrayList<>();

    public final WeatherUpdater city;

    /**
     * Position whose fragment should animate on creation. It is set by setHours and becomes -1
     * once used, so the animation plays at most once per call.
     */
    public int pendingPosition;

    public HourlyPagerAdapter(AppCompatActivity context, WeatherUpdater city) {
        super(context);
        this.city = city;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        HourlyWeatherEntity hour = hours.get(position);
        HourlyDetailFragment fragment = new HourlyDetailFragment();
        // The fragment gets its hour directly, with the ids in the bundle below as the fallback
        // the fragment reads when it is recreated without these fields.
        fragment.hour = hour;
        fragment.city = city;

        Bundle bundle = new Bundle();
        bundle.putInt("cityId", hour.getCityEntityId());
        bundle.putInt("hourlyId", hour.getHourlyWeatherEntityId());
        bundle.putInt("position", position);
        fragment.setArguments(bundle);

        // Only the first fragment created for the pending position animates; fragments created
        // later for it, or for other positions, do not.
        if (pendingPosition == position) {
            fragment.shouldAnimate = true;
            pendingPosition = -1;
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        return hours.size();
    }

    public HourlyWeatherEntity getHour(int position) {
        return hours.get(position);
    }

    @Override
    public long getItemId(int position) {
        return hours.get(position).getHourlyWeatherEntityId();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Linear scan: an id counts as present only if some hour in the current list still carries
        // it.
        for (HourlyWeatherEntity hour : hours) {
            if (hour.getHourlyWeatherEntityId() == itemId)
                return true;
        }
        return false;
    }

    public void setHours(ArrayList<HourlyWeatherEntity> hours, int pending) {
        // The pending position is stored before the refresh, so it is already in place when the
        // pager creates fragments after notifyDataSetChanged.
        this.pendingPosition = pending;
        this.hours.clear();

        // Null clears the pager; the list is copied into this adapter's own list and fully
        // refreshed.
        if (hours != null)
            this.hours.addAll(hours);

        this.notifyDataSetChanged();
    }
}

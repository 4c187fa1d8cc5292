package app.main.cards;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;

import app.weather.support.WeatherUpdater;

import java.util.ArrayList;

public class CityPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
    public final ArrayList<WeatherUpdater> items = new ArrayList<>();

    public CityPagerAdapter(MainActivity activity) {
        // 1: only the current page is resumed
        super(activity.getSupportFragmentManager(), 1);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getItemAt(position).getLocation().getDisplayName();
    }

    @Override
    public Fragment getItem(int position) {
        WeatherUpdater city = items.get(position);
        CityFragment fragment2 = new CityFragment();
        fragment2.city = city;
        fragment2.position = position;
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("cityId", city.getLocation().getCityEntityId());
        fragment2.setArguments(bundle);
        return fragment2;
    }

    // -2: every page counts as changed, so pages are rebuilt on refresh
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    public WeatherUpdater getItemAt(int position) {
        return items.get(position);
    }

    /**
     * The ads were removed: every page is rebuilt (getItemPosition gives -2), and the new pages
     * read the purchase and show no ad slots.
     */
    public void notifyAdsRemoved() {
        notifyDataSetChanged();
    }

    public void setItems(ArrayList<WeatherUpdater> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

}

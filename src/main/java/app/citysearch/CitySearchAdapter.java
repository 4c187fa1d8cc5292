/*
 * List adapter for location search results. Each row shows the city name and a "region, country"
 * line, and tapping a row hands that CityLocation to the activity's addCity. replaceCities swaps
 * in a whole new list and redraws every row, treating null as an empty list.
 */
package app.citysearch;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.BaseViewHolder2;
import app.weather.model.CityLocation;

import fenvaro.app.weather.weather5.ui.activity.ac_manager.ac_search.CitySearchActivity;

import java.util.ArrayList;

import weather.ui.UiHelper;

import yong.tools.life.weather.R;

public class CitySearchAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
    /**
     * Backing list. Positions from the RecyclerView index straight into it, so it must change only
     * through replaceCities, which notifies the view.
     */
    public final ArrayList<CityLocation> cities = new ArrayList<>();
    public final CitySearchActivity activity;

    public CitySearchAdapter(CitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
        CityLocation city = cities.get(position);
        ((AppCompatTextView)holder.findView(R.id.item_ac_manager_tv_city_name)).setText(city.getCityName());
        ((AppCompatTextView)holder.findView(R.id.item_ac_manager_tv_country_name)).setText(city.getRegionName() + ", " + city.getCountryName());
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_city_search, parent, false);
        // One shared click listener serves every row, and it resolves the city from the position
        // when the row is tapped.
        BaseViewHolder2 holder = new BaseViewHolder2(view);
        holder.setListener(itemClickListener);
        return holder;
    }

    public void replaceCities(ArrayList<CityLocation> allCities) {
        this.cities.clear();

        if (allCities != null)
            this.cities.addAll(allCities);

        // Full refresh, because the new list is unrelated to the old one.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public final BaseViewHolder2.ViewHolderClickListener itemClickListener = new BaseViewHolder2.ViewHolderClickListener() {
        @Override
        public void onItemClick(@NonNull BaseViewHolder2 holder) {
            if (UiHelper.isRapidTap()) {
                return;
            }
            int position = holder.getAdapterPosition();
            // The position is read at tap time, so it matches the row's current place in cities.
            CityLocation city = cities.get(position);
            activity.addCity(city);
        }
    };
}

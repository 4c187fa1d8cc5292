/*
 * Backs the city-manager list. It holds the ordered WeatherUpdater cities, binds each one to a row
 * showing the name, the current temperature and an icon, and sends row taps and function-button
 * taps back to the activity. The constructor attaches a CityItemTouchCallback to
 * activity.recyclerView, so that view must already exist. A reorder goes from the callback to
 * moveCity, then to saveOrder, which stores each city's position as its sort value and schedules a
 * reload of locations. editMode is shared with the callback and controls both dragging and the
 * per-row function button.
 */
package app.citymanager;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.holder.BaseViewHolder2;
import app.weather.model.CityEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.weather.util.UnitFormatter;

import fenvaro.app.weather.weather5.ui.activity.ac_manager.CityManagerActivity;
import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;

import java.util.ArrayList;

import weather.ui.UiHelper;
import weather.ui.WeatherResources;

import yong.tools.life.weather.R;

public class CityManagerAdapter extends RecyclerView.Adapter<CityManagerViewHolder> {

    public final CityManagerActivity activity;
    public final CityItemTouchCallback touchCallback;
    /**
     * List order is display order, and every position passed to a notify call indexes into this
     * list.
     */
    public final ArrayList<WeatherUpdater> cities = new ArrayList<>();
    public boolean editMode = false;

    public CityManagerAdapter(CityManagerActivity activity) {
        this.activity = activity;

        touchCallback = new CityItemTouchCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(touchCallback);
        itemTouchHelper.attachToRecyclerView(activity.recyclerView);
    }

    /**
     * Linear scan by entity id that returns the first match, or null when no city has that id.
     */
    public final WeatherUpdater findCity(int cityId) {
        for (WeatherUpdater city : cities) {
            if (city.getLocation().getCityEntityId() == cityId)
                return city;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    public void removeCityById( int cityId) {
        removeCity(findCity(cityId));
    }

    public void removeCity(WeatherUpdater city) {
        int index = cities.indexOf(city);
        // The index is taken before removal so the notification names the row's old position; with
        // no index the list and the view stay as they are.
        if (index >= 0) {
            cities.remove(city);
            notifyItemRemoved(index);
        }
    }

    public void addCity(WeatherUpdater city) {
        cities.add(city);
        // The city was just appended, so for a city not already in the list this is the last
        // position.
        notifyItemInserted(cities.indexOf(city));
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from saveOrder until saveRunnable runs; scheduleSave does nothing unless it is set.
     */
    public boolean sortPending = false;
    /**
     * Runs on the main looper. It clears the pending flag first, then skips the reload if a drag
     * is under way; that drag's own clearView calls saveOrder again, which posts a fresh run.
     */
    public final Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            sortPending = false;
            if (touchCallback.isDragging) {
                return;
            }

            LocationRepository.reloadLocations();
        }
    };
    /**
     * Replaces the 3000 ms delayed run from saveOrder with an immediate post, so the reload is not
     * left waiting; with nothing pending it returns at once.
     */
    public void scheduleSave() {
        if (!sortPending)
            return;

        handler.removeCallbacks(saveRunnable);
        handler.post(saveRunnable);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull CityManagerViewHolder holder, int position) {
        WeatherUpdater city = cities.get(position);
        CityEntity cityEntity = city.getLocation();

        ((AppCompatTextView)holder.findView(R.id.item_ac_manager_tv_city_name)).setText(cityEntity.getDisplayName());
        AppCompatTextView tvTemp = (AppCompatTextView) holder.findView(R.id.item_ac_manager_tv_temp);
        JsonImageView ivIcon = (JsonImageView) holder.findView(R.id.item_ac_manager_iv_weather_ic);

        // Only the first entry returned is used. An empty list means no current data, so a
        // placeholder icon and loading text are shown instead.
        ArrayList<HourlyWeatherEntity> hourly = city.getUnexpiredHourlyForecasts(1);
        if (hourly.isEmpty()) {
            ivIcon.setIcon(R.drawable.ic_weather_unknown, "ic_weather_unknown.json");
            tvTemp.setText(R.string.w05_common_loading);
        } else {
            HourlyWeatherEntity hour = hourly.get(0);
            ivIcon.setIcon(WeatherResources.getIconResFromWeather(hour), WeatherResources.getIconFileNameFromWeather(hour));
            tvTemp.setText(UnitFormatter.formatTemperature(hour.getTempC()) + ", " + hour.getWeatherDescDisplay());
        }
        // Rows bound after a mode change get the same function-icon visibility and handle alpha
        // that setEditMode applies directly to the rows on screen.
        holder.findView(R.id.item_ac_manager_iv_func).setVisibility(!editMode ? View.GONE : View.VISIBLE);
        holder.findView(R.id.item_ac_manager_iv_handler).setAlpha(editMode? 1 : 0.25f);
    }

    public final BaseViewHolder2.ViewHolderClickListener itemClickListener = new BaseViewHolder2.ViewHolderClickListener() {
        @Override
        public void onItemClick(@NonNull BaseViewHolder2 holder) {
            if (UiHelper.isRapidTap()) {
                return;
            }
            int position = holder.getAdapterPosition();
            // A negative position (NO_POSITION) means the row is being removed or is not yet laid
            // out, so the tap is dropped.
            if (position < 0)
                return;

            WeatherUpdater city = cities.get(position);
            activity.returnSelectedCity(city);
        }
    };

    public final CityManagerViewHolder.FuncClickListener funcClickListener = new CityManagerViewHolder.FuncClickListener() {
        @Override
        public void onFuncClick(CityManagerViewHolder holder) {
            if (UiHelper.isRapidTap()) {
                return;
            }
            int position = holder.getAdapterPosition();
            if (position >= 0) {
                WeatherUpdater city = cities.get(position);
                activity.startLocateTask(city, position);
            }
        }
    };

    @NonNull
    @Override
    public CityManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_city_manager, parent, false);
        // Both listeners are shared adapter fields, and each looks up its city from the holder's
        // adapter position at tap time, so moved rows still resolve correctly.
        CityManagerViewHolder holder = new CityManagerViewHolder(view);
        holder.setListener(itemClickListener);
        holder.setFuncListener(funcClickListener);
        return holder;
    }

    public void setEditMode(boolean isEdit) {
        // An unchanged mode returns early, so no rows are updated or rebound.
        if (isEdit == editMode) {
            return;
        }

        editMode = isEdit;

        for (int i = 0; i<cities.size(); i++) {
            // Rows on screen are updated in place without a rebind; positions with no holder are
            // marked changed so they rebind later with the new mode.
            BaseViewHolder2 holder = (BaseViewHolder2) activity.recyclerView.findViewHolderForAdapterPosition(i);
            if (holder == null)
                notifyItemChanged(i);
            else {
                holder.findView(R.id.item_ac_manager_iv_func).setVisibility(editMode ? View.VISIBLE : View.GONE);
                holder.findView(R.id.item_ac_manager_iv_handler).setAlpha(editMode ? 1 : 0.25f);
            }
        }
    }

    public void moveCity(int fromPosition, int toPosition) {
        // Cancels any pending reload while the order is changing; saveOrder posts it again when
        // the drag ends.
        handler.removeCallbacks(saveRunnable);

        // Remove-then-insert shifts the items in between: moving 0 to 2 in [A, B, C] gives [B, C,
        // A].
        WeatherUpdater city = cities.remove(fromPosition);
        cities.add(toPosition, city);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void saveOrder() {
        for (int i = 0; i < cities.size(); i ++) {
            // Sort values become 0 to n-1 in the current list order.
            cities.get(i).getLocation().setSort(i);
        }

        handler.removeCallbacks(saveRunnable);
        // Each call restarts the 3000 ms wait, so a series of drags leads to a single reload.
        handler.postDelayed(saveRunnable, 3000);
        sortPending = true;
    }

    public void replaceCities(ArrayList<WeatherUpdater> cities) {
        // Incoming data is ignored during a drag so the rows under the user's finger are not
        // reset; a null list empties the adapter.
        if (touchCallback.isDragging)
            return;

        this.cities.clear();

        if (cities != null)
            this.cities.addAll(cities);

        notifyDataSetChanged();
    }
}

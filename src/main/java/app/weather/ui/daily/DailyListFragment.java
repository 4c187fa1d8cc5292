/*
 * A ViewPager2 page that lists the hourly forecasts of one day for one city in a vertical
 * RecyclerView. The pager normally sets city and daily directly, and when they are missing
 * onCreate rebuilds them from the "cityId" and "dailyId" arguments. onCreateView builds a
 * DailyListView, a plain holder of the RecyclerView and its DailyAdapter, fills the adapter with
 * that day's hours and returns the RecyclerView as the page. Each row shows time, icon,
 * temperature, description and, above a threshold, a derived value, and tapping a row opens the
 * hourly details screen.
 */
package app.weather.ui.daily;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.ui.holder.BaseViewHolder2;
import app.weather.util.DateFormatUtil;
import app.weather.util.UnitFormatter;
import weather.ui.UiHelper;
import weather.ui.WeatherResources;

import fenvaro.app.weather.weather5.ui.activity.ac_daily.DailyListActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_hourly.HourlyDetailsActivity;
import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import yong.tools.life.weather.R;

public class DailyListFragment extends Fragment {

    public WeatherUpdater city;

    public DailyWeatherEntity daily;

    public DailyListView dailyListView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fields set directly by the pager are lost when the system recreates the fragment, so
        // both are restored from the arguments; daily is looked up only when the city is found.
        if ((city == null || daily == null) && getArguments() != null) {
            city = LocationRepository.findLocationById(getArguments().getInt("cityId"));
            if (city != null) {
                daily = city.findDailyById(getArguments().getInt("dailyId"));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no city or day to show, the page falls back to the base fragment's view instead of
        // building a list.
        if (city == null || daily == null) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        // The host activity is cast to DailyListActivity, so this fragment must live inside that
        // activity. The clock format comes from the city, so times follow that city's settings.
        dailyListView = new DailyListView((DailyListActivity) getActivity(),
                DateFormatUtil.createClockFormat(city));
        // Asks the city for the unexpired hours that belong to this day, passing 24 as the limit
        // argument.
        ArrayList<HourlyWeatherEntity> hourlyWeatherEntities = city.getUnexpiredHourlyForDay(daily, 24);

        DailyListView.getAdapter(dailyListView).setItems(hourlyWeatherEntities);
        return DailyListView.getRecyclerView(dailyListView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Builds a full-size RecyclerView with a vertical, non-reversed LinearLayoutManager and
     * attaches a new DailyAdapter to it; the two are exposed through the static getters.
     */
    public static class DailyListView {

        public final RecyclerView recyclerView;

        public final DailyAdapter adapter;

        public DailyListView(DailyListActivity activity, SimpleDateFormat dateFormat) {
            recyclerView = new RecyclerView(activity);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            adapter = new DailyAdapter(activity, dateFormat);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(),
                    LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        public static DailyAdapter getAdapter(DailyListView dailyListView) {
            return dailyListView.adapter;
        }

        public static RecyclerView getRecyclerView(DailyListView dailyListView) {
            return dailyListView.recyclerView;
        }
    }

    public static class DailyAdapter extends RecyclerView.Adapter<BaseViewHolder2> {

        public final DailyListActivity activity;

        public final SimpleDateFormat dateFormat;

        /**
         * The adapter's own copy of the rows; setItems replaces its contents rather than keeping
         * the caller's list.
         */
        public final ArrayList<HourlyWeatherEntity> items = new ArrayList<>();

        /**
         * One reusable Date whose time is reset on every bind, so formatting a row allocates no
         * new Date.
         */
        public final Date date = new Date();

        public DailyAdapter(DailyListActivity activity, SimpleDateFormat dateFormat) {
            this.activity = activity;
            this.dateFormat = dateFormat;
        }

        @Override
        public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ac_daily_list,
                    parent, false);
            BaseViewHolder2 baseViewHolder2 = new BaseViewHolder2(view);
            baseViewHolder2.setListener(itemClickListener);
            return baseViewHolder2;
        }

        /**
         * One listener is shared by every holder and finds its row through the holder's adapter
         * position at click time.
         */
        public final BaseViewHolder2.ViewHolderClickListener itemClickListener = new BaseViewHolder2.ViewHolderClickListener() {
            @Override
            public void onItemClick(BaseViewHolder2 viewHolder) {
                // Taps that come too quickly after the previous one are ignored, so a double tap
                // does not open the details screen twice.
                if (UiHelper.isRapidTap())
                    return;

                HourlyWeatherEntity item = items.get(viewHolder.getAdapterPosition());
                // Passes the hour's own city id and the entity, then starts the activity through
                // the ad-aware helper.
                Intent intent = HourlyDetailsActivity.getActivityIntent(activity, item.getCityEntityId(), item);
                UiHelper.startActivityWithAd(activity, intent);
            }
        };

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder2 holder, int position) {
            HourlyWeatherEntity item = items.get(position);

            TextView tvTime = holder.findView(R.id.item_ac_daily_list_tv_time);
            date.setTime(item.getTimeTimeStamp());
            tvTime.setText(dateFormat.format(date));

            ((JsonImageView) holder.findView(R.id.item_ac_daily_list_JsonImageView)).
                    setIcon(WeatherResources.getIconResFromWeather(item), WeatherResources.getIconFileNameFromWeather(item));

            ((AppCompatTextView) holder.findView(R.id.item_ac_daily_list_tv_temp))
                    .setText(UnitFormatter.formatTemperature(item.getTempC()));

            ((AppCompatTextView) holder.findView(R.id.item_ac_daily_list_tv_des)).
                    setText(((HourlyWeatherEntity) item).getWeatherDescDisplay());

            AppCompatTextView tvPrec = holder.findView(R.id.item_ac_daily_list_tv_prec);
            double precipitation = ((HourlyWeatherEntity) item).getDerivedValue();
            if (precipitation >= 10) {
                tvPrec.setText(UnitFormatter.formatHumidity(precipitation));
                tvPrec.setVisibility(View.VISIBLE);
            } else {
                tvPrec.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Null clears the list. Every call forces a full rebind with notifyDataSetChanged, with no
         * item-level change events.
         */
        public void setItems(ArrayList<HourlyWeatherEntity> items) {

            this.items.clear();
            if (items != null)
                this.items.addAll(items);

            this.notifyDataSetChanged();
        }
    }

}

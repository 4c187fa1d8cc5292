/*
 * RecyclerView adapter for the hourly strip: it keeps its own list of hourly forecasts, binds each
 * to an icon, hour, temperature and rain figure, and opens the hourly details screen for the
 * tapped entry. setItems replaces the whole list and redraws every row. One click listener is
 * shared by all holders and finds its entry through the holder's adapter position.
 */
package app.main.cards;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather5.ui.activity.ac_hourly.HourlyDetailsActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;

import app.ui.holder.BaseViewHolder2;
import app.weather.model.HourlyWeatherEntity;
import app.weather.util.DateFormatUtil;
import app.weather.util.UnitFormatter;
import weather.ui.UiHelper;
import weather.ui.WeatherResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import yong.tools.life.weather.R;

public class HourlyAdapter extends RecyclerView.Adapter<BaseViewHolder2> {
    public final SimpleDateFormat timeFormat;
    /**
     * Owned list; setItems copies callers' entries into it, so later changes to their lists don't
     * reach the adapter.
     */
    public final ArrayList<HourlyWeatherEntity> items = new ArrayList<>();
    public final CityFragment host;

    public HourlyAdapter(CityFragment host) {
        super();
        this.host = host;
        // Hour labels are formatted in the city's time zone, not the device's.
        timeFormat = DateFormatUtil.createHourFormat(this.host.city);
        timeFormat.setTimeZone(this.host.city.getLocation().getTimeZone());
    }

    private CityFragment getHost() {
        return host;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(BaseViewHolder2 holder, int position) {
        HourlyWeatherEntity weather = items.get(position);
        JsonImageView jsonImageView = holder.findView(R.id.holder_hourly_item_JsonImageView);
        jsonImageView.setIcon(WeatherResources.getIconResFromWeather(weather), WeatherResources.getIconFileNameFromWeather(weather));
        AppCompatTextView time = holder.findView(R.id.holder_hourly_item_tv_time);
        AppCompatTextView rain = holder.findView(R.id.holder_hourly_item_tv_precipitation);
        AppCompatImageView umbrella = holder.findView(R.id.holder_hourly_item_iv_precipitation);
        AppCompatTextView temp = holder.findView(R.id.holder_hourly_item_tv_temp);
        time.setText(timeFormat.format(weather.getTimeTimeStamp()));
        temp.setText(UnitFormatter.formatTemperature(weather.getTempC()));

        double rainValue;
        // Same rule as the daily card: values of 10 or more show the rain figure and umbrella,
        // lower ones make both INVISIBLE so they still keep their space in the item.
        if ((rainValue = weather.getDerivedValue()) >= 10) {
            rain.setVisibility(View.VISIBLE);
            umbrella.setVisibility(View.VISIBLE);
            rain.setText(UnitFormatter.formatHumidity(rainValue));
        } else {
            rain.setVisibility(View.INVISIBLE);
            umbrella.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, as RecyclerView adds the item view itself.
        BaseViewHolder2 holder = new BaseViewHolder2(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_main_hourly_weather_item, parent, false));
        holder.setListener(itemClickListener);
        return holder;
    }

    /**
     * Clears first, so a null argument leaves the adapter empty; notifyDataSetChanged then rebinds
     * every visible row.
     */
    public void setItems(ArrayList<HourlyWeatherEntity> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Created as a field initializer, so it exists before onCreateViewHolder attaches it to each
     * new holder.
     */
    public final BaseViewHolder2.ViewHolderClickListener itemClickListener = new BaseViewHolder2.ViewHolderClickListener() {
        @Override
        public void onItemClick(BaseViewHolder2 holder) {
            if (UiHelper.isRapidTap())
                return;
            // The host activity is cast to MainActivity, so this adapter assumes it lives inside
            // that screen.
            MainActivity activity = (MainActivity) getHost().getActivity();
            UiHelper.startActivityWithAd(activity, HourlyDetailsActivity.getActivityIntent(activity, getHost().city.getLocation().getCityEntityId(),items.get(holder.getAdapterPosition())));
        }
    };
}

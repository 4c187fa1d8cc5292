/*
 * Card with one row per child view of its layout, each showing a day's weekday, date, icon,
 * temperature range, description and rain figure. refresh fetches as many unexpired daily
 * forecasts as there are rows and rebinds all of them only when the first entry changes by
 * identity. bindDailyList pairs rows with forecasts by index and bindDailyItem fills or hides one
 * row. A row's entity is kept as its payload so a tap can open the daily list screen for that day.
 */
package app.main.cards;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather5.ui.activity.ac_daily.DailyListActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;
import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;

import app.ui.holder.ViewHolderHelper;
import app.weather.model.DailyWeatherEntity;
import app.weather.model.HourlyWeatherEntity;
import app.weather.util.DateFormatUtil;
import app.weather.util.UnitFormatter;
import weather.ui.UiHelper;
import weather.ui.WeatherResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import yong.tools.life.weather.R;

public class DailyForecastHolder extends CardHolder {
    public final SimpleDateFormat weekFormat;
    public final SimpleDateFormat dateFormat;
    /**
     * Filled once in the constructor; its size fixes how many forecasts refresh asks for.
     */
    public final ArrayList<ViewHolderHelper> dailyItems = new ArrayList<>(10);
    public Object lastData = new Object();
    public final CityFragment host;

    public DailyForecastHolder(CityFragment host) {
        super(host, R.layout.holder_main_daily_weather);
        this.host = host;
        ViewHolderHelper.HolderClickListener listener = new ViewHolderHelper.HolderClickListener() {
            @Override
            public void onItemClick(ViewHolderHelper holder) {
                if (UiHelper.isRapidTap())
                    return;
                // Hidden rows have a null payload, so taps on them are ignored.
                if (holder.payload instanceof DailyWeatherEntity) {
                    MainActivity activity = (MainActivity) getHost().getActivity();
                    // Null when the fragment is no longer attached, in which case the tap is
                    // dropped.
                    if (activity != null)
                        UiHelper.startActivityWithAd(activity, DailyListActivity.getActivityIntent(activity, getHost().city.getLocation().getCityEntityId(), (DailyWeatherEntity) holder.payload));
                }
            }
        };
        ViewGroup itemParent = (ViewGroup) itemView;
        for (int i = 0; i < itemParent.getChildCount(); i++) {
            ViewHolderHelper holder = new ViewHolderHelper(itemParent.getChildAt(i));
            holder.setListener(listener);
            dailyItems.add(holder);
        }

        // Pattern "E" yields the short weekday name in the device locale; both formats use the
        // city's time zone so the shown day matches the city, not the device.
        weekFormat = new SimpleDateFormat("E", Locale.getDefault());
        dateFormat = DateFormatUtil.createNumericDateFormat(getHost().city);
        weekFormat.setTimeZone(getHost().city.getLocation().getTimeZone());
        dateFormat.setTimeZone(getHost().city.getLocation().getTimeZone());
    }

    private CityFragment getHost() {
        return host;
    }

    @Override
    public void refresh() {
        ArrayList<DailyWeatherEntity> daily = host.city.getUnexpiredDailyForecasts(dailyItems.size());
        DailyWeatherEntity latest = daily.isEmpty() ? null : daily.get(0);
        // Only the first entry is compared, so a change later in the list with the same first
        // object is not redrawn.
        if (latest != this.lastData) {
            this.lastData = latest;
            bindDailyList(daily);
        }
    }

    public final void bindDailyItem(final ViewHolderHelper holder, DailyWeatherEntity entity) {
        // A day without a preferred hourly entry is hidden too, since icon, description and rain
        // all come from that entry.
        if (entity == null || entity.getPreferredHourly() == null) {
            holder.itemView.setVisibility(View.GONE);
            holder.payload = null;
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.payload = entity;
            HourlyWeatherEntity bound = entity.getPreferredHourly();
            JsonImageView jsonImageView = holder.findView(R.id.holder_daily_item_JsonImageView);
            jsonImageView.setIcon(WeatherResources.getIconRes(bound.getWeatherCode(), true), WeatherResources.getIconFileName(bound.getWeatherCode(), true));
            AppCompatTextView week = holder.findView(R.id.holder_daily_item_tv_week);
            AppCompatTextView date = holder.findView(R.id.holder_daily_item_tv_date);
            AppCompatTextView precipitation = holder.findView(R.id.holder_daily_item_tv_precipitation);
            AppCompatTextView temperature = holder.findView(R.id.holder_daily_item_tv_temp);
            AppCompatTextView description = holder.findView(R.id.holder_daily_item_tv_des);
            AppCompatImageView umbrella = holder.findView(R.id.holder_daily_item_iv_umbrella);

            week.setText(weekFormat.format(new Date(entity.getDateTimeStamp())));
            date.setText(dateFormat.format(new Date(entity.getDateTimeStamp())));

            temperature.setText(UnitFormatter.formatTempRange(entity.getMinTempC(), entity.getMaxTempC()));

            double rain;
            // Rain at 10 or above shows the figure and umbrella; below it both become INVISIBLE,
            // not GONE, so the row keeps its layout. For example 9.9 hides them and 10 shows them.
            if ((rain = bound.getDerivedValue()) >= 10) {
                precipitation.setVisibility(View.VISIBLE);
                umbrella.setVisibility(View.VISIBLE);
                precipitation.setText(UnitFormatter.formatHumidity(rain));
            } else {
                precipitation.setVisibility(View.INVISIBLE);
                umbrella.setVisibility(View.INVISIBLE);
            }
            description.setText(bound.getWeatherDescDisplay());
        }
    }

    public final void bindDailyList(ArrayList<DailyWeatherEntity> items) {
        for (int i = 0; i < dailyItems.size(); i++) {
            // Rows beyond the list are hidden: with 10 rows and 7 forecasts, rows 7 to 9 get null.
            bindDailyItem(dailyItems.get(i), i >= items.size() ? null : items.get(i));
        }
    }
}

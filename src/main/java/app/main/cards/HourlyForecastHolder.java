/*
 * Card wrapping a horizontal list of up to 24 unexpired hourly forecasts, with a title showing the
 * first hour's date and weekday and a "more" button that opens the hourly details screen. refresh
 * feeds the shared HourlyAdapter only when the first hour changes by identity.
 */
package app.main.cards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.app.weather.weather5.ui.activity.ac_hourly.HourlyDetailsActivity;
import fenvaro.app.weather.weather5.ui.activity.ac_main.MainActivity;

import app.weather.model.HourlyWeatherEntity;
import app.weather.util.DateFormatUtil;
import weather.ui.UiHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import yong.tools.life.weather.R;

public class HourlyForecastHolder extends CardHolder {
    public final HourlyAdapter adapter;

    public final SimpleDateFormat dateFormat;
    public final SimpleDateFormat weekFormat;
    public Object lastData = new Object();
    public final CityFragment host;

    public HourlyForecastHolder(CityFragment host) {
        super(host,R.layout.holder_main_hourly_weather);
        this.host = host;
        ((AppCompatTextView)findView(R.id.holder_tv_title)).setText(R.string.w05_Hourly_HourlyForecast);

        findView(R.id.holder_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiHelper.isRapidTap())
                    return;
                MainActivity activity = (MainActivity) getHost().getActivity();
                if (activity != null)
                    UiHelper.startActivityWithAd(activity, HourlyDetailsActivity.getActivityIntent((Context) activity, getHost().city.getLocation().getCityEntityId(), (HourlyWeatherEntity) null));
            }
        });

        RecyclerView recyclerView = findView(R.id.hourly_holder_RecyclerView);
        adapter = new HourlyAdapter(host);
        // Horizontal and not reversed, so the earliest hour is at the start of the strip.
        recyclerView.setLayoutManager(new LinearLayoutManager(host.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);

        dateFormat = DateFormatUtil.createNumericDateFormat(host.city);
        // Full weekday name in the device locale, in the city's time zone.
        weekFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        weekFormat.setTimeZone(host.city.getLocation().getTimeZone());
    }

    private CityFragment getHost() {
        return host;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh() {
        ArrayList<HourlyWeatherEntity> items = host.city.getUnexpiredHourlyForecasts(24);
        HourlyWeatherEntity latest = items.isEmpty() ? null : items.get(0);
        // When the list empties, latest is null and the strip and title keep their last contents.
        if (latest != lastData) {
            lastData = latest;
            if (latest != null) {
                adapter.setItems(items);
                AppCompatTextView title = findView(R.id.holder_tv_title);
                Date d = new Date(latest.getTimeTimeStamp());
                // The title joins the numeric date and the full weekday name with a space, for
                // example a date followed by " Monday".
                title.setText(dateFormat.format(d) + " " + weekFormat.format(d));
            }
        }
    }
}

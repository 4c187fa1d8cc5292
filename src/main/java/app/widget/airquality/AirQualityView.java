/*
 * Builds an air-quality panel inside a given parent and fills it from the location feed held by a
 * WeatherUpdater. The constructor inflates the layout once and caches every child view. bind is
 * the entry point: it skips work when the same feed object arrives again, shows a progress
 * indicator while there is no feed, and otherwise hands the feed to bindFeed. bindFeed writes the
 * overall index to the dashboard and text views, and gives each of the six pollutants a
 * whole-number reading and a tinted icon.
 */
package app.widget.airquality;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.resource.strings.LayoutIds;
import app.resource.strings.ResId;
import app.weather.support.WeatherUpdater;

import com.fenvaro.air.db.entity.LocationFeed;

import fenvaro.lib.weather.wwo.base_view.air_quality.AirQualityDashboardView;

import app.air.util.AirUtils;

public class AirQualityView {
    /**
     * Starts as a fresh object rather than null, so the first bind call always differs from it and
     * the loading state is applied even when the feed is null. The comparison is by reference, so
     * an equal but new feed object still rebinds.
     */
    public Object lastFeed = new Object();
    public final Context context;
    public final View mainView;
    public final View progressBar;
    public final AppCompatTextView pm25Text;
    public final AppCompatImageView pm25Icon;
    public final AppCompatTextView pm10Text;
    public final AppCompatImageView pm10Icon;
    public final AppCompatTextView no2Text;
    public final AppCompatImageView no2Icon;
    public final AppCompatTextView o3Text;
    public final AppCompatImageView o3Icon;
    public final AppCompatTextView so2Text;
    public final AppCompatImageView so2Icon;
    public final AppCompatTextView coText;
    public final AppCompatImageView coIcon;

    public final AppCompatTextView aqiInfoText;
    public final AppCompatTextView aqiText;
    public final AppCompatTextView aqiDesText;
    public final AirQualityDashboardView dashboardView;

    public AirQualityView(ViewGroup root) {
        context = root.getContext();
        LayoutInflater inflater = LayoutInflater.from(root.getContext());
        View view = inflater.inflate(LayoutIds.base_view_air_quality_index, root, false);
        // The view is attached with width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT). The
        // inflate call above passes false, so the view is added only here.
        root.addView(view, -1, -2);
        pm25Text = view.findViewById(ResId.base_aqi_tv_pm25);
        pm10Text = view.findViewById(ResId.base_aqi_tv_pm10);
        no2Text = view.findViewById(ResId.base_aqi_tv_no2);
        so2Text = view.findViewById(ResId.base_aqi_tv_so2);
        o3Text = view.findViewById(ResId.base_aqi_tv_o3);
        coText = view.findViewById(ResId.base_aqi_tv_co);
        pm25Icon = view.findViewById(ResId.base_aqi_gg_pm25);
        pm10Icon = view.findViewById(ResId.base_aqi_gg_pm10);
        no2Icon = view.findViewById(ResId.base_aqi_gg_no2);
        so2Icon = view.findViewById(ResId.base_aqi_gg_so2);
        o3Icon = view.findViewById(ResId.base_aqi_gg_o3);
        coIcon = view.findViewById(ResId.base_aqi_gg_co);
        aqiInfoText = view.findViewById(ResId.base_aqi_tv_aqi_info);
        aqiText = view.findViewById(ResId.base_aqi_tv_aqi);
        aqiDesText = view.findViewById(ResId.base_aqi_tv_aqi_des);
        dashboardView = view.findViewById(ResId.base_aqi_AirQualityDashboardView);
        mainView = view.findViewById(ResId.base_aqi_aiv_main);
        progressBar = view.findViewById(ResId.base_aqi_ContentLoadingProgressBar);
    }

    public void bind(WeatherUpdater updater) {
        LocationFeed locationFeed = updater.getLocationFeed();
        if (lastFeed == locationFeed) {
            return;
        }
        lastFeed = locationFeed;
        if (locationFeed == null) {
            // INVISIBLE rather than GONE keeps the panel's space reserved while the progress bar
            // shows.
            mainView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            mainView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            bindFeed(locationFeed);
        }
    }

    @SuppressLint("SetTextI18n")
    public final void bindFeed(LocationFeed feed) {
        int aqi = feed.getAqi();
        dashboardView.setAqi(aqi);
        // Concatenating with an empty string turns the int into text, so 57 becomes "57". Passing
        // the int directly would select the setText overload that treats it as a string resource
        // id.
        aqiText.setText(aqi + "");
        aqiInfoText.setText(AirUtils.getAirLevelResId(aqi, 0));
        aqiDesText.setText(AirUtils.getAirDetailResId(aqi));
        // Zero or negative readings show "--". Positive ones are cast to int, which drops the
        // fraction, so 12.7 shows "12".
        pm25Text.setText(feed.getPm25() <= 0 ? "--" : ((int) feed.getPm25()) + "");
        pm10Text.setText(feed.getPm10() <= 0 ? "--" : ((int) feed.getPm10()) + "");
        no2Text.setText(feed.getNo2() <= 0 ? "--" : ((int) feed.getNo2()) + "");
        so2Text.setText(feed.getSo2() <= 0 ? "--" : ((int) feed.getSo2()) + "");
        coText.setText(feed.getCo() <= 0 ? "--" : ((int) feed.getCo()) + "");
        o3Text.setText(feed.getO3() <= 0 ? "--" : ((int) feed.getO3()) + "");
        // The icon tint uses the same truncated value, including for zero or negative readings.
        // Each pollutant passes its own second argument to getAirColorResId, and the returned
        // resource id is resolved to a color through the Context.
        pm25Icon.setColorFilter(ContextCompat.getColor(context, AirUtils.getAirColorResId((int) feed.getPm25(), 0)));
        pm10Icon.setColorFilter(ContextCompat.getColor(context, AirUtils.getAirColorResId((int) feed.getPm10(), 1)));
        no2Icon.setColorFilter(ContextCompat.getColor(context, AirUtils.getAirColorResId((int) feed.getNo2(), 3)));
        so2Icon.setColorFilter(ContextCompat.getColor(context, AirUtils.getAirColorResId((int) feed.getSo2(), 2)));
        coIcon.setColorFilter(ContextCompat.getColor(context, AirUtils.getAirColorResId((int) feed.getCo(), 5)));
        o3Icon.setColorFilter(ContextCompat.getColor(context, AirUtils.getAirColorResId((int) feed.getO3(), 4)));
    }
}

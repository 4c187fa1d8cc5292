/*
 * A weather-city variant of the air-quality screen: it supplies a fixed white-on-transparent color
 * scheme, puts banner and native ad views into the containers the base class passes in, and turns
 * the app's location records into CityBean values for it. onCreate resolves which city is shown
 * before delegating to the base class. getCity marks the current city with the result of
 * isAdInPeriod, a daylight check made once and then cached, while getCities marks every saved
 * location with true.
 */
package app.weather.ui.ad;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.air.quality.AirQualityFragment;
import app.weather.model.CityEntity;
import app.weather.model.DailyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;

import com.fenvaro.air.bean.CityBean;

import fenvaro.lib.weather.wwo.cos_view.ads.BannerAdLayout;
import fenvaro.lib.weather.wwo.cos_view.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

import yong.tools.life.weather.R;

public class CityAdFragment extends AirQualityFragment {

    /**
     * The city shown. A caller may set it directly before the fragment is created; otherwise
     * onCreate looks it up from the "cityId" argument.
     */
    public WeatherUpdater city;

    /**
     * Kept in step with city by onCreate, either read from the arguments or derived from a city
     * that was set directly.
     */
    public int cityId;

    @Override
    public Drawable getBackgroundDrawable() {
        return null;
    }

    @Override
    public int getNormalColor() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getThemeColor() {
        return Color.WHITE;
    }

    @Override
    public int getPrimaryTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getSecondaryTextColor() {
        return Color.WHITE;
    }

    @Override
    public int getDividerColor() {
        // ARGB color int: alpha 0x40 (about a quarter opaque) over light gray 0xeeeeee.
        return 0x40eeeeee;
    }

    @Override
    public int getSubtitleColor() {
        return Color.WHITE;
    }

    @Override
    public int getBackIconRes() {
        return R.mipmap.air_btn_white_return;
    }

    @Override
    public void loadBottomAd(ViewGroup container) {
        if (getContext() != null) {
            BannerAdLayout bannerAdLayout = new BannerAdLayout(getContext());

            container.addView(bannerAdLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void loadNativeAd(ViewGroup container) {
        if (getContext() != null) {
            NativeAdLayout nativeAdLayout = new NativeAdLayout(getContext());
            // The container is emptied first, so repeated calls leave a single native ad view.
            container.removeAllViews();
            container.addView(nativeAdLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Null until isAdInPeriod first runs; after that it holds the answer for the rest of this
     * fragment's life, even as the time of day changes.
     */
    public Boolean adVisibleCache;

    /**
     * True when the current time falls within today's sunrise-to-sunset window, bounds included.
     * For example, with sunrise at 06:00 and sunset at 18:00, 12:00 gives true and 20:00 gives
     * false.
     */
    public boolean isAdInPeriod() {
        if (adVisibleCache != null)
            return adVisibleCache;

        List<DailyWeatherEntity> dailyList = city.getUnexpiredDailyForecasts(1);
        // With no unexpired daily forecast there is no window to test, so the answer defaults to
        // true and is cached.
        if (dailyList.isEmpty()) {
            return adVisibleCache = true;
        }

        DailyWeatherEntity dailyWeatherEntity = dailyList.get(0);
        long sunrise = dailyWeatherEntity.getSunriseTimeStamp();
        long sunset = dailyWeatherEntity.getSunsetTimeStamp();
        long now = System.currentTimeMillis();

        return adVisibleCache = now >= sunrise && now <= sunset;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // A city set directly wins and cityId is derived from it. Otherwise the argument is used,
        // falling back to the current cityId when the key is absent; without arguments city stays
        // null.
        if (city == null) {
            if (getArguments() != null) {
                cityId = getArguments().getInt("cityId", cityId);

                city = LocationRepository.findLocationById(cityId);
            }
        } else {
            cityId = city.getLocation().getCityEntityId();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public List<CityBean> getCities() {
        // Builds one bean per saved location, in repository order, each with true as the fifth
        // constructor argument.
        List<WeatherUpdater> list = LocationRepository.getLocationsCopy();
        List<CityBean> cityBeans = new ArrayList<>();

        for (WeatherUpdater wu : list) {
            CityEntity cityEntity = wu.getLocation();
            cityBeans.add(
                    new CityBean(cityEntity.getCityEntityId(), cityEntity.getDisplayName(), cityEntity.getLat(), cityEntity.getLon(), true)
            );
        }
        return cityBeans;
    }

    @Override
    public CityBean getCity() {
        CityEntity entity = city.getLocation();
        // Unlike getCities, the fifth argument here is the cached daylight check rather than a
        // constant true.
        return new CityBean(entity.getCityEntityId(), entity.getDisplayName(), entity.getLat(), entity.getLon(), isAdInPeriod());
    }
}

/*
 * Shows the UV index of the city's earliest unexpired hourly forecast as a gauge plus a level
 * description, and opens a UV level dialog from the info icon. refresh redraws only when that
 * forecast item changes by identity.
 */
package app.main.cards;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import fenvaro.app.weather.weather5.ui.cos_view.MainAcUvIndexView;

import java.util.ArrayList;

import app.weather.model.HourlyWeatherEntity;
import app.widget2.UvLevelDialog;
import app.weather.util.UnitFormatter;
import weather.ui.UiHelper;

import yong.tools.life.weather.R;

public class UvIndexHolder extends CardHolder {

    public final CityFragment fragment;

    public UvIndexHolder(CityFragment fragment) {
        super(fragment, R.layout.holder_main_uv_index);
        this.fragment = fragment;
        AppCompatImageView ivInfo = (AppCompatImageView) findView(R.id.holder_uv_index_iv_info);
        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UiHelper.isRapidTap()) {
                    return;
                }
                // Rapid repeat taps are ignored, so only one dialog opens.
                new UvLevelDialog(getFragment(UvIndexHolder.this).getActivity()).show();
            }
        });
    }

    public static CityFragment getFragment(UvIndexHolder holder) {
        return holder.fragment;
    }

    /**
     * Starts as a fresh Object so that the first refresh never matches, even when no forecast
     * exists and the item is null.
     */
    public Object lastItem = new Object();

    @SuppressLint("SetTextI18n")
    @Override
    public void refresh() {
        ArrayList<HourlyWeatherEntity> list = fragment.city.getUnexpiredHourlyForecasts(1);
        HourlyWeatherEntity item = list.isEmpty() ? null : list.get(0);
        if (item != lastItem) {
            lastItem = item;
            // The item is recorded even when null, so later refreshes with no forecast leave the
            // last shown values in place.
            if (item == null) {
                return;
            }
            MainAcUvIndexView mainAcUvIndexView = (MainAcUvIndexView) findView(R.id.holder_uv_index_MainAcUvIndexView);
            // The UV value is truncated to an int for both the gauge and the level lookup; for
            // example, 5.7 is treated as 5.
            mainAcUvIndexView.setUvIndex((int) item.getUvIndex());
            AppCompatTextView textView = (AppCompatTextView) findView(R.id.holder_uv_index_tv_des);
            textView.setText(getString(R.string.w05_UV_LEVEL_IS) + getString(UnitFormatter.getUvLevelRes((int) item.getUvIndex())));
        }
    }

}

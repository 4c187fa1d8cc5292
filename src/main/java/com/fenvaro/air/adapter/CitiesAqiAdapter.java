/*
 * Binds each CityBean row of a city list to its name and an AQI reading that is fetched off the
 * main thread. convert sets up the views, tags the row with its bean, and looks the city up
 * through AirRepository on an executor. It then posts back to the row's view, where the tag is
 * compared again so a recycled row never shows another city's value. The reading is animated from
 * 0 to the AQI over 1.5 seconds, driving the bar colour, bar length and number. The level label
 * appears when the animation ends.
 */
package com.fenvaro.air.adapter;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.resource.strings.StringResourceIds;
import app.resource.ResourceIds;
import app.network.AirRepository;
import app.air.util.AirUtils;
import app.air.util.AppExecutors;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvaro.air.bean.CityBean;
import com.fenvaro.air.db.entity.LocationFeed;
import com.fenvaro.air.widget.ProgressLineBar;

import java.util.List;

public class CitiesAqiAdapter extends BaseQuickAdapter<CityBean, BaseViewHolder> {
    /**
     * -1 means no override, and rows keep the text colours from the layout. setTextColor stores a
     * colour and rebinds every row so it takes effect.
     */
    public int textColor = -1;

    public CitiesAqiAdapter(int layoutResId, @Nullable List<CityBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, CityBean data) {
        AppCompatTextView mTextViewCityName = (AppCompatTextView) holder.getView(ResourceIds.tv_city_name);
        mTextViewCityName.setText(data.getName());
        AppCompatTextView mTextViewAqiTitle = (AppCompatTextView) holder.getView(ResourceIds.tv_aqi_title);
        AppCompatTextView mTextViewAqiValue = (AppCompatTextView) holder.getView(ResourceIds.tv_aqi_value);
        ProgressLineBar mProgressLineBar = (ProgressLineBar) holder.getView(ResourceIds.view_aqi_value);
        ProgressBar mProgressBar = (ProgressBar) holder.getView(ResourceIds.progress_bar);
        if (textColor != -1) {
            mTextViewCityName.setTextColor(textColor);
            mTextViewAqiTitle.setTextColor(textColor);
            mTextViewAqiValue.setTextColor(textColor);
        }
        mProgressLineBar.setFloat(false);
        mProgressLineBar.setPrefix("");
        mProgressLineBar.setRoundRectR(10f);
        mProgressLineBar.setMax(500);
        // The bean stored under this id marks the row's current owner. Async work checks it before
        // touching views, because the ViewHolder may be rebound to another city in the meantime.
        holder.itemView.setTag(ResourceIds.tv_aqi_value, data);
        // The repository lookup runs off the UI thread. The result comes back through
        // holder.itemView.post, so all view updates happen on the main thread.
        AppExecutors.getInstance().getSingleThreadExecutor().execute(() -> {
            LocationFeed locationFeed = AirRepository.getInstance().getLocation(
                    data.getCityId(),data.getName(), data.getLat(), data.getLng());
            holder.itemView.post(() -> {
                // The result is stale because the row now shows another city, so nothing is
                // changed, not even the spinner.
                if (holder.itemView.getTag(ResourceIds.tv_aqi_value) != data) return;
                mProgressBar.setVisibility(View.GONE);
                // With no feed, only the spinner is hidden: no bar animation starts and no number
                // is written.
                if (locationFeed == null) return;
                mProgressLineBar.setVisibility(View.VISIBLE);
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
                valueAnimator.setDuration(1500);
                valueAnimator.addUpdateListener(valueAnim -> {
                    // Checked on every frame, so an animation on a row that was recycled mid-run
                    // stops instead of drawing over the new city.
                    if (holder.itemView.getTag(ResourceIds.tv_aqi_value) != data) {
                        valueAnim.cancel();
                        return;
                    }
                    float animValue = valueAnim.getAnimatedFraction();
                    // For example, an AQI of 120 at fraction 0.5 gives 60, so colour, bar and text
                    // track the rising value together. The cast truncates toward zero.
                    int aqiValue = (int) (locationFeed.getAqi() * animValue);
                    mProgressLineBar.setReachedBarColor(mProgressLineBar.getResources().getColor(AirUtils.getAirColor(aqiValue)));
                    mProgressLineBar.setProgress(aqiValue);
                    mTextViewAqiValue.setText(String.valueOf(aqiValue));

                    //这个地方当动画结束的时候，显示aqi状态值text
                    if (animValue == 1f) {
                        // An AQI of zero or less is treated as missing data and shows the failure
                        // string instead of a level.
                        if (locationFeed.getAqi() <= 0) {
                            mTextViewAqiTitle.setText(mTextViewAqiTitle.getResources().getString(StringResourceIds.fenvaro_fail_to_load));
                        } else {
                            mTextViewAqiTitle.setText(AirUtils.getAirLevelResId(locationFeed.getAqi(), 0));
                        }
                        mTextViewAqiTitle.setVisibility(View.VISIBLE);
                    }
                });
                valueAnimator.start();
            });
        });
    }

    /**
     * Rebinding every row restarts each row's lookup and animation, not just its colours.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyDataSetChanged();
    }
}

/*
 * One page of the hourly details pager, showing a header for a single forecast hour plus two
 * columns of labeled detail rows. Views come from a ViewHolderHelper that onCreateView takes from
 * the activity's cachedItems pool when one is available and that onDestroyView hands back, so rows
 * inflated once are reused by later pages. bindHeader must run before bindDetailRows: it fills
 * positions 0–2 of each column, and the detail rows are then inserted at positions 3–10. Flags on
 * the holder (extraData for header rows, tag for detail rows) skip re-inflating rows on a reused
 * holder, and only the value texts are rewritten on every bind. When shouldAnimate is set, a
 * one-shot 750 ms animator fades the header groups and tables in a staggered order.
 */
package app.weather.ui.hourly;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.ui.animation.ViewTransitions;
import app.ui.holder.ViewHolderHelper;
import app.weather.model.HourlyWeatherEntity;
import app.weather.support.LocationRepository;
import app.weather.support.WeatherUpdater;
import app.weather.util.DateFormatUtil;
import app.weather.util.UnitFormatter;
import weather.ui.WeatherResources;

import fenvaro.app.weather.weather5.ui.activity.ac_hourly.HourlyDetailsActivity;
import fenvaro.app.weather.weather5.ui.cos_view.json_icon.JsonImageView;

import java.util.Date;

import yong.tools.life.weather.R;

public class HourlyDetailFragment extends Fragment {

    /**
     * Set directly by the pager or, after recreation, looked up in onCreate from cityId and
     * hourlyId.
     */
    public HourlyWeatherEntity hour;

    public WeatherUpdater city;

    public int cityId, hourlyId;

    /**
     * Null before onCreateView and after onDestroyView, when the holder has been returned to the
     * activity's pool; the bind methods return early while it is null.
     */
    public ViewHolderHelper viewHolder;

    /**
     * Writes only the value text of the row already at pos. A missing row (for example, when
     * addDetailItem returned early without an activity) is silently skipped.
     */
    public final void setDataValue(LinearLayout parent, int pos, String value) {
        View view = parent.getChildAt(pos);
        if (view != null) {
            AppCompatTextView tvValue = view.findViewById(R.id.item_ac_hourly_detail_tv_value);
            tvValue.setText(value);
        }
    }

    public final void bindDetailRows() {
        if (city == null || hour == null || viewHolder == null)
            return;

        LinearLayout parentLeft = viewHolder.findView(R.id.fg_hourly_div_data_left);
        LinearLayout parentRight = viewHolder.findView(R.id.fg_hourly_div_data_right);

        // tag marks a holder whose detail rows already exist. A holder taken from the pool keeps
        // it, so its rows are only rebound with new values.
        if (viewHolder.tag == null) {
            // Insertion at index 3 needs positions 0–2 to exist already, which bindHeader
            // provides. Adding into a column with fewer children would be out of range for
            // ViewGroup.addView.
            addDetailItem(parentLeft, ITEMS_OFF.LEFT + 3, R.drawable.ic_data_07_wind_direction,
                    R.string.w05_data_07_wind_direction);
            addDetailItem(parentLeft, ITEMS_OFF.LEFT + 4, R.drawable.ic_data_09_precipitation,
                    R.string.w05_data_09_precipitation);

            addDetailItem(parentLeft, ITEMS_OFF.LEFT + 5, R.drawable.ic_data_11_visibility, R.string.w05_data_11_visibility);
            addDetailItem(parentLeft, ITEMS_OFF.LEFT + 6, R.drawable.ic_data_13_cloud_coverage,
                    R.string.w05_data_13_cloud_coverage);


            addDetailItem(parentLeft, ITEMS_OFF.LEFT + 7, R.drawable.ic_data_15_chance_of_windy, R.string.w05_data_15_chance_of_windy);
            addDetailItem(parentLeft, ITEMS_OFF.LEFT + 8, R.drawable.ic_data_17_chance_of_sunny, R.string.w05_data_17_chance_of_sunny);
            addDetailItem(parentLeft, ITEMS_OFF.LEFT + 9, R.drawable.ic_data_19_chance_of_snowy, R.string.w05_data_19_chance_of_snowy);
            addDetailItem(parentLeft, ITEMS_OFF.LEFT + 10, R.drawable.ic_data_21_chance_of_frosty, R.string.w05_data_21_chance_of_frosty);

            addDetailItem(parentRight, ITEMS_OFF.RIGHT + 3, R.drawable.ic_data_23_chance_of_high_temp, R.string.w05_data_23_chance_of_high_temp);
            addDetailItem(parentRight, ITEMS_OFF.RIGHT + 4, R.drawable.ic_data_10_humidity, R.string.w05_data_10_humidity);
            addDetailItem(parentRight, ITEMS_OFF.RIGHT + 5, R.drawable.ic_data_12_atmospheric_pressure, R.string.w05_data_12_atmospheric_pressure);
            addDetailItem(parentRight, ITEMS_OFF.RIGHT + 6, R.drawable.ic_data_14_chance_of_rainy, R.string.w05_data_14_chance_of_rainy);

            addDetailItem(parentRight, ITEMS_OFF.RIGHT + 7, R.drawable.ic_data_16_chance_of_cloudy, R.string.w05_data_16_chance_of_cloudy);
            addDetailItem(parentRight, ITEMS_OFF.RIGHT + 8, R.drawable.ic_data_18_chance_of_foggy, R.string.w05_data_18_chance_of_foggy);
            addDetailItem(parentRight, ITEMS_OFF.RIGHT + 9, R.drawable.ic_data_20_chance_of_thundery, R.string.w05_data_20_chance_of_thundery);

            addDetailItem(parentRight, ITEMS_OFF.RIGHT + 10, R.drawable.ic_data_22_chance_of_remdry, R.string.w05_data_22_chance_of_remdry);
            viewHolder.tag = true;
        }

        // Every value is reformatted on every bind, because a reused holder still shows the
        // previous hour's numbers.
        setDataValue(parentLeft, ITEMS_OFF.LEFT + 3, hour.getWindDir16Point());
        setDataValue(parentLeft, ITEMS_OFF.LEFT + 4, UnitFormatter.formatLength(hour.getPrecipitationMm()));

        setDataValue(parentLeft, ITEMS_OFF.LEFT + 5, UnitFormatter.formatDistance(hour.getVisibilityKm()));
        // Cloud cover and the chance fields below all use the percentage formatter.
        setDataValue(parentLeft, ITEMS_OFF.LEFT + 6, UnitFormatter.formatHumidity(hour.getCloudCover()));

        setDataValue(parentLeft, ITEMS_OFF.LEFT + 7, UnitFormatter.formatHumidity(hour.getChanceOfWindy()));
        setDataValue(parentLeft, ITEMS_OFF.LEFT + 8, UnitFormatter.formatHumidity(hour.getChanceOfSunshine()));
        setDataValue(parentLeft, ITEMS_OFF.LEFT + 9, UnitFormatter.formatHumidity(hour.getChanceOfSnow()));
        setDataValue(parentLeft, ITEMS_OFF.LEFT + 10, UnitFormatter.formatHumidity(hour.getChanceOfFrost()));

        setDataValue(parentRight, ITEMS_OFF.RIGHT + 3, UnitFormatter.formatHumidity(hour.getChanceOfHighTemp()));
        setDataValue(parentRight, ITEMS_OFF.RIGHT + 4, UnitFormatter.formatHumidity(hour.getHumidity()));

        setDataValue(parentRight, ITEMS_OFF.RIGHT + 5, UnitFormatter.formatPressure(hour.getPressureHpa()));
        setDataValue(parentRight, ITEMS_OFF.RIGHT + 6, UnitFormatter.formatHumidity(hour.getChanceOfRain()));

        setDataValue(parentRight, ITEMS_OFF.RIGHT + 7, UnitFormatter.formatHumidity(hour.getChanceOfOvercast()));
        setDataValue(parentRight, ITEMS_OFF.RIGHT + 8, UnitFormatter.formatHumidity(hour.getChanceOfFog()));
        setDataValue(parentRight, ITEMS_OFF.RIGHT + 9, UnitFormatter.formatHumidity(hour.getChanceOfThunder()));

        setDataValue(parentRight, ITEMS_OFF.RIGHT + 10, UnitFormatter.formatHumidity(hour.getChanceOfRemdry()));
    }

    public final void bindHeader() {
        if (hour == null || city == null || viewHolder == null)
            return;

        //init view
        TextView tvAfterXHours = viewHolder.findView(R.id.fg_hourly_tv_after_hours);
        TextView tvDate = viewHolder.findView(R.id.fg_hourly_tv_date);
        TextView tvTemp = viewHolder.findView(R.id.fg_hourly_tv_temp);
        TextView tvDes = viewHolder.findView(R.id.fg_hourly_tv_des);

        JsonImageView ivIcon = viewHolder.findView(R.id.fg_hourly_JsonImageView);
        LinearLayout tableViewLeft = viewHolder.findView(R.id.fg_hourly_div_data_left);
        LinearLayout tableViewRight = viewHolder.findView(R.id.fg_hourly_div_data_right);
        //init view end

        long currentTime = System.currentTimeMillis();
        long requestedTime = hour.getTimeTimeStamp();

        // Hours from now to the forecast time, measured in the city's time zone. 0 shows the
        // localized "now" label in upper case.
        int afterHoursValue = DateFormatUtil.hoursBetween(currentTime, requestedTime,
                city.getLocation().getTimeZone());

        if (afterHoursValue == 0) {
            tvAfterXHours.setText(getString(R.string.w05_Hourly_Now).toUpperCase());
        } else {
            // The localized text holds the literal 100, which is swapped for the count: with 3
            // hours, every "100" in the string becomes "3".
            tvAfterXHours.setText(getString(R.string.co_after_hours).replace("100", afterHoursValue + ""));
        }

        // A forecast hour already in the past gives a negative count, and the label is hidden
        // entirely.
        tvAfterXHours.setVisibility(afterHoursValue < 0 ? View.GONE : View.VISIBLE);
        tvDate.setText(DateFormatUtil.createMonthDayFormat(city).format(new Date(hour.getTimeTimeStamp())));
        tvTemp.setText(UnitFormatter.formatTemperature(hour.getTempC()));
        ivIcon.setIcon(WeatherResources.getIconResFromWeather(hour), WeatherResources.getIconFileNameFromWeather((hour)));
        tvDes.setText(hour.getWeatherDescDisplay());

        // extraData plays the same role for the header rows (positions 0–2 of each column) that
        // tag plays for the detail rows.
        if (viewHolder.extraData == null) {
            addDetailItem(tableViewLeft, ITEMS_OFF.LEFT, R.drawable.ic_data_01_feels_like, R.string.w05_data_01_feel_like);
            addDetailItem(tableViewLeft, ITEMS_OFF.LEFT + 1, R.drawable.ic_data_03_dew_point, R.string.w05_data_03_dew_point);
            addDetailItem(tableViewLeft, ITEMS_OFF.LEFT + 2, R.drawable.ic_data_05_wind_speed, R.string.w05_data_05_wind_speed);

            addDetailItem(tableViewRight, ITEMS_OFF.RIGHT, R.drawable.ic_data_02_heat_index, R.string.w05_data_02_heat_index);
            addDetailItem(tableViewRight, ITEMS_OFF.RIGHT + 1, R.drawable.ic_data_04_wind_chill, R.string.w05_data_04_wind_chill);
            addDetailItem(tableViewRight, ITEMS_OFF.RIGHT + 2, R.drawable.ic_data_06_wind_gust, R.string.w05_data_06_gust_speed);
            viewHolder.extraData = true;
        }

        setDataValue(tableViewLeft, ITEMS_OFF.LEFT, UnitFormatter.formatTemperature(hour.getFeelsLikeC()));
        setDataValue(tableViewLeft, ITEMS_OFF.LEFT + 1, UnitFormatter.formatTemperature(hour.getDewPointC()));
        setDataValue(tableViewLeft, ITEMS_OFF.LEFT + 2, UnitFormatter.formatSpeed(hour.getWindSpeedKmh()));


        setDataValue(tableViewRight, ITEMS_OFF.RIGHT, UnitFormatter.formatTemperature(hour.getHeatIndexC()));
        setDataValue(tableViewRight, ITEMS_OFF.RIGHT + 1, UnitFormatter.formatTemperature(hour.getWindChillC()));
        setDataValue(tableViewRight, ITEMS_OFF.RIGHT + 2, UnitFormatter.formatSpeed(hour.getWindGustKmh()));
    }

    /**
     * Base index of each column. Both are 0, so the left and right columns each use positions 0
     * through 10.
     */
    private static class ITEMS_OFF {
        private static final int LEFT = 0;

        private static final int RIGHT = 0;
    }

    /**
     * Inflates and inserts a labeled row at pos only when that slot is empty, so calling it again
     * on a populated column changes nothing. Without an attached activity it does nothing.
     */
    public final void addDetailItem(LinearLayout parent, int pos, int icon, int title) {
        if (getActivity() == null)
            return;

        View viewTemp = parent.getChildAt(pos);

        if (viewTemp == null) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_ac_hourly_detail,
                    parent, false);
            parent.addView(view, pos);

            AppCompatImageView ivIcon = view.findViewById(R.id.item_ac_hourly_detail_iv_icon);
            AppCompatTextView tvKey = view.findViewById(R.id.item_ac_hourly_detail_tv_key);

            //set ic
            ivIcon.setImageResource(icon);
            tvKey.setText(title);
        }
    }

    /**
     * Groups the views once per holder into five stages (time/date, icon, temperature,
     * description, both tables) and caches them in payload, then applies the staggered fade for
     * the given fraction from 0 to 1.
     */
    public final void applyAnimationFraction(float animatedFraction) {
        if (viewHolder != null) {
            // A reused holder already carries the groups from an earlier page, so they are built
            // only when payload does not yet hold a View[][].
            if (!(viewHolder.payload instanceof View[][])) {
                View tvAfterXHours = viewHolder.findView(R.id.fg_hourly_tv_after_hours);
                View tvDate = viewHolder.findView(R.id.fg_hourly_tv_date);
                View tvTemp = viewHolder.findView(R.id.fg_hourly_tv_temp);
                View tvDes = viewHolder.findView(R.id.fg_hourly_tv_des);
                View ivIcon = viewHolder.findView(R.id.fg_hourly_JsonImageView);
                View tableViewLeft = viewHolder.findView(R.id.fg_hourly_div_data_left);
                View tableViewRight = viewHolder.findView(R.id.fg_hourly_div_data_right);

                View[] group0 = {tvAfterXHours, tvDate};
                View[] group1 = {ivIcon};
                View[] group2 = {tvTemp};
                View[] group3 = {tvDes};
                View[] group4 = {tableViewLeft, tableViewRight};

                viewHolder.payload = new View[][]{group0, group1, group2, group3, group4};
            }

            View[][] content = (View[][]) viewHolder.payload;

            ViewTransitions.applyStaggeredFade(content, animatedFraction);
        }
    }

    //lifecycle
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Recreation leaves the fields null. The ids are read from the arguments, falling back to
        // the current field values when a key is missing, and hour is looked up only if the city
        // is found.
        if (city == null || hour == null) {
            if (getArguments() != null) {
                cityId = getArguments().getInt("cityId", cityId);
                hourlyId = getArguments().getInt("hourlyId", hourlyId);
            }

            city = LocationRepository.findLocationById(cityId);
            if (city != null) {
                hour = city.findHourlyById(hourlyId);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (city == null || hour == null)
            return super.onCreateView(inflater, container, savedInstanceState);

        // Reuses the first pooled holder from the host HourlyDetailsActivity when one exists;
        // otherwise the layout is inflated fresh. Taking it out of the pool keeps two live pages
        // from sharing one view tree.
        viewHolder = getActivity() == null || ((HourlyDetailsActivity) getActivity()).cachedItems.size() == 0 ? null : ((HourlyDetailsActivity) getActivity()).cachedItems.remove(0);
        if (viewHolder == null) {
            View view = inflater.inflate(R.layout.fragment_hourly_details, container, false);
            viewHolder = new ViewHolderHelper(view);
        }

        // Header first, so rows 0–2 exist before the detail rows are inserted after them.
        bindHeader();
        bindDetailRows();

        // Consumed once: the flag is cleared so that recreating this view does not replay the
        // entrance animation.
        if (shouldAnimate) {
            shouldAnimate = false;
            animator = ValueAnimator.ofFloat(0, 1);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(750);

            ValueAnimator.AnimatorUpdateListener animationUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyAnimationFraction(animation.getAnimatedFraction());
                }
            };

            animator.addUpdateListener(animationUpdateListener);
            // Sets the starting state (fraction 0) before the animator runs, so the views do not
            // show fully visible before the first frame.
            applyAnimationFraction(0);
            // The activity's buttons are animated over the same 750 ms as the content.
            if (getActivity() instanceof HourlyDetailsActivity) {
                ((HourlyDetailsActivity) getActivity()).animateButtons(750);
            }
            animator.start();
        }
        return viewHolder.itemView;
    }

    public ValueAnimator animator;

    public boolean shouldAnimate;

    @Override
    public void onDestroyView() {
        // Returns the holder to the activity's pool for the next page and drops this fragment's
        // reference to it.
        if (getActivity() != null && viewHolder != null) {
            ((HourlyDetailsActivity) getActivity()).cachedItems.add(viewHolder);
            viewHolder = null;
        }

        // Stops the animator and detaches its listener so it does not keep driving views of a
        // holder that now belongs to the pool or to another page.
        if (animator != null) {
            animator.cancel();
            animator.removeAllUpdateListeners();
        }
        super.onDestroyView();
    }
}

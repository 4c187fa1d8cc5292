/*
 * Shows a run of daily air-quality cells, one AirElement per cell, for whichever type is selected.
 * setup must run before any binding. It stores the colours and the per-type DailyItemData map,
 * builds the date and weekday formats in the feed's time zone, and loads the list for the starting
 * type. showType later swaps in another type's list from the same map. convert sizes each cell
 * from its type's DailyItemData and draws the curve only when there are more than two points. It
 * also sets the max and min columns, animates both over 1.5 seconds, and wires a tap to a detail
 * dialog.
 */
package com.fenvaro.air.adapter;

import android.animation.ValueAnimator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resource.ResourceIds;
import app.air.util.AirUtils;
import app.air.util.DateUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvaro.air.bean.DailyItemData;
import com.fenvaro.air.db.entity.AirElement;
import com.fenvaro.air.db.entity.LocationFeed;
import com.fenvaro.air.widget.ColumnarView;
import com.fenvaro.air.widget.SingleBezierView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DailyAqiAdapter extends BaseQuickAdapter<AirElement, BaseViewHolder> {
    /**
     * Both colours are set by setup. textColor applies to the labels and columns, and lineColor to
     * the curve.
     */
    public int textColor;
    public int lineColor;
    /**
     * Keyed by AirElement type. Each entry holds the list shown for that type plus shared layout
     * data: cell width, maximum and curve points. It must be set through setup before convert or
     * showType runs.
     */
    public SparseArray<DailyItemData> itemDataMap;

    /**
     * Created in setup. They format in the feed's time zone when a feed was given, otherwise in
     * whatever zone DateUtils set.
     */
    public SimpleDateFormat dateFormat;
    public SimpleDateFormat weekFormat;


    public DailyAqiAdapter(int layoutResId, @Nullable List<AirElement> data) {
        super(layoutResId, data);
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, AirElement item) {
        // If the element's type has no entry, binding stops here and none of the row's views are
        // updated.
        DailyItemData itemData = itemDataMap.get(item.getType());
        if (itemData == null) {
            return;
        }
        View mItemDaily = holder.getView(ResourceIds.item_daily);
        // Every cell of one type gets the same width, taken from that type's DailyItemData.
        mItemDaily.getLayoutParams().width =  itemData.getItemWidth();
        TextView mTextViewDate = holder.getView(ResourceIds.tv_date);
        TextView mTextViewWeek = holder.getView(ResourceIds.tv_week);
        // The item time is read as epoch milliseconds and shown in the zone chosen in setup.
        String date = dateFormat.format(new Date(item.getTime()));
        mTextViewDate.setText(date);
        String week = weekFormat.format(new Date(item.getTime()));
        mTextViewWeek.setText(week);
        mTextViewDate.setTextColor(textColor);
        mTextViewWeek.setTextColor(textColor);

        SingleBezierView mICVLineView = holder.getView(ResourceIds.item_bezier);
        if (itemData.getmBezierLinePoint().mPoints == null || itemData.getmBezierLinePoint().mPoints.size() <= 2) {
            //绘制的集合不超过2则不展示趋势图
            mICVLineView.setVisibility(View.GONE);
        }else {
            mICVLineView.setVisibility(View.VISIBLE);
            // The view receives the full shared point list and path along with this cell's adapter
            // position and its own average.
            mICVLineView.setPosition(holder.getAdapterPosition());
            mICVLineView.setItemData((int) item.getAvg());
            mICVLineView.setTextPaintColor(textColor);
            mICVLineView.setLinePaintColor(lineColor);
            mICVLineView.setLinePaint((int) AirUtils.scaleByDensity(2), itemData.getItemWidth());
            mICVLineView.setPoints(itemData.getmBezierLinePoint().mPoints);
            mICVLineView.setLinePath(itemData.getmBezierLinePoint().mLinePath);
        }
        ColumnarView mColumnarViewMax = holder.getView(ResourceIds.columnar_max_view);
        // Both columns are given the same type maximum and this cell's adapter position, along
        // with their own value.
        mColumnarViewMax.setAllPer(textColor, (int) item.getMax(), item.getType(), itemData.getMax(), holder.getAdapterPosition());
        ColumnarView mColumnarViewMin = holder.getView(ResourceIds.columnar_min_view);
        mColumnarViewMin.setAllPer(textColor, (int) item.getMin(), item.getType(), itemData.getMax(), holder.getAdapterPosition());
        ViewGroup.MarginLayoutParams maxLayoutParams = (ConstraintLayout.LayoutParams) mColumnarViewMax.getLayoutParams();
        ViewGroup.MarginLayoutParams minLayoutParams = (ConstraintLayout.LayoutParams) mColumnarViewMin.getLayoutParams();
        // Both columns always get the same top margin so they stay aligned. Type 4 adds the larger
        // 20 offset to the maximum, and every other type adds 10.
        if (itemData.getType() == 4) {
            maxLayoutParams.topMargin = (int) (itemData.getMax() + AirUtils.scaleByDensity(20));
            minLayoutParams.topMargin = (int) (itemData.getMax() + AirUtils.scaleByDensity(20));
        } else {
            maxLayoutParams.topMargin = (int) (itemData.getMax() + AirUtils.scaleByDensity(10));
            minLayoutParams.topMargin = (int) (itemData.getMax() + AirUtils.scaleByDensity(10));
        }
        // Setting the params again makes the changed margins apply to a reused view.
        mColumnarViewMax.setLayoutParams(maxLayoutParams);
        mColumnarViewMin.setLayoutParams(minLayoutParams);
        animateColumnar(mColumnarViewMax);
        animateColumnar(mColumnarViewMin);
        // Captures date and week so the dialog title matches the labels shown in this cell.
        mItemDaily.setOnClickListener(v -> {
            showDetail(item, date, week, v);
        });
    }

    /**
     * Must be called before the adapter binds, because convert reads itemDataMap and both formats.
     * The starting type must have an entry in map.
     */
    public void setup(int lineColor, int textColor, int type, LocationFeed locationFeed, SparseArray<DailyItemData> map) {
        this.lineColor = lineColor;
        this.textColor = textColor;
        this.itemDataMap = map;
        dateFormat = DateUtils.createFormat("MM/dd");
        weekFormat = DateUtils.getWeekdayFormat();

        if (locationFeed != null) {
            // Both formats switch to the feed's zone, so a city in another zone shows its local
            // day, not the device's.
            dateFormat.setTimeZone(TimeZone.getTimeZone(locationFeed.getTz()));
            weekFormat.setTimeZone(TimeZone.getTimeZone(locationFeed.getTz()));
        }
        super.setNewData(map.get(type).getData());
    }

    private void showDetail(AirElement airElement, String date, String week, View view) {
        // Maps element types 1, 2, 3 and 4 onto dialog type codes 0, 1, 4 and 7. Any other type
        // leaves -1, and no dialog opens.
        int type = -1;
        switch (airElement.getType()) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 7;
                break;
        }
        if (type == -1) return;
        // The title joins the cell's date and weekday strings with a single space.
        AirUtils.showAirDailyDialog(new WeakReference<>(mContext), type, airElement.getAvg(), airElement.getMax(), airElement.getMin(), date + " " + week);
    }

    /**
     * Switches the shown list to another type from the map given to setup. That type must have an
     * entry.
     */
    public void showType(int type) {
        super.setNewData(itemDataMap.get(type).getData());
    }


    /**
     * Each call starts a new animator that feeds the fraction, rising from 0 to 1, into setSch
     * over 1.5 seconds, so the column grows into place.
     */
    public final void animateColumnar(ColumnarView columnarView) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(1500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                float animValue = animation.getAnimatedFraction();
                columnarView.setSch(animValue);
            }
        });
        valueAnimator.start();
    }
}

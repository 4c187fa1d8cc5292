package com.fenvaro.air.bean;

import com.fenvaro.air.db.entity.AirElement;

import java.util.List;

/**
 * The daily chart of one element type: its rows, the scale top, the width of one day's slot and
 * the trend line through the days.
 */
public class DailyItemData {
    private final int type;
    private final int max;
    private final int itemWidth;
    private final List<AirElement> data;
    private final BezierLinePoint mBezierLinePoint;

    public DailyItemData(int type, int max, int itemWidth, List<AirElement> data, BezierLinePoint bezierLinePoint) {
        this.type = type;
        this.max = max;
        this.itemWidth = itemWidth;
        this.data = data;
        this.mBezierLinePoint = bezierLinePoint;
    }

    public int getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public List<AirElement> getData() {
        return data;
    }

    public BezierLinePoint getmBezierLinePoint() {
        return mBezierLinePoint;
    }
}

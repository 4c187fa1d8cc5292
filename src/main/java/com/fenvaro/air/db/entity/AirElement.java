/*
 * Maps one row of DAILY_AIR_ELEMENT_TABLE and turns a feed reply's daily forecast into such rows.
 * createData checks the reply and then calls addDays once per element type, in the order PM2.5,
 * PM10, O3, UV. addDays copies each day's avg, max and min and converts the day string into
 * milliseconds in the city's zone. The LocationFeed passed in must already carry its city id and
 * zone, because both are copied into every row.
 */
package com.fenvaro.air.db.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.air.util.DateUtils;

import com.fenvaro.air.bean.CityFeed;

import java.util.ArrayList;
import java.util.List;

/**
 * One forecast day of one element of one city in DAILY_AIR_ELEMENT_TABLE. type: 1 PM2.5, 2 PM10,
 * 3 O3, 4 UV index (the order of the tabs). time is the start of the day in the station's zone,
 * in ms.
 */
@Entity(tableName = "DAILY_AIR_ELEMENT_TABLE")
public class AirElement {

    /**
     * createData appends rows in this order, so the returned list is grouped by type from 1 to 4.
     */
    public static final int TYPE_PM25 = 1;
    public static final int TYPE_PM10 = 2;
    public static final int TYPE_O3 = 3;
    public static final int TYPE_UVI = 4;

    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the next id. New rows built by
     * addDays never set id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "city_id")
    private int cityId;

    @ColumnInfo(name = "type")
    private int type;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "avg")
    private double avg;

    @ColumnInfo(name = "max")
    private double max;

    @ColumnInfo(name = "min")
    private double min;

    /**
     * The day exactly as the reply gave it ("yyyy-MM-dd"). It is kept alongside time, which is
     * derived from it.
     */
    @ColumnInfo(name = "date")
    private String date;

    @ColumnInfo(name = "time")
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getAvg() {
        return avg;
    }

    public void setAvg(double avg) {
        this.avg = avg;
    }

    public double getMax() {
        return max;
    }

    public void setMax(double max) {
        this.max = max;
    }

    public double getMin() {
        return min;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * The daily forecast rows of a feed reply for the feed's city; empty without a forecast.
     */
    public static List<AirElement> createData(LocationFeed feed, CityFeed cityFeed) {
        // A new list is returned even for missing input, so callers can iterate over the result
        // without a null check.
        List<AirElement> elements = new ArrayList<>();
        // Any level of the reply may be absent. When it is, the result is an empty list rather
        // than an exception.
        if (feed == null || cityFeed == null || cityFeed.getData() == null
                || cityFeed.getData().getForecast() == null || cityFeed.getData().getForecast().getDaily() == null) {
            return elements;
        }
        CityFeed.Daily daily = cityFeed.getData().getForecast().getDaily();
        // The type constant and the short name are stored together, so each row carries both the
        // numeric code and a readable label.
        addDays(elements, feed, TYPE_PM25, "pm25", daily.getPm25());
        addDays(elements, feed, TYPE_PM10, "pm10", daily.getPm10());
        addDays(elements, feed, TYPE_O3, "o3", daily.getO3());
        addDays(elements, feed, TYPE_UVI, "uvi", daily.getUvi());
        return elements;
    }

    private static void addDays(List<AirElement> elements, LocationFeed feed, int type, String name, List<CityFeed.DayValue> days) {
        // A missing list for one element adds no rows for it, and the other types are still added.
        if (days == null) {
            return;
        }
        for (CityFeed.DayValue day : days) {
            // A day without a date string is skipped, because both date and time need that string.
            if (day == null || day.getDay() == null) {
                continue;
            }
            AirElement element = new AirElement();
            // The feed's cityId must already be set. LocationFeed.create does not set it, so the
            // caller assigns it before calling createData.
            element.setCityId(feed.getCityId());
            element.setType(type);
            element.setName(name);
            element.setAvg(day.getAvg());
            element.setMax(day.getMax());
            element.setMin(day.getMin());
            element.setDate(day.getDay());
            // The zone is the feed's tz, which LocationFeed.create has already turned from an
            // offset such as "+08:00" into "GMT+08:00".
            element.setTime(DateUtils.parseToMillis(day.getDay(), feed.getTz(), "yyyy-MM-dd"));
            elements.add(element);
        }
    }
}

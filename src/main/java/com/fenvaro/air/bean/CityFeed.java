/*
 * Models the JSON reply of the air feed requests, filled by the converter that reads the reply.
 * The fields have no setters and keep their JSON key names, misspelled dominentpol among them,
 * since a renamed field no longer matches its key. Nested classes follow the reply's nesting: Data
 * holds the city, readings, time, forecast and attributions. Callers should check isOk before
 * reading data.
 */
package com.fenvaro.air.bean;

import java.util.List;

/**
 * Reply of the feed requests (feed/geo:lat;lng/ and feed/{area}/):
 * {"status":"ok","data":{"aqi","idx","dominentpol","city","iaqi","time","forecast","attributions"}}.
 * With "status":"error" data is a message string, which does not parse, so the converter hands
 * back null instead of a CityFeed.
 */
public class CityFeed {
    /**
     * "ok" or "error".
     */
    private String status;
    /**
     * Null when the reply has no data object.
     */
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Status alone is not enough: {"status":"ok"} with no data gives false. The "ok".equals order
     * also makes a null status give false.
     */
    public boolean isOk() {
        return "ok".equals(status) && data != null;
    }

    public static class Data {
        /**
         * Comes from the JSON number; when the reply has no aqi the int stays 0.
         */
        private int aqi;
        private int idx;
        private String dominentpol;
        private City city;
        private Iaqi iaqi;
        private Time time;
        private Forecast forecast;
        /**
         * Starts as null and stays null unless the reply fills it.
         */
        private List<Attribution> attributions;

        public int getAqi() {
            return aqi;
        }

        public int getIdx() {
            return idx;
        }

        public String getDominentpol() {
            return dominentpol;
        }

        public City getCity() {
            return city;
        }

        public Iaqi getIaqi() {
            return iaqi;
        }

        public Time getTime() {
            return time;
        }

        public Forecast getForecast() {
            return forecast;
        }

        public List<Attribution> getAttributions() {
            return attributions;
        }
    }

    /**
     * Station city: name, page url and position.
     */
    public static class City {
        private String name;
        private String url;
        /**
         * [lat, lng]
         */
        private double[] geo;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Hands back the array itself: geo[0] is lat and geo[1] is lng; the array may be null if
         * the reply lacks geo.
         */
        public double[] getGeo() {
            return geo;
        }
    }

    /**
     * Individual readings; a pollutant the station does not measure is absent (null).
     */
    public static class Iaqi {
        /**
         * Each reading wraps its number in a Value, so the value is getPm25().getV(), and
         * getPm25() may be null first.
         */
        private Value pm25;
        private Value pm10;
        private Value so2;
        private Value no2;
        private Value o3;
        private Value co;
        /** pressure */
        private Value p;
        /** temperature */
        private Value t;
        /** wind */
        private Value w;

        public Value getPm25() {
            return pm25;
        }

        public Value getPm10() {
            return pm10;
        }

        public Value getSo2() {
            return so2;
        }

        public Value getNo2() {
            return no2;
        }

        public Value getO3() {
            return o3;
        }

        public Value getCo() {
            return co;
        }

        public Value getP() {
            return p;
        }

        public Value getT() {
            return t;
        }

        public Value getW() {
            return w;
        }
    }

    /**
     * Holds the single "v" number of a reading.
     */
    public static class Value {
        private double v;

        public double getV() {
            return v;
        }
    }

    /**
     * s: local time of the reading "yyyy-MM-dd HH:mm:ss"; tz: its offset "+08:00"; v: epoch seconds.
     */
    public static class Time {
        private String s;
        private String tz;
        /**
         * Epoch seconds stored as a double; for milliseconds multiply by 1000, so 1.7E9 s gives
         * 1.7E12 ms.
         */
        private double v;

        public String getS() {
            return s;
        }

        public String getTz() {
            return tz;
        }

        public double getV() {
            return v;
        }
    }

    /**
     * Only the daily forecast is modelled.
     */
    public static class Forecast {
        private Daily daily;

        public Daily getDaily() {
            return daily;
        }
    }

    public static class Daily {
        /**
         * One list per measure, one DayValue per day. Each starts as null and stays null unless
         * the reply fills it.
         */
        private List<DayValue> pm25;
        private List<DayValue> pm10;
        private List<DayValue> o3;
        private List<DayValue> uvi;

        public List<DayValue> getPm25() {
            return pm25;
        }

        public List<DayValue> getPm10() {
            return pm10;
        }

        public List<DayValue> getO3() {
            return o3;
        }

        public List<DayValue> getUvi() {
            return uvi;
        }
    }

    /**
     * One forecast day: day is "yyyy-MM-dd" in the station's zone.
     */
    public static class DayValue {
        /**
         * Average, minimum and maximum of one day, in the units the reply gives.
         */
        private double avg;
        private String day;
        private double max;
        private double min;

        public double getAvg() {
            return avg;
        }

        public String getDay() {
            return day;
        }

        public double getMax() {
            return max;
        }

        public double getMin() {
            return min;
        }
    }

    /**
     * A data source credited with the reading: name and link.
     */
    public static class Attribution {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}

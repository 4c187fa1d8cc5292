/*
 * Holds the parsed reply of a map-bounds request. The outer object carries the status and a list
 * of Station entries. Each Station has its position, its uid, a string AQI and a nested
 * StationInfo with the station's name and time. There are no setters or constructors, so the
 * fields take their values only from whatever parses the reply.
 */
package com.fenvaro.air.bean;

import java.util.List;

/**
 * Reply of map/bounds/?latlng=lat1,lng1,lat2,lng2: the stations inside the box,
 * {"status":"ok","data":[{"lat","lon","uid","aqi","station":{"name","time"}}]}. aqi is a string,
 * "-" for a station without a current reading.
 */
public class MapBounds {
    private String status;
    private List<Station> data;

    public String getStatus() {
        return status;
    }

    public List<Station> getData() {
        return data;
    }

    public static class Station {
        private double lat;
        private double lon;
        private int uid;
        /**
         * Kept as a String because "-" marks a station with no reading, so a caller must check for
         * it before treating the value as a number.
         */
        private String aqi;
        private StationInfo station;

        public double getLat() {
            return lat;
        }

        public double getLon() {
            return lon;
        }

        public int getUid() {
            return uid;
        }

        public String getAqi() {
            return aqi;
        }

        public StationInfo getStation() {
            return station;
        }
    }

    public static class StationInfo {
        private String name;
        private String time;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}

package com.fenvaro.air.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.air.dao.AirElementDao;
import app.air.dao.LocationFeedDao;

/**
 * Room database of the air module: the current feed of each city (LOCATION_FEED_TABLE) and its
 * daily forecast rows (DAILY_AIR_ELEMENT_TABLE). Room.databaseBuilder finds AqiDataBase_Impl by
 * its name, and that class hands out the hand-written DAO impls.
 */
public abstract class AqiDataBase extends RoomDatabase {

    public static final String DB_NAME = "aqi_data_base.db";

    public static final int VERSION = 1;

    public static volatile AqiDataBase instance;

    /**
     * One database per process, opened with the application context of the first caller.
     */
    public static AqiDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (AqiDataBase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AqiDataBase.class, DB_NAME)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    public abstract AirElementDao airElementDao();

    public abstract LocationFeedDao locationFeedDao();
}

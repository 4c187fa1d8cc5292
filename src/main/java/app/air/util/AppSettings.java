/*
 * Reads and writes user display settings through PreferenceHelper: the pie chart, air level tips,
 * map marker style and air map style. Every method resolves its context the same way. It uses the
 * application from AppHolder when no reference is set, and otherwise whatever the weak reference
 * still holds.
 */
package app.air.util;

import android.content.Context;

import app.resource.AppHolder;

import java.lang.ref.WeakReference;

public class AppSettings {

    /**
     * If the referenced context has been collected, get returns null and PreferenceHelper falls
     * back to false or 0. isShowPieChart would then return false even though its default is true.
     */
    public static WeakReference<Context> contextRef;

    public static void setContext(WeakReference<Context> context) {
        contextRef = context;
    }

    public static boolean isShowPieChart() {
        Context context = contextRef == null ? AppHolder.application : contextRef.get();
        return PreferenceHelper.getBoolean(context, "show_pie_chart", true);
    }

    public static boolean isTipsAirLevel() {
        Context context = contextRef == null ? AppHolder.application : contextRef.get();
        return PreferenceHelper.getBoolean(context, "tips_air_level", true);
    }

    public static void setShowPieChart(boolean value) {
        Context context = contextRef == null ? AppHolder.application : contextRef.get();
        PreferenceHelper.putBoolean(context, "show_pie_chart", value);

    }

    /**
     * Returns 0 both when nothing has been saved and when no context is available.
     */
    public static int getMapMarkerStyle() {
        Context context = contextRef == null ? AppHolder.application : contextRef.get();
        return PreferenceHelper.getInt(context, "map_marker_style", 0);
    }

    public static void setMapMarkerStyle(int markerStyle) {
        Context context = contextRef == null ? AppHolder.application : contextRef.get();
        PreferenceHelper.putInt(context, "map_marker_style", markerStyle);
    }

    /**
     * The value is written with commit, so it is already on disk when this returns.
     */
    public static void setAirMapStyle(int styleRes) {
        Context context = contextRef == null ? AppHolder.application : contextRef.get();
        PreferenceHelper.putInt(context, "air_map_style", styleRes);
    }


    public static int getAirMapStyle() {
        Context context = contextRef == null ? AppHolder.application : contextRef.get();
        return PreferenceHelper.getInt(context, "air_map_style", 0);
    }

    public static void setTipsAirLevel(boolean value) {
        Context context = contextRef == null ? AppHolder.application : contextRef.get();
        PreferenceHelper.putBoolean(context, "tips_air_level", value);
    }
}

/*
 * Copies R.drawable ids into constants of the same names, in three sets numbered 0 to 6. The
 * private constructor keeps the class from being instantiated.
 */
package app.resource;

import yong.tools.life.weather.R;

/** The drawable resources this module names, as R gives them. */
public final class AirDrawables {
    /**
     * Seven background drawables, 0 to 6, the same range as AirColors' color_air ids; any index
     * outside 0..6 has no constant here.
     */
    public static final int bg_color_air_0 = R.drawable.bg_color_air_0;
    public static final int bg_color_air_1 = R.drawable.bg_color_air_1;
    public static final int bg_color_air_2 = R.drawable.bg_color_air_2;
    public static final int bg_color_air_3 = R.drawable.bg_color_air_3;
    public static final int bg_color_air_4 = R.drawable.bg_color_air_4;
    public static final int bg_color_air_5 = R.drawable.bg_color_air_5;
    public static final int bg_color_air_6 = R.drawable.bg_color_air_6;
    /**
     * Two separate marker sets, ic2_ and ic_, each with seven entries from 0 to 6.
     */
    public static final int ic2_marker_map0 = R.drawable.ic2_marker_map0;
    public static final int ic2_marker_map1 = R.drawable.ic2_marker_map1;
    public static final int ic2_marker_map2 = R.drawable.ic2_marker_map2;
    public static final int ic2_marker_map3 = R.drawable.ic2_marker_map3;
    public static final int ic2_marker_map4 = R.drawable.ic2_marker_map4;
    public static final int ic2_marker_map5 = R.drawable.ic2_marker_map5;
    public static final int ic2_marker_map6 = R.drawable.ic2_marker_map6;
    public static final int ic_marker_map0 = R.drawable.ic_marker_map0;
    public static final int ic_marker_map1 = R.drawable.ic_marker_map1;
    public static final int ic_marker_map2 = R.drawable.ic_marker_map2;
    public static final int ic_marker_map3 = R.drawable.ic_marker_map3;
    public static final int ic_marker_map4 = R.drawable.ic_marker_map4;
    public static final int ic_marker_map5 = R.drawable.ic_marker_map5;
    public static final int ic_marker_map6 = R.drawable.ic_marker_map6;

    /**
     * Private so the class holds only constants and is never instantiated.
     */
    private AirDrawables() {
    }
}

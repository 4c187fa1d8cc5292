/*
 * Groups the air-quality module's resource IDs as public static final int constants in a class
 * that cannot be instantiated.
 */
package app.resource;

/**
 * 空气质量模块资源 ID。
 */
public final class AirResourceIds {

    /**
     * The private constructor is the only one, so no instance of the class can be made; it exists
     * only to hold constants.
     */
    private AirResourceIds() {
        // no-op
    }

    /**
     * These are compile-time constants, so Java inlines their values into the classes that use
     * them; after changing one, every such class must be recompiled or it keeps the old value.
     */
    public static final int air_btn_black_return = 2131623938;
    public static final int air_btn_city_refresh = 2131623939;
    public static final int air_btn_city_search = 2131623940;
    public static final int air_btn_white_return = 2131623941;
    public static final int air_bg_map_marker_style1 = 2131623936;
    public static final int air_bg_map_marker_style2 = 2131623937;
    public static final int air_ic_black_return = 2131623942;
    public static final int air_ic_white_return = 2131623953;
    public static final int air_ic_home_air_quality00 = 2131623943;
    public static final int air_ic_home_air_quality01 = 2131623944;
    public static final int air_ic_home_air_quality02 = 2131623945;
    public static final int air_ic_home_air_quality03 = 2131623946;
    public static final int air_ic_home_air_quality04 = 2131623947;
    public static final int air_ic_home_air_quality05 = 2131623948;
    public static final int air_ic_home_air_quality06 = 2131623949;
    public static final int air_ic_positioning = 2131623951;
    public static final int air_ic_trend = 2131623952;
    public static final int ic_max_min = 2131623978;
    public static final int ic_avg = 2131623974;
    public static final int air_ic_map_colors = 2131623950;
}

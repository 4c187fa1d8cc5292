/*
 * Integer resource ids, one for each theme in WidgetTheme. Each is passed as the last constructor
 * argument and stored in the theme's layoutRes field.
 */
package app.core;

public final class WidgetResIds {
    /** 默认 */
    public static final int wrv_auto_transparent = 2131623993;
    /**
     * These are compile-time constants, so their values are copied into every class that reads
     * them.
     */
    public static final int wrv_auto_background = 2131623992;
    public static final int wrv_notification_system_daily = 2131623996;
    public static final int wrv_notification_system_hourly = 2131623997;
    public static final int wrv_notification_background_daily = 2131623994;
    public static final int wrv_notification_background_hourly = 2131623995;
    public static final int wrv_5x2_flat_landscape = 2131623982;
    public static final int wrv_5x2_black_calendar = 2131623980;
    public static final int wrv_5x2_wafu = 2131623990;
    public static final int wrv_5x2_green_city = 2131623983;
    public static final int wrv_5x2_metal = 2131623985;
    public static final int wrv_5x2_summer = 2131623988;
    public static final int wrv_5x2_warm_cabin = 2131623991;
    public static final int wrv_5x2_illustration = 2131623984;
    public static final int wrv_5x2_tech = 2131623989;
    public static final int wrv_5x2_stamp = 2131623987;
    public static final int wrv_5x2_nature = 2131623986;
    public static final int wrv_5x2_cute_3d = 2131623981;

    /**
     * The private constructor keeps code outside the class from creating instances.
     */
    private WidgetResIds() {}
}

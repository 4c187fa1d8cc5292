/*
 * Copies eight R.layout ids of the air screens into constants of the same names: feed dialogs and
 * their item, the air quality layout, a web dialog, and aqi layouts. The private constructor keeps
 * the class from being instantiated.
 */
package app.resource;

import yong.tools.life.weather.R;

/** The layout resources this module names, as R gives them. */
public final class AirLayouts {
    public static final int air_layout_air_feed_daily_dialog = R.layout.air_layout_air_feed_daily_dialog;
    public static final int air_layout_air_feed_dialog = R.layout.air_layout_air_feed_dialog;
    public static final int air_layout_air_feed_item = R.layout.air_layout_air_feed_item;
    public static final int air_layout_air_quality = R.layout.air_layout_air_quality;
    public static final int air_layout_air_web_dialog = R.layout.air_layout_air_web_dialog;
    /**
     * These three names carry the aqi_ prefix, not air_: an ultraviolet info dialog, a city list
     * row and a daily list row.
     */
    public static final int aqi_dialog_ultraviolet_info = R.layout.aqi_dialog_ultraviolet_info;
    public static final int aqi_item_cities_rv = R.layout.aqi_item_cities_rv;
    public static final int aqi_item_recycler_daily = R.layout.aqi_item_recycler_daily;

    private AirLayouts() {
    }
}

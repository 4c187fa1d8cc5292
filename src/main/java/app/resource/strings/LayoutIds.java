/*
 * Copies eleven R.layout ids into constants of the same names. They cover a test screen, a UV
 * level dialog, a windy map, an air quality index view, blur dialogs and settings views. The
 * private constructor keeps the class from being instantiated.
 */
package app.resource.strings;

import yong.tools.life.weather.R;

/** The layout resources this module names, as R gives them. */
public final class LayoutIds {
    /**
     * The test screen and the layout of one of its items.
     */
    public static final int base_activity_test_icon = R.layout.base_activity_test_icon;
    public static final int base_activity_test_icon_item = R.layout.base_activity_test_icon_item;
    public static final int base_dialog_uv_level_info = R.layout.base_dialog_uv_level_info;
    /**
     * Layout of the windy map view; ResId holds its WebView, progress bar and refresh views.
     */
    public static final int base_layout_windy_map = R.layout.base_layout_windy_map;
    public static final int base_view_air_quality_index = R.layout.base_view_air_quality_index;
    /**
     * Two blur dialogs that differ in height: one takes a percent of the height, the other wraps
     * its content.
     */
    public static final int base_view_blur_bg_dialog_percent_height = R.layout.base_view_blur_bg_dialog_percent_height;
    public static final int base_view_blur_bg_dialog_wrap_height = R.layout.base_view_blur_bg_dialog_wrap_height;
    /**
     * The settings dialog, its radio rows, and the two kinds of settings row: an entrance and a
     * switch.
     */
    public static final int base_view_settings_dialog = R.layout.base_view_settings_dialog;
    public static final int base_view_settings_dialog_radio_items = R.layout.base_view_settings_dialog_radio_items;
    public static final int base_view_settings_item_entrance = R.layout.base_view_settings_item_entrance;
    public static final int base_view_settings_item_switch = R.layout.base_view_settings_item_switch;

    private LayoutIds() {
    }
}

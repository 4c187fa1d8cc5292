/*
 * Copies R.id view ids into constants of the same names, grouped by the layout they belong to: the
 * test screen, the windy map, the air quality index view, the settings dialog and rows, the UV
 * level dialog and a card background. The private constructor keeps the class from being
 * instantiated.
 */
package app.resource.strings;

import yong.tools.life.weather.R;

/** The id resources this module names, as R gives them. */
public final class ResId {
    /**
     * Views of the test screen: a list, two switch buttons, an icon area, the root and a
     * description text.
     */
    public static final int ac_test_RecyclerView = R.id.ac_test_RecyclerView;
    public static final int ac_test_btn_switch_anim_icon = R.id.ac_test_btn_switch_anim_icon;
    public static final int ac_test_btn_switch_bg_color = R.id.ac_test_btn_switch_bg_color;
    public static final int ac_test_div_icon = R.id.ac_test_div_icon;
    public static final int ac_test_root = R.id.ac_test_root;
    public static final int ac_test_tv_des = R.id.ac_test_tv_des;
    /**
     * Views of the windy map: a WebView, a progress bar area, and a refresh icon and text.
     */
    public static final int ac_windy_map_WebView = R.id.ac_windy_map_WebView;
    public static final int ac_windy_map_div_ProgressBar = R.id.ac_windy_map_div_ProgressBar;
    public static final int ac_windy_map_iv_refresh = R.id.ac_windy_map_iv_refresh;
    public static final int ac_windy_map_tv_refresh = R.id.ac_windy_map_tv_refresh;
    /**
     * Views of the air quality index: a dashboard, a loading bar and a main view.
     */
    public static final int base_aqi_AirQualityDashboardView = R.id.base_aqi_AirQualityDashboardView;
    public static final int base_aqi_ContentLoadingProgressBar = R.id.base_aqi_ContentLoadingProgressBar;
    public static final int base_aqi_aiv_main = R.id.base_aqi_aiv_main;
    /**
     * Six gg_ views, one each for co, no2, o3, pm10, pm25 and so2; tv_ views for the same six
     * pollutants follow, so a new pollutant needs both.
     */
    public static final int base_aqi_gg_co = R.id.base_aqi_gg_co;
    public static final int base_aqi_gg_no2 = R.id.base_aqi_gg_no2;
    public static final int base_aqi_gg_o3 = R.id.base_aqi_gg_o3;
    public static final int base_aqi_gg_pm10 = R.id.base_aqi_gg_pm10;
    public static final int base_aqi_gg_pm25 = R.id.base_aqi_gg_pm25;
    public static final int base_aqi_gg_so2 = R.id.base_aqi_gg_so2;
    /**
     * The AQI value, its description and its info text.
     */
    public static final int base_aqi_tv_aqi = R.id.base_aqi_tv_aqi;
    public static final int base_aqi_tv_aqi_des = R.id.base_aqi_tv_aqi_des;
    public static final int base_aqi_tv_aqi_info = R.id.base_aqi_tv_aqi_info;
    public static final int base_aqi_tv_co = R.id.base_aqi_tv_co;
    public static final int base_aqi_tv_no2 = R.id.base_aqi_tv_no2;
    public static final int base_aqi_tv_o3 = R.id.base_aqi_tv_o3;
    public static final int base_aqi_tv_pm10 = R.id.base_aqi_tv_pm10;
    public static final int base_aqi_tv_pm25 = R.id.base_aqi_tv_pm25;
    public static final int base_aqi_tv_so2 = R.id.base_aqi_tv_so2;
    /**
     * Views of the settings dialog, its radio rows and its settings rows; each name begins with
     * the layout it comes from in LayoutIds.
     */
    public static final int base_view_settings_dialog_LinearLayout = R.id.base_view_settings_dialog_LinearLayout;
    public static final int base_view_settings_dialog_radio_items_TickRadioButton = R.id.base_view_settings_dialog_radio_items_TickRadioButton;
    public static final int base_view_settings_dialog_radio_items_tv_item = R.id.base_view_settings_dialog_radio_items_tv_item;
    public static final int base_view_settings_dialog_tv_ok = R.id.base_view_settings_dialog_tv_ok;
    public static final int base_view_settings_dialog_tv_title = R.id.base_view_settings_dialog_tv_title;
    public static final int base_view_settings_item_entrance_iv_more = R.id.base_view_settings_item_entrance_iv_more;
    public static final int base_view_settings_item_entrance_tv_key = R.id.base_view_settings_item_entrance_tv_key;
    public static final int base_view_settings_item_entrance_tv_value = R.id.base_view_settings_item_entrance_tv_value;
    public static final int base_view_settings_item_switch_SwitchMaterial = R.id.base_view_settings_item_switch_SwitchMaterial;
    public static final int base_view_settings_item_switch_tv_key = R.id.base_view_settings_item_switch_tv_key;
    /**
     * Five rows of the UV level dialog, 0 to 4, and its OK button. Each row's colour and text
     * views come next.
     */
    public static final int dialog_uv_level_info_item_0 = R.id.dialog_uv_level_info_item_0;
    public static final int dialog_uv_level_info_item_1 = R.id.dialog_uv_level_info_item_1;
    public static final int dialog_uv_level_info_item_2 = R.id.dialog_uv_level_info_item_2;
    public static final int dialog_uv_level_info_item_3 = R.id.dialog_uv_level_info_item_3;
    public static final int dialog_uv_level_info_item_4 = R.id.dialog_uv_level_info_item_4;
    public static final int dialog_uv_level_info_tv_ok = R.id.dialog_uv_level_info_tv_ok;
    public static final int item_uv_level_iv_color = R.id.item_uv_level_iv_color;
    public static final int item_uv_level_tv_info = R.id.item_uv_level_tv_info;
    /**
     * A card view and its background image.
     */
    public static final int pwd_CardView = R.id.pwd_CardView;
    public static final int pwd_iv_background = R.id.pwd_iv_background;

    private ResId() {
    }
}

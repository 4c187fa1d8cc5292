/*
 * Copies R.layout ids into constants of the same names, so code of this module reaches the
 * notification and widget layouts through one class. Each constant takes its value from the R
 * field it names when the class initialises. The private constructor keeps the class from being
 * instantiated.
 */
package app.core;

import yong.tools.life.weather.R;

/** The layout resources this module names, as R gives them. */
public final class LayoutIds {
    /**
     * Root layout of the notification; the theme layouts below fill it.
     */
    public static final int notification_remote_root = R.layout.notification_remote_root;
    /**
     * Notification themes come in two variants, background and system, and each variant has
     * exactly three layouts: daily, hourly and small. That gives six constants, and any pair of
     * variant and size not among them has no layout.
     */
    public static final int notification_theme_background_daily = R.layout.notification_theme_background_daily;
    public static final int notification_theme_background_hourly = R.layout.notification_theme_background_hourly;
    public static final int notification_theme_background_small = R.layout.notification_theme_background_small;
    public static final int notification_theme_system_daily = R.layout.notification_theme_system_daily;
    public static final int notification_theme_system_hourly = R.layout.notification_theme_system_hourly;
    public static final int notification_theme_system_small = R.layout.notification_theme_system_small;
    /**
     * Twelve 5x2 widget layouts, one per theme name from black_calendar to warm_cabin. Adding a
     * theme takes both a new layout in R and a new constant here.
     */
    public static final int widget_5x2_black_calendar = R.layout.widget_5x2_black_calendar;
    public static final int widget_5x2_cute_3d = R.layout.widget_5x2_cute_3d;
    public static final int widget_5x2_flat_landscape = R.layout.widget_5x2_flat_landscape;
    public static final int widget_5x2_green_city = R.layout.widget_5x2_green_city;
    public static final int widget_5x2_illustration = R.layout.widget_5x2_illustration;
    public static final int widget_5x2_metal = R.layout.widget_5x2_metal;
    public static final int widget_5x2_nature = R.layout.widget_5x2_nature;
    public static final int widget_5x2_stamp = R.layout.widget_5x2_stamp;
    public static final int widget_5x2_summer = R.layout.widget_5x2_summer;
    public static final int widget_5x2_tech = R.layout.widget_5x2_tech;
    public static final int widget_5x2_wafu = R.layout.widget_5x2_wafu;
    public static final int widget_5x2_warm_cabin = R.layout.widget_5x2_warm_cabin;
    /**
     * Two widget layouts, one with a background and one transparent.
     */
    public static final int widget_auto_background = R.layout.widget_auto_background;
    public static final int widget_auto_transparent = R.layout.widget_auto_transparent;
    /**
     * Pieces that go into the widget: a clickable area and an image button.
     */
    public static final int widget_remote_clickable_div = R.layout.widget_remote_clickable_div;
    public static final int widget_remote_image_button = R.layout.widget_remote_image_button;
    /**
     * Message layouts that take the widget's place when no city is set, while it updates, and when
     * its zip needs an update.
     */
    public static final int widget_remote_message_no_city = R.layout.widget_remote_message_no_city;
    public static final int widget_remote_message_updating = R.layout.widget_remote_message_updating;
    public static final int widget_remote_message_zip_need_update = R.layout.widget_remote_message_zip_need_update;
    /**
     * Root layout of the widget; the text clock follows in a plain and a bold form.
     */
    public static final int widget_remote_root = R.layout.widget_remote_root;
    public static final int widget_remote_text_clock = R.layout.widget_remote_text_clock;
    public static final int widget_remote_text_clock_bold = R.layout.widget_remote_text_clock_bold;
    /**
     * Layouts of the widget theme and tutorial screens: the fragment, its menu and list rows, and
     * the tutorial page.
     */
    public static final int wrv_fragment_widget_theme = R.layout.wrv_fragment_widget_theme;
    public static final int wrv_fragment_widget_theme_menu_item = R.layout.wrv_fragment_widget_theme_menu_item;
    public static final int wrv_fragment_widget_theme_rv_item = R.layout.wrv_fragment_widget_theme_rv_item;
    public static final int wrv_fragment_widget_theme_rv_title = R.layout.wrv_fragment_widget_theme_rv_title;
    public static final int wrv_fragment_widget_tutorial = R.layout.wrv_fragment_widget_tutorial;
    public static final int wrv_fragment_widget_tutorial_page = R.layout.wrv_fragment_widget_tutorial_page;

    private LayoutIds() {
    }
}

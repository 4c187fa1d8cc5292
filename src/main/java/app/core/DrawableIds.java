/*
 * Copies four R.drawable ids, numbered step01 to step04, into constants of the same names so this
 * module's code can reach them through one class; the private constructor keeps it from being
 * instantiated.
 */
package app.core;

import yong.tools.life.weather.R;

/** The drawable resources this module names, as R gives them. */
public final class DrawableIds {
    public static final int wrv_settings_tutorial_step01 = R.drawable.wrv_settings_tutorial_step01;
    public static final int wrv_settings_tutorial_step02 = R.drawable.wrv_settings_tutorial_step02;
    public static final int wrv_settings_tutorial_step03 = R.drawable.wrv_settings_tutorial_step03;
    public static final int wrv_settings_tutorial_step04 = R.drawable.wrv_settings_tutorial_step04;

    private DrawableIds() {
    }
}

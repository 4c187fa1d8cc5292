/*
 * Copies R.color ids into constants of the same names: color_666666 and seven air colours numbered
 * 0 to 6. No constant exists past color_air_6. The private constructor keeps the class from being
 * instantiated.
 */
package app.resource;

import yong.tools.life.weather.R;

/** The color resources this module names, as R gives them. */
public final class AirColors {
    public static final int color_666666 = R.color.color_666666;
    public static final int color_air_0 = R.color.color_air_0;
    public static final int color_air_1 = R.color.color_air_1;
    public static final int color_air_2 = R.color.color_air_2;
    public static final int color_air_3 = R.color.color_air_3;
    public static final int color_air_4 = R.color.color_air_4;
    public static final int color_air_5 = R.color.color_air_5;
    public static final int color_air_6 = R.color.color_air_6;

    private AirColors() {
    }
}

package app.resource.strings;

import yong.tools.life.weather.R;

/** The drawable resources this module names, as R gives them. */
public final class UvLevel {
    public static final int uv_level_0 = R.drawable.uv_level_0;
    public static final int uv_level_1 = R.drawable.uv_level_1;
    public static final int uv_level_3 = R.drawable.uv_level_3;
    public static final int uv_level_4 = R.drawable.uv_level_4;
    public static final int uv_level_5 = R.drawable.uv_level_5;

    private UvLevel() {
    }
}

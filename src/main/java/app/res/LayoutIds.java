package app.res;

import yong.tools.life.weather.R;

/** The layout resources this module names, as R gives them. */
public final class LayoutIds {
    public static final int layout_native_medium = R.layout.layout_native_medium;
    public static final int layout_native_small = R.layout.layout_native_small;

    private LayoutIds() {
    }
}

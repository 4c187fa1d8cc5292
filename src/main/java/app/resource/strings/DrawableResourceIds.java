package app.resource.strings;

import yong.tools.life.weather.R;

/** The drawable resources this module names, as R gives them. */
public final class DrawableResourceIds {
    public static final int base_ic_notification = R.drawable.base_ic_notification;

    private DrawableResourceIds() {
    }
}

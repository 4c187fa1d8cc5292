package app.resource;

import yong.tools.life.weather.R;

/** The style resources this module names, as R gives them. */
public final class AirStyles {
    public static final int Air_Dialog_Tips = R.style.Air_Dialog_Tips;
    public static final int AppTheme_FullScreenDialogFragment_Anim = R.style.AppTheme_FullScreenDialogFragment_Anim;

    private AirStyles() {
    }
}

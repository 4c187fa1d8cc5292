/*
 * Returns a context whose configuration copy uses the font scale from the display settings, or
 * returns the base context itself when the scale already matches.
 */
package app.weather.util;

import android.content.Context;
import android.content.res.Configuration;
import app.weather.support.SettingsStore;

public class FontScaleUtil {

    public static Context applyFontScale(Context base, String tag) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        float scale = SettingsStore.DisplaySettings.getFontScale();
        boolean changed = false;
        if (configuration.fontScale != scale) {
            configuration.fontScale = scale;
            changed = true;
        }
        return changed ? base.createConfigurationContext(configuration) : base;
    }
}

/*
 * Keeps app settings in one private SharedPreferences file, reached through static getters and
 * setters grouped into nested classes by topic. Some values are read from preferences on every
 * call. Others are loaded once, in a nested class's static block, into static fields, and their
 * setters keep those fields in step. A write that bypasses these setters is therefore not seen by
 * the cached fields. Setters persist with apply(), which writes asynchronously. DisplaySettings
 * also derives a font scale from the chosen size mode and the physical screen diagonal.
 */
package app.weather.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import app.resource.strings.WeatherApp;

public final class SettingsStore {
    /**
     * Cache of the wizard flag; it starts true so the first isWizardNeeded call reads the stored
     * value.
     */
    public static boolean wizardNeeded = true;
    /**
     * Opened when the class is first loaded, so WeatherApp.application must already be set by
     * then.
     */
    public static final SharedPreferences preferences = WeatherApp.application.getSharedPreferences("SettingsModule", Context.MODE_PRIVATE);

    public static SharedPreferences getPreferences() {
        return SettingsStore.preferences;
    }

    public static int nextId() {
        // Reads the stored counter, increments it and writes it back, returning the new value;
        // with nothing stored the first call returns 1.
        int res = SettingsStore.preferences.getInt("NEW_ID", 0);
        res++;
        SettingsStore.preferences.edit().putInt("NEW_ID", res).apply();
        return res;
    }

    public static void completeWizard() {
        // Persists the flag and also updates the cache, so later checks skip the preference read.
        SettingsStore.preferences.edit().putBoolean("WIZARD", false).apply();
        wizardNeeded = false;
    }

    public static boolean isWizardNeeded() {
        // Re-reads only while the cache is true; once false, it stays false for the life of the
        // process. An absent key counts as needed.
        if (wizardNeeded) {
            wizardNeeded = SettingsStore.preferences.getBoolean("WIZARD", true);

        }
        return wizardNeeded;
    }

    public static final class ToggleSettings {
        public static boolean isToggleOn() {
            // Defaults to true when the key was never written.
            return SettingsStore.getPreferences().getBoolean("Nw", true);
        }

        public static void setToggleOn(boolean value) {
            SettingsStore.getPreferences().edit().putBoolean("Nw", value).apply();
        }
    }

    public static final class HideSettings {
        public static int getHidden() {
            // Defaults to 0 when the key was never written.
            return SettingsStore.getPreferences().getInt("Hid", 0);
        }

        public static void setHidden(int index) {
            SettingsStore.getPreferences().edit().putInt("Hid", index).apply();
        }
    }

    public static final class DisplaySettings {
        /**
         * Screen diagonal in inches; 0 means not yet measured, and once computed the value is
         * reused.
         */
        public static float screenInches = 0;
        public static int fontSizeMode;
        public static int displayMode;

        public static int getDisplayMode() {
            return displayMode;
        }

        public static float getFontScale() {
            final float systemFontScale = getSystemFontScale();
            // At a scale of exactly 1 there is nothing to damp, so the screen is never measured.
            if (systemFontScale == 1) return systemFontScale;

            final float maxInches = 6F;
            final float minInches = 4.7F;

            if (screenInches == 0) {
                WindowManager windowManager = (WindowManager) WeatherApp.application.getSystemService(Context.WINDOW_SERVICE);

                Point outPoint = new Point();

                // getRealSize includes the system bars, giving the full display size in pixels.
                windowManager.getDefaultDisplay().getRealSize(outPoint);

                Resources res = WeatherApp.application.getResources();
                DisplayMetrics dm = res.getDisplayMetrics();

                // 计算屏幕对角线尺寸（英寸）
                screenInches = (float) Math.sqrt(Math.pow(outPoint.x / dm.xdpi, 2) + Math.pow(outPoint.y / dm.ydpi, 2));
            }
            // Maps the diagonal onto 0.5..1: 4.7 inches or less gives 0.5, and 6 or more gives 1.
            // For example, 5.35 inches gives (0.65 / 1.3) / 2 + 0.5 = 0.75.
            float a = (screenInches - minInches) / (maxInches - minInches);
            a = a / 2f + 0.5f;
            if (a < 0.5f) a = 0.5f;
            if (a > 1) a = 1;
            a *= WeatherApp.scale;
            // Only the part of the scale above 1 is damped: with systemFontScale 1.4, a = 0.75 and
            // WeatherApp.scale of 1, the result is 0.4 * 0.75 + 1 = 1.3.
            return (systemFontScale - 1) * a + 1;
        }


        public static int getFontSizeMode() {
            return fontSizeMode;
        }

        public static float getSystemFontScale() {
            // Modes 1 to 3 force fixed scales; any other mode, including the default 0, follows
            // the system font scale capped at 1.6.
            switch (fontSizeMode) {
                case 1:
                    return 1.2f;
                case 2:
                    return 1.4f;
                case 3:
                    return 1.6f;
            }
            return Math.min(Resources.getSystem().getConfiguration().fontScale, 1.6f);
        }

        public static boolean isNightMode() {
            // Uses the configuration of the system Resources, not that of the application context.
            return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        }

        static {
            // Loaded once, when DisplaySettings is first used; both default to 0.
            fontSizeMode = getPreferences().getInt("Dfs", 0);
            displayMode = getPreferences().getInt("Ddm", 0);
        }


        public static void setFontSizeMode(int mode) {
            SettingsStore.getPreferences().edit().putInt("Dfs", mode).apply();
            // Updates the cached field so getters see the new mode at once, without waiting for
            // apply() to finish.
            DisplaySettings.fontSizeMode = mode;
        }
    }

    public static final class TimeSettings {
        public static int timeFormatMode;
        public static int timeDisplayMode;

        public static int getTimeDisplayMode() {
            return timeDisplayMode;
        }

        // 0:系统,1:24h制度,2:12h制度
        public static int getTimeFormatMode() {
            return timeFormatMode;
        }

        public static boolean is24HourFormat() {
            // Mode 1 forces 24-hour time and 2 forces 12-hour; anything else follows the system
            // setting for the app context.
            switch (timeFormatMode) {
                case 1:
                    return true;
                case 2:
                    return false;
                default:
                    return DateFormat.is24HourFormat(WeatherApp.application);
            }
        }

        static {
            // Loaded once, on first use of TimeSettings; both default to 0.
            timeFormatMode = getPreferences().getInt("Tt", 0);
            timeDisplayMode = getPreferences().getInt("Td", 0);
        }


        public static void setTimeDisplayMode(int mode) {
            SettingsStore.getPreferences().edit().putInt("Td", mode).apply();
            TimeSettings.timeDisplayMode = mode;
        }

        public static void setTimeFormatMode(int mode) {
            SettingsStore.getPreferences().edit().putInt("Tt", mode).apply();
            TimeSettings.timeFormatMode = mode;
        }
    }

    public static final class UnitSettings {

        /**
         * 是否使用自定义单位
         */
        public static boolean customUnit;

        static {
            // Cached once; defaults to true when the key is absent.
            customUnit = getPreferences().getBoolean("Utp", true);
        }

        public  static int getDistanceUnit() {
            // Unlike customUnit, the unit getters read preferences on each call and default to 0.
            return SettingsStore.getPreferences().getInt("Uds", 0);
        }

        public static int getPrecipitationUnit() {
            return SettingsStore.getPreferences().getInt("Upc", 0);
        }

        public static int getSpeedUnit() {
            return SettingsStore.getPreferences().getInt("Ups", 0);
        }

        public static int getPressureUnit() {
            return SettingsStore.getPreferences().getInt("Usp", 0);
        }

        public static boolean isCustomUnits() {
            return customUnit;
        }

        /**
         * 距离单位设置
         */
        public static void setDistanceUnit(int mode) {
            SettingsStore.getPreferences().edit().putInt("Uds", mode).apply();
        }

        /**
         * 切换自定义单位设置
         */
        public static void setCustomUnits(boolean Custom) {
            SettingsStore.getPreferences().edit().putBoolean("Utp", Custom).apply();
            // Keeps the cached flag in step, since isCustomUnits never re-reads preferences.
            customUnit = Custom;
        }

        public static void setPrecipitationUnit(int mode) {
            SettingsStore.getPreferences().edit().putInt("Upc", mode).apply();
        }

        public static void setSpeedUnit(int mode) {
            SettingsStore.getPreferences().edit().putInt("Ups", mode).apply();
        }

        public static void setPressureUnit(int mode) {
            SettingsStore.getPreferences().edit().putInt("Usp", mode).apply();
        }
    }
}

/*
 * Converts metric weather values into display strings in the units chosen in the unit settings,
 * reading those settings on every call so that a change applies at once. Most formatters print one
 * decimal and strip a trailing .0, so 12.0 becomes 12mm while 12.5 stays 12.5mm. Speeds print
 * whole numbers, and the Beaufort option goes through toBeaufort.
 */
package app.weather.util;

import app.resource.strings.StringResourceIds;
import app.weather.support.SettingsStore;
import java.util.Locale;

public class UnitFormatter {

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    public static String formatTempRange(double min, double max) {
        return formatTemperature(min) + "/" + formatTemperature(max);
    }

    public static String formatHumidity(double h) {
        // Casting truncates toward zero, so 79.9 shows as 79%.
        return ((int) h) + "%";
    }

    public static String formatLength(double mm) {
        switch (SettingsStore.UnitSettings.getPrecipitationUnit()) {
            case 1:
                // Converts millimetres to inches: 25.4mm times 0.03937 gives 1.0, which prints as
                // 1in.
                return String.format(getDefaultLocale(), "%.1fin", mm * 0.0393700787402).replace(".0", "");
            case 2:
                return String.format(getDefaultLocale(), "%.1fcm", mm / 10).replace(".0", "");
            default:
                return String.format(getDefaultLocale(), "%.1fmm", mm).replace(".0", "");
        }
    }

    public static String formatPressure(double h) {
        switch (SettingsStore.UnitSettings.getPressureUnit()) {
            case 1:
                return String.format(getDefaultLocale(), "%.1fkPa", h / 10).replace(".0", "");
            case 2:
                return String.format(getDefaultLocale(), "%.1fmBar", h).replace(".0", "");
            case 3:
                // Bar keeps four decimals and is not stripped, so 1013 hPa prints as 1.0130Bar.
                return String.format(getDefaultLocale(), "%.4fBar", h / 1000);
            case 4:
                return String.format(getDefaultLocale(), "%.1fmmHg", h * 0.7500617).replace(".0", "");
            case 5:
                return String.format(getDefaultLocale(), "%.1finHg", h * 0.02953).replace(".0", "");
            default:
                return String.format(getDefaultLocale(), "%.1fhPa", h).replace(".0", "");
        }
    }

    public static String formatSpeed(double kph) {
        switch (SettingsStore.UnitSettings.getSpeedUnit()) {
            case 1:
                return String.format(getDefaultLocale(), "%.0fmph", kph * 0.6213712);
            case 2:
                return String.format(getDefaultLocale(), "%.0fm/s", kph * 0.277777778);
            case 3:
                return String.format(getDefaultLocale(), "%.0fkt", kph * 0.539956803456);
            case 4:
                int bft = toBeaufort(kph);
                // toBeaufort returns 18 for 220 km/h and above, which prints as >17bft, while 30
                // km/h gives 5bft.
                if (bft <= 17) {
                    return bft + "bft";
                }
                return ">17bft";
            default:
                return String.format(getDefaultLocale(), "%.0fkmh", kph);
        }
    }

    public static double convertTemperature(double c) {
        // Custom units keep Celsius; otherwise 20 becomes 68 Fahrenheit.
        return SettingsStore.UnitSettings.isCustomUnits() ? c : (c * 1.8) + 32.0d;
    }

    public static String formatTemperature(double c) {
        double converted = convertTemperature(c);
        // Rounded to the nearest whole degree, halves up, so 67.5 gives 68 and -6 stays -6.
        return String.format(getDefaultLocale(), "%d°", Math.round(converted));
    }

    /**
     * The bands are inclusive at the top: 0 to 2 is low, 3 to 5 mid, 6 and 7 high, 8 to 10 very
     * high, and anything above is extreme; negative values count as low.
     */
    public static int getUvLevelRes(int uv) {
        if (uv <= 2) {
            return StringResourceIds.app_base_uv_level_low;
        }
        if (uv <= 5) {
            return StringResourceIds.app_base_uv_level_mid;
        }
        if (uv <= 7) {
            return StringResourceIds.app_base_uv_level_high;
        }
        if (uv <= 10) {
            return StringResourceIds.app_base_uv_level_very_hight;
        }
        return StringResourceIds.app_base_uv_level_ex;
    }

    public static String formatDistance(double km) {
        switch (SettingsStore.UnitSettings.getDistanceUnit()) {
            case 1:
                // Miles and nautical units use the same factors as the mph and kt speeds.
                return String.format(getDefaultLocale(), "%.1fmi", km * 0.6213712).replace(".0", "");
            case 2:
                return String.format(getDefaultLocale(), "%.1fnl", km * 0.539956803456).replace(".0", "");
            default:
                return String.format(getDefaultLocale(), "%.1fkm", km).replace(".0", "");
        }
    }

    /**
     * Needs at least two values; with an empty others array, it returns the larger of the first
     * two.
     */
    public static double maxOf(double first, double second, double... others) {
        double max = first;
        if (max < second) {
            max = second;
        }
        for (double v : others) {
            if (max < v) {
                max = v;
            }
        }
        return max;
    }

    // Beaufort force for a wind speed in km/h
    public static int toBeaufort(double kph) {
        // Each threshold is an exclusive upper bound, so exactly 5 km/h is force 2, and negative
        // input is force 0.
        if (kph < 1) return 0;
        if (kph < 5) return 1;
        if (kph < 11) return 2;
        if (kph < 19) return 3;
        if (kph < 28) return 4;
        if (kph < 38) return 5;
        if (kph < 49) return 6;
        if (kph < 61) return 7;
        if (kph < 74) return 8;
        if (kph < 88) return 9;
        if (kph < 102) return 10;
        if (kph < 117) return 11;
        if (kph < 133) return 12;
        if (kph < 149) return 13;
        if (kph < 166) return 14;
        if (kph < 183) return 15;
        if (kph < 201) return 16;
        if (kph < 220) return 17;
        return 18;
    }
}

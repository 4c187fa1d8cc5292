package app.layout;

import app.core.RemoteViewsState;

import java.util.Locale;

/**
 * Temperature text for the remote views. The callback's isDebug() carries the app's Celsius
 * setting (true for °C, false for °F). Digits are always ASCII, because drawTemperatureDigits looks
 * every character other than "°" and "-" up as a digit image.
 */
public class TemperatureFormatter {

    /**
     * @param celsius  the temperature in °C
     * @param withUnit appends "C" or "F" after the degree sign
     * @return for example "23°", "-4°" or, with the unit, "73°F"
     */
    public static String format(double celsius, boolean withUnit) {
        boolean useCelsius = RemoteViewsState.callback.isDebug();
        double value = useCelsius ? celsius : celsius * 1.8 + 32.0;
        // Math.round keeps -2.6 at -3; a value that rounds to 0 shows no minus sign.
        long rounded = Math.round(value);
        String text = String.format(Locale.US, "%d°", rounded);
        if (withUnit) {
            text += useCelsius ? "C" : "F";
        }
        return text;
    }

    /** Low first: "12°/20°". */
    public static String formatRange(double minCelsius, double maxCelsius, boolean withUnit) {
        return format(minCelsius, withUnit) + "/" + format(maxCelsius, withUnit);
    }
}

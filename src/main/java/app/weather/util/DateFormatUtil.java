/*
 * Builds date formatters that follow the user's time settings and the time zone of the updater's
 * location, and compares two epoch-millisecond instants by calendar day or by hour in a given
 * zone. The day and hour counts format each instant to a truncated date string and parse it back.
 * That snaps both values to the start of their local day or hour before they are subtracted, and
 * isSameDay and isSameHour build on those counts.
 */
package app.weather.util;

import app.weather.support.SettingsStore;
import app.weather.support.WeatherUpdater;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatUtil {

    static {
        new SimpleDateFormat("yyyy-MM-dd-HH-mm", Locale.US);
    }

    public static Locale getUsLocale() {
        return Locale.US;
    }

    public static SimpleDateFormat createHourFormat(WeatherUpdater updater) {
        // In 12-hour mode this prints only the hour and the marker, such as 3 PM, without the
        // minutes that createClockFormat shows.
        SimpleDateFormat format = new SimpleDateFormat(SettingsStore.TimeSettings.is24HourFormat() ? "HH:mm" : "h a", getUsLocale());
        format.setTimeZone(updater.getLocation().getTimeZone());
        return format;
    }

    public static SimpleDateFormat createClockFormat(WeatherUpdater updater) {
        SimpleDateFormat format = new SimpleDateFormat(SettingsStore.TimeSettings.is24HourFormat() ? "HH:mm" : "h:mma", getUsLocale());
        format.setTimeZone(updater.getLocation().getTimeZone());
        return format;
    }

    public static SimpleDateFormat createMonthDayFormat(WeatherUpdater updater) {
        // Display mode 1 puts the day first; any other value puts the month first.
        SimpleDateFormat format = new SimpleDateFormat(SettingsStore.TimeSettings.getTimeDisplayMode() == 1 ? "dd MMMM" : "MMMM dd", getUsLocale());
        format.setTimeZone(updater.getLocation().getTimeZone());
        return format;
    }

    public static SimpleDateFormat createNumericDateFormat(WeatherUpdater updater) {
        SimpleDateFormat format = new SimpleDateFormat(SettingsStore.TimeSettings.getTimeDisplayMode() == 1 ? "dd/MM" : "MM/dd", getUsLocale());
        format.setTimeZone(updater.getLocation().getTimeZone());
        return format;
    }

    public static int daysBetween(long a, long b, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        sdf.setTimeZone(tz);

        String dateA = sdf.format(new Date(a));
        String dateB = sdf.format(new Date(b));

        try {
            Date parsedA = sdf.parse(dateA);
            Date parsedB = sdf.parse(dateB);
            // The result is positive when b falls on a later local date than a; for 23:30 and
            // 00:30 the next day, it is 1.
            long diff = parsedB.getTime() - parsedA.getTime();
            // Rounded so that 23- or 25-hour days around DST changes still count as one day
            return (int) Math.round(diff / 1000.0 / 3600 / 24);
        } catch (ParseException e) {
            // A parse failure yields 0, which callers cannot tell apart from a same-day result.
            return 0;
        }
    }

    public static int hoursBetween(long a, long b, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH", Locale.US);
        sdf.setTimeZone(tz);

        String dateA = sdf.format(new Date(a));
        String dateB = sdf.format(new Date(b));

        try {
            Date parsedA = sdf.parse(dateA);
            Date parsedB = sdf.parse(dateB);
            long diff = parsedB.getTime() - parsedA.getTime();
            // Integer division truncates toward zero; 10:59 and 11:01 give 1 because the minutes
            // were dropped before subtracting.
            return (int) (diff / 1000 / 3600);
        } catch (ParseException e) {
            return 0;
        }
    }

    public static boolean isSameDay(long a, long b, TimeZone tz) {
        long diff = a - b;
        if (diff >= 86400000 && b - a >= 86400000) {
            return false;
        }
        return daysBetween(a, b, tz) == 0;
    }

    public static boolean isSameHour(long a, long b, TimeZone tz) {
        // Both instants must lie less than an hour apart and in the same local hour bucket; 10:59
        // and 11:01 pass the first test but fail the second.
        return a - b < 3600000 && b - a < 3600000 && hoursBetween(a, b, tz) == 0;
    }
}

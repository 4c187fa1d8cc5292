/*
 * Pairs a TimeZone with an offset and a display name, all fixed at construction.
 */
package app.weather;

import java.util.TimeZone;

public class TimeZoneEntry {

    public final int offset;
    public final String displayName;
    public final TimeZone timeZone;

    public TimeZoneEntry(int offset, String displayName, TimeZone timeZone) {
        this.offset = offset;
        this.displayName = displayName;
        this.timeZone = timeZone;
    }
}

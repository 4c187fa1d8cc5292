/*
 * Groups one time-zone header with lists of measurements, records and footer labels; the lists are
 * stored as passed, so later changes to them show through.
 */
package app.weather;

import java.util.List;

public class Bundle2 {
    public final TimeZoneEntry header;
    public final List<Measurement> items;
    public final List<Record> extras;
    public final List<Label> footers;

    public Bundle2(TimeZoneEntry header,
                   List<Measurement> items,
                   List<Record> extras,
                   List<Label> footers) {
        this.header = header;
        this.items = items;
        this.extras = extras;
        this.footers = footers;
    }
}

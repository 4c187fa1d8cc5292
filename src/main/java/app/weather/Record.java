/*
 * Holds a keyed location entry with coordinates, an address, an enabled flag, a count and an
 * update time, all fixed once built.
 */
package app.weather;

public class Record {

    public final boolean enabled;
    public final int count;
    public final String key;
    public final double latitude;
    public final double longitude;
    public final String address;
    public final long updatedAt;

    public Record(int id, int code, boolean enabled, int count, String key,
                  double latitude, double longitude, String address,
                  long updatedAt) {

        this.enabled = enabled;
        this.count = count;
        this.key = key;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.updatedAt = updatedAt;
    }
}

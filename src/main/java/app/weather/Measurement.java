/*
 * Holds a ranked, labelled sample with a weight, scale, ratio and timestamp, all fixed once the
 * constructor sets them.
 */
package app.weather;

public class Measurement {
    public final int rank;
    public final String label;
    public final double weight;
    public final double scale;
    public final double ratio;
    public final long timestamp;

    public Measurement(int id, int code, int rank, int kind, String label, String unit, double weight, double scale, double ratio, long timestamp, long start, long end) {
        this.rank = rank;
        this.label = label;
        this.weight = weight;
        this.scale = scale;
        this.ratio = ratio;
        this.timestamp = timestamp;
    }
}

/*
 * Immutable holder for two int values, exposed as public final fields.
 */
package app.weather.support;

public class IntPair {
    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}

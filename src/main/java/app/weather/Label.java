/*
 * Mutable pair of title and summary strings, both null until assigned.
 */
package app.weather;

public class Label {
    public String title;
    public String summary;
}

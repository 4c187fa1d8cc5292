/*
 * Reports a changed float value together with a color given as an int.
 */
package app.air.view.listener;

public interface ValueChangeListener {
    void onValueChanged(float value, int color);
}

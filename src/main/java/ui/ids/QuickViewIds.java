/*
 * Holds one fixed integer view id constant; the class cannot be instantiated.
 */
package ui.ids;

public final class QuickViewIds {
    public static final int brvah_quick_view_load_more = 2131492949;

    private QuickViewIds() {
    }
}

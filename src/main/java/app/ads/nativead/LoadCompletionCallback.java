/*
 * Declares a single callback, onCompleted, which takes no arguments and returns nothing.
 */
package app.ads.nativead;

public interface LoadCompletionCallback {
    public void onCompleted();
}

/*
 * Callback contract telling a caller that an ad has finished loading.
 */
package app.ad.reward;

public interface AdLoadListener {
    void onAdLoaded();
}

package app.ads;

/** The outcome of a native ad request through its chain of ad units. */
public interface AdListenerCallback {
    /** Every ad unit of the chain failed. */
    void onAllFailed();

    /** A request succeeded. */
    void onAdLoaded();

    /** The ad view is filled in and shown in its container. */
    void onNativeAdReady();
}

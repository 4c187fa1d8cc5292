package shared.ads.sdk.util;

/** The outcome of one banner request. */
public interface AdListener2 {
    void onAdLoaded();

    void onAdFailed();
}

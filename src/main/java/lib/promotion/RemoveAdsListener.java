package lib.promotion;

/** Told once the remove-ads purchase is owned. */
public interface RemoveAdsListener {
    void onAdsRemoved();
}

package promotion;

/** Told when a banner has loaded or given up, so its owner can place it again. */
public interface AdListener2 {
    void onBannerChanged();
}

/*
 * Receives game page events relayed by GameJsBridge: screen layout, loading progress, navigation,
 * store links and ad requests.
 */
package app.game.web;

public interface GameListener {
    void onRotateScreen(int rotation);

    void onFinish();

    void onToggleFullscreen(boolean isFullscreen);

    void onLoadingProgress(float progress);

    void onLoadingFinished();

    void onPreLoadingFinished();

    void onHrefMoreGames();

    void onIntentToMarket(String pkgName);

    void onShowVideoAds();

    void onLoadVideoAds();

    void onRequestBackControl();

    void onIsVideoAdsLoaded();

    void onShowAdMobInterstitialAd();
}

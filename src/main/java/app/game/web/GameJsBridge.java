/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call once the object is
 * registered with that WebView. Most methods forward straight to the current GameListener and are
 * dropped when no listener is set. onClickParams instead records the clicked game, which getGame
 * later returns. WebView calls these methods on its own background thread, not the UI thread, so
 * listeners that touch views must switch threads.
 */
package app.game.web;

import android.webkit.JavascriptInterface;

import com.fenvaro.promotiongame.vo.Game;

public final class GameJsBridge {

    /**
     * Replaced by setListener; while it is null, events from JavaScript are silently ignored.
     */
    public GameListener listener;

    /**
     * Null until the page calls onClickParams; each later call replaces it.
     */
    public Game game;

    public GameJsBridge() {

    }

    public Game getGame() {
        return game;
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void finishActivity() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @JavascriptInterface
    public void onClickParams(int gameId, String title, int isPortrait, String iconUrl) {
        // Only isPortrait equal to 1 gives rotation 1; 0, 2 or any other value gives 0.
        int rotation;
        if (isPortrait == 1) {
            rotation = 1;
        } else {
            rotation = 0;
        }
        game = new Game(gameId, rotation);
        game.setTitle(title);
        game.setIconUrl(iconUrl);
    }

    @JavascriptInterface
    public void rotateScreen(int rotation) {
        if (listener != null) {
            listener.onRotateScreen(rotation);
        }
    }

    @JavascriptInterface
    public void toggleFullscreen(boolean isFullscreen) {
        if (listener != null) {
            listener.onToggleFullscreen(isFullscreen);
        }
    }

    @JavascriptInterface
    public void loadingProgress(float progress) {
        if (listener != null) {
            listener.onLoadingProgress(progress);
        }
    }

    @JavascriptInterface
    public void loadingFinished(int code) {
        if (listener != null) {
            listener.onLoadingFinished();
        }
    }

    @JavascriptInterface
    public void preLoadingFinished(int code) {
        if (listener != null) {
            listener.onPreLoadingFinished();
        }
    }

    @JavascriptInterface
    public void hrefMoreGames(int code) {
        if (listener != null) {
            listener.onHrefMoreGames();
        }
    }

    @JavascriptInterface
    public void intentToMarket(String pkgName) {
        if (listener != null) {
            listener.onIntentToMarket(pkgName);
        }
    }

    @JavascriptInterface
    public void requestBackControl() {
        if (listener != null) {
            listener.onRequestBackControl();
        }
    }

    @JavascriptInterface
    public void loadVideoAds() {
        if (listener != null) {
            listener.onLoadVideoAds();
        }
    }

    /**
     * Returns nothing to JavaScript, so any answer has to be sent back through the listener.
     */
    @JavascriptInterface
    public void isVideoAdsLoaded() {
        if (listener != null) {
            listener.onIsVideoAdsLoaded();
        }
    }

    @JavascriptInterface
    public void showVideoAds() {
        if (listener != null) {
            listener.onShowVideoAds();
        }
    }

    @JavascriptInterface
    public void showAdMobInterstitialAd() {
        if (listener != null) {
            listener.onShowAdMobInterstitialAd();
        }
    }
}

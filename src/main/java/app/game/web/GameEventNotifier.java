/*
 * Static helpers, one per GameListener event, each taking the listener and that event's arguments.
 * None of them calls the listener, so any event routed through here reaches nobody.
 */
package app.game.web;

// No-op defaults for GameListener callbacks.
public final class GameEventNotifier {

    public static void notifyToggleFullscreen(GameListener listener,boolean isFullscreen) {
    }

    public static void notifyRotateScreen(GameListener listener,int rotation) {
    }

    public static void notifyLoadingFinished(GameListener listener) {
    }

    public static void notifyPreLoadingFinished(GameListener listener) {
    }

    /**
     * Progress is a float here, matching GameListener.onLoadingProgress.
     */
    public static void notifyLoadingProgress(GameListener listener,float progress) {
    }

    public static void notifyRequestBackControl(GameListener listener) {
    }

    public static void notifyLoadVideoAds(GameListener listener) {
    }

    public static void notifyShowVideoAds(GameListener listener) {
    }

    public static void notifyHrefMoreGames(GameListener listener) {
    }

    public static void notifyIntentToMarket(GameListener listener,String pkgName) {
    }
}

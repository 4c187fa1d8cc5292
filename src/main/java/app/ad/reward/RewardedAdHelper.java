package app.ad.reward;

// Listener registration hooks; both are no-ops.
public final class RewardedAdHelper {

    /**
     * The listener is neither stored nor ever called.
     */
    public static void attachListener(RewardedVideoListener listener){
    }

    public static void detachListener(RewardedVideoListener listener){
    }
}

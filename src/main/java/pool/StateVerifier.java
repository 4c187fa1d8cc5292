/*
 * Records whether a pooled object has been released, so calling throwIfRecycled after release
 * fails fast with an IllegalStateException.
 */
package pool;

import androidx.annotation.NonNull;

public abstract class StateVerifier {
    public StateVerifier() {
    }

    @NonNull
    public static StateVerifier create() {
        return new StateVerifier.DefaultStateVerifier();
    }

    public abstract void setRecycled(boolean isRecycled);

    public abstract void throwIfRecycled();

    public static class DefaultStateVerifier extends StateVerifier {
        /**
         * Volatile, so a release on one thread is visible to a throwIfRecycled check on another.
         */
        public volatile boolean isReleased;

        public DefaultStateVerifier() {

        }

        public void setRecycled(boolean isRecycled) {
            this.isReleased = isRecycled;
        }

        public void throwIfRecycled() {
            if (this.isReleased) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}

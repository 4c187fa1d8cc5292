/*
 * Wraps androidx Pools so acquire falls back to a Factory when the inner pool is empty, and
 * release runs a Resetter before handing the object back. Poolable objects get their StateVerifier
 * marked recycled on release and unmarked on acquire, so code still holding a released object can
 * detect the misuse. Helpers build SimplePool-backed pools with either a no-op reset or a
 * list-clearing reset.
 */
package pool;

import androidx.annotation.NonNull;
import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public final class FactoryPools {

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> withDefaultResetter(
            @NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory) {
        return withResetter(pool, factory, FactoryPools.<T>getEmptyResetter());
    }

    @NonNull
    public static <T> Pools.Pool<T> withResetter(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                                   @NonNull Resetter<T> resetter) {
        return new FactoryPool<>(pool, factory, resetter);
    }

    @NonNull
    public static <T> Resetter<T> getEmptyResetter() {
        // The unchecked cast is harmless because EMPTY_RESETTER ignores its argument, so one
        // shared instance serves every type.
        return (Resetter<T>) EMPTY_RESETTER;
    }


    public interface Poolable {
        @NonNull
        StateVerifier getVerifier();
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {

        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(@NonNull Pools.Pool<T> pool, @NonNull Factory<T> factory,
                    @NonNull Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            // The inner pool returns null when it holds nothing, which is the cue to build a fresh
            // object.
            T result = pool.acquire();
            if (result == null) {
                result = factory.create();
            }
            // Both reused and newly created objects pass through here, so throwIfRecycled succeeds
            // for the new holder either way.
            if (result instanceof Poolable) {
                ((Poolable) result).getVerifier().setRecycled(false /*isRecycled*/);
            }
            return result;
        }

        @Override
        public boolean release(@NonNull T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getVerifier().setRecycled(true /*isRecycled*/);
            }
            // The verifier is flagged and the object reset before the inner release; if that
            // release returns false, as SimplePool does when full, the object is dropped anyway.
            resetter.reset(instance);
            return pool.release(instance);
        }
    }

    public static final Resetter<Object> EMPTY_RESETTER =
            new Resetter<Object>() {
                @Override
                public void reset(@NonNull Object object) {
                    // Do nothing.
                }
            };

    @NonNull
    public static <T extends Poolable> Pools.Pool<T> createPool(
            int poolSize, @NonNull Factory<T> factory) {
        // SimplePool keeps at most poolSize released objects and rejects a size of zero or less;
        // with size 5, a sixth release is dropped.
        Pools.Pool<T> pool = new Pools.SimplePool<>(poolSize);
        return FactoryPools.withDefaultResetter(pool, factory);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createDefaultListPool(){
        return createListPool(20);
    }

    @NonNull
    public static <T> Pools.Pool<List<T>> createListPool(int poolSize){
        return FactoryPools.withResetter(new Pools.SimplePool<List<T>>(poolSize),
                new FactoryPools.Factory<List<T>>() {
                    @NonNull
                    @Override
                    public List<T> create() {
                        return new ArrayList<T>();
                    }
                }, new FactoryPools.Resetter<List<T>>() {
                    @Override
                    public void reset(@NonNull List<T> object) {
                        // Clearing on release means a reacquired list starts empty while the
                        // ArrayList keeps its grown capacity.
                        object.clear();
                    }
                });
    }

    public interface Factory<T> {
        /**
         * acquire returns this result directly, so it must not be null.
         */
        @NonNull
        T create();
    }

    public interface Resetter<T> {
        void reset(@NonNull T object);
    }
}

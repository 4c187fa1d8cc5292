/*
 * Holds one process-wide set of executors: a single named worker thread for ordered jobs, a fixed
 * pool of three threads for network work, and a main-thread executor that posts to the UI looper.
 * getInstance builds the set lazily on its first call. Both repositories shown submit their work
 * through the same single thread.
 */
package app.air.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public class AppExecutors {

    public final Executor networkExecutor;
    public final Executor mainThreadExecutor;
    public final Executor singleThreadExecutor;

    public static AppExecutors instance;
    public static final Object lock = new Object();

    public AppExecutors() {
        singleThreadExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("single"));
        networkExecutor = Executors.newFixedThreadPool(3, new NamedThreadFactory("fixed"));
        mainThreadExecutor = new MainThreadExecutor();

        final int CORE_POOL_SIZE = 5;
        // The scheduled pool is created but never kept.
        new ScheduledThreadPoolExecutor(CORE_POOL_SIZE,
                new NamedThreadFactory("sc"), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * Double-checked locking: the outer test skips the lock once the set exists, and the inner
     * test stops two threads that both saw null from building two sets.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor getSingleThreadExecutor() {
        return singleThreadExecutor;
    }

    public Executor getMainThreadExecutor() {
        return mainThreadExecutor;
    }

    public Executor getNetworkExecutor() {
        return networkExecutor;
    }



    public static class MainThreadExecutor implements Executor {
        public Handler handler = new Handler(Looper.getMainLooper());
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    }

    /**
     * Numbers threads from 1 within each factory, so the pool threads are named fixed-1-Thread to
     * fixed-3-Thread. The synchronized method keeps the counter exact when threads start at the
     * same time.
     */
    public class NamedThreadFactory implements ThreadFactory {
        public final String name;
        public int threadCount = 0;

        public NamedThreadFactory(String name) {
            this.name = name;
        }

        @Override
        public synchronized Thread newThread(Runnable r) {
            threadCount++;
            return new Thread(r, name + "-" + threadCount + "-Thread");
        }
    }


}

package com.bradaza.gcsdk.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work on fixed thread pools, one pool per size, kept for the life of the process.
 */
public class GCThreadUtil {

    private static final Map<Integer, ExecutorService> FIXED_POOLS = new HashMap<>();

    private GCThreadUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Runs the task on the fixed pool of this size, creating the pool on first use.
     */
    public static <T> void executeByFixed(int size, Task<T> task) {
        ExecutorService pool;
        // The lock makes the check and the creation one step, so two callers asking for the same
        // size share one pool.
        synchronized (FIXED_POOLS) {
            pool = FIXED_POOLS.get(size);
            if (pool == null) {
                // size must be positive; otherwise newFixedThreadPool throws
                // IllegalArgumentException and no pool is stored.
                pool = Executors.newFixedThreadPool(size);
                FIXED_POOLS.put(size, pool);
            }
        }
        // Submitted outside the lock, so queuing a task never holds up callers asking for other
        // sizes.
        pool.execute(task);
    }

    /**
     * One unit of background work. The callbacks run on the same worker thread, right after
     * doInBackground.
     */
    public abstract static class Task<T> implements Runnable {

        public abstract T doInBackground() throws Throwable;

        public abstract void onSuccess(T result);

        /**
         * Not called by this pool, which never cancels a task.
         */
        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        /**
         * onSuccess gets the result; anything thrown by doInBackground goes to onFail instead.
         */
        @Override
        public void run() {
            T result;
            try {
                result = doInBackground();
            } catch (Throwable t) {
                // onFail runs instead of onSuccess, never both, and only for throws from
                // doInBackground.
                onFail(t);
                return;
            }
            // An exception thrown by onSuccess is not passed to onFail and ends the run on the
            // worker thread.
            onSuccess(result);
        }
    }
}

/*
 * An eager singleton whose Dispatcher owns one fixed pool of three threads. At most three
 * downloads run at once, and later ones wait in the pool's queue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Gives the thread pool that downloads run on. */
public class DownloadExecutor {
    public static final DownloadExecutor instance = new DownloadExecutor();
    public final Dispatcher dispatcher = new Dispatcher();

    public static DownloadExecutor getInstance() {
        return instance;
    }

    public Dispatcher getDispatcher() {
        return dispatcher;
    }

    public static class Dispatcher {
        /**
         * Raising the count lets more downloads share the connection at once.
         */
        public final ExecutorService pool = Executors.newFixedThreadPool(3);

        public ExecutorService getPool() {
            return pool;
        }
    }
}

package unnamed;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;

/**
 * start returns only a boolean, and results arrive through DataFetcherCallback.
 */
public interface DataFetcher {

    /**
     * Receives the outcome of a load.
     */
    interface DataFetcherCallback {
        /**
         * Called with the loaded data.
         */
        void onDataReady(Key sourceKey, Object dataFetchingResult,
                         com.bumptech.glide.load.data.DataFetcher<?> dataFetcher, DataSource dataSource,
                         Key attemptedKey);

        /**
         * Called when the load fails.
         */
        void onLoadFailed(Key sourceKey, Exception e, com.bumptech.glide.load.data.DataFetcher<?> dataFetcher,
                          DataSource dataSource);

        void reschedule();
    }

    boolean start();

    void cancel();
}

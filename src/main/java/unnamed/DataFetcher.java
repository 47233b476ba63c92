package unnamed;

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
                         Fetcher<?> dataFetcher, DataSource dataSource,
                         Key attemptedKey);

        /**
         * Called when the load fails.
         */
        void onLoadFailed(Key sourceKey, Exception e, Fetcher<?> dataFetcher,
                          DataSource dataSource);

        void reschedule();
    }

    boolean start();

    void cancel();
}

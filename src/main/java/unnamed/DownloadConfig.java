/*
 * Holds the one switch that DownloadWorker reads through DownloadManager's config when it decides
 * whether to resume from fileName.temp.
 */
package unnamed;

/**
 * The downloader's settings. With the database on, a paused download keeps its partial file and
 * goes on from where it stopped; without it, it starts over.
 */
public class DownloadConfig {
    public final boolean databaseEnabled;

    public DownloadConfig(boolean databaseEnabled) {
        this.databaseEnabled = databaseEnabled;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Starts false, so a builder that never calls setDatabaseEnabled gives a config that
         * starts paused downloads over.
         */
        public boolean databaseEnabled;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public DownloadConfig build() {
            return new DownloadConfig(databaseEnabled);
        }
    }
}

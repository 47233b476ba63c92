/*
 * The worker's copy loop goes on only while the state is RUNNING.
 */
package unnamed;

/** Where a download stands. UNKNOWN is any id that the DownloadManager does not hold. */
public enum DownloadState {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}

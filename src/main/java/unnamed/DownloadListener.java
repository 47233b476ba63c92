/*
 * DownloadWorker calls it on the main thread once per chunk written.
 */
package unnamed;

/** Hears a download's progress; it is told only when the total size is known. */
public interface DownloadListener {
    void onProgress(DownloadProgress progress);
}

/*
 * Built for each chunk by DownloadWorker, which posts one only when total is above zero.
 */
package unnamed;

/** Bytes written so far, of the whole file. */
public class DownloadProgress {
    public final long downloaded;
    public final long total;

    public DownloadProgress(long downloaded, long total) {
        this.downloaded = downloaded;
        this.total = total;
    }
}

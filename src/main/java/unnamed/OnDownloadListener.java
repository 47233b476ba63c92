/*
 * Two outcomes: success without data, or failure with a message.
 */
package unnamed;

/** Hears how a download ended. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(String error);
}

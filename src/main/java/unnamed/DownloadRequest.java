/*
 * Carries one download between the screen that builds it, DownloadManager and the DownloadWorker
 * thread. A screen builds it, sets its listeners, then calls start, which hands it to
 * DownloadManager.enqueue. The worker then writes state and calls the listeners through
 * main-thread posts. state, id and worker are volatile because both the pool thread and the main
 * thread read and write them.
 */
package unnamed;

import java.util.concurrent.Future;

/** One file to download from url into dirPath/fileName, with the listeners that follow it. */
public class DownloadRequest {
    public final String url;
    public final String dirPath;
    public final String fileName;
    /**
     * start returns this field as it stands after enqueue.
     */
    public volatile int id;
    /**
     * A new request is UNKNOWN. The worker moves it to RUNNING, COMPLETED or FAILED, and cancel
     * moves it to CANCELLED.
     */
    public volatile DownloadState state = DownloadState.UNKNOWN;
    public Future<?> future;
    /**
     * The worker that owns the download. A worker that no longer finds itself here stops writing
     * and reports nothing.
     */
    public volatile DownloadWorker worker;
    /**
     * The worker calls this when it starts running; the pause and cancel listeners come from its
     * stop check.
     */
    public ProgressCallback onStartListener;
    public OnPauseListener onPauseListener;
    public OnCancelListener onCancelListener;
    public DownloadListener onProgressListener;
    /**
     * This listener and onDownloadListener both hear of completion, this one first; only
     * onDownloadListener hears of errors.
     */
    public OnDownloadListener onCompleteListener;
    public OnDownloadListener onDownloadListener;

    public DownloadRequest(Builder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public DownloadState getState() {
        return state;
    }

    public void setState(DownloadState state) {
        this.state = state;
    }

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setOnStartListener(ProgressCallback listener) {
        onStartListener = listener;
    }

    public void setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }

    public void setOnProgressListener(DownloadListener listener) {
        onProgressListener = listener;
    }

    /** A listener told only of completion, beside the one that start takes. */
    public void setOnCompleteListener(OnDownloadListener listener) {
        onCompleteListener = listener;
    }

    /** Queues the download; returns its id. */
    public int start(OnDownloadListener listener) {
        // Set before enqueue, so a worker that runs at once already sees it.
        onDownloadListener = listener;
        DownloadManager.getInstance().enqueue(this);
        return id;
    }

    /** The worker stops at its next chunk, deletes the partial file and reports the cancel. */
    public void cancel() {
        state = DownloadState.CANCELLED;
    }

    public static class Builder {
        public final String url;
        public final String dirPath;
        public final String fileName;

        public Builder(String url, String dirPath, String fileName) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}

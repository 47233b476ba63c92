/*
 * Runs on a pool thread for one DownloadRequest. It checks for a pause or cancel, opens the
 * connection, streams the body into the temp file, then renames that file over the target.
 * request.worker and request.state are checked before every read, so a pause, a cancel or a newer
 * worker for the same request stops the copy within one chunk. Every listener call is posted to
 * the main looper and never made from this thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a request's URL into dirPath/fileName. The bytes go to fileName.temp first, so a
 * paused download never looks finished; listeners hear of it on the main thread.
 */
public class DownloadWorker implements Runnable {
    /**
     * Bound to the main looper, so posted listener calls run on the UI thread in the order they
     * were posted.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final DownloadRequest request;

    public DownloadWorker(DownloadRequest request) {
        this.request = request;
        // A resumed download gets a new worker; an earlier one still waiting for the server gives way.
        request.worker = this;
    }

    @Override
    public void run() {
        // A request paused or cancelled while it waited in the queue ends here without opening a
        // connection.
        if (stopped()) {
            return;
        }
        request.setState(DownloadState.RUNNING);
        post(new Runnable() {
            @Override
            public void run() {
                if (request.onStartListener != null) request.onStartListener.hideProgress();
            }
        });
        File file = new File(request.dirPath, request.fileName);
        File temp = new File(request.dirPath, request.fileName + ".temp");
        HttpURLConnection connection = null;
        try {
            // Resumes from the temp file's length only with the database on; 1000 bytes already
            // there send Range bytes=1000-.
            long done = DownloadManager.getInstance().config.databaseEnabled && temp.exists() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(request.url).openConnection();
            // A connect or read that takes longer than 15 seconds throws an IOException and fails
            // the download.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            // Codes from 400 up become the failure message that reaches onError.
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + request.url);
            }
            // Only 206 means the server honoured Range. A 200 sends the whole file, so done drops
            // to 0 and the stream below overwrites the temp file instead of appending to it.
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            // An unknown length gives total 0, which turns progress reports off; with 1000 done
            // and 500 to come, total is 1500.
            long total = length < 0 ? 0 : done + length;
            try (InputStream in = length < 0 ? connection.getInputStream() : LimitedInputStream.wrap(connection.getInputStream(), length);
                 OutputStream out = new FileOutputStream(temp, done > 0)) {
                byte[] buffer = new byte[8192];
                // The checks come before each read, so once the state leaves RUNNING at most the
                // chunk in hand is written.
                for (int n; request.worker == this && request.getState() == DownloadState.RUNNING && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        DownloadProgress progress = new DownloadProgress(done, total);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (request.onProgressListener != null) request.onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
            }
            // Either a newer worker owns the request or the copy stopped for a pause or cancel, so
            // nothing is reported as done. A stream that simply ended leaves the state RUNNING and
            // goes on.
            if (request.worker != this || stopped()) {
                return;
            }
            // Deletes an old target first, since renameTo can fail onto an existing file; either
            // failure counts as a write error.
            if (file.exists() && !file.delete() || !temp.renameTo(file)) {
                throw new IOException("Cannot write " + file);
            }
            request.setState(DownloadState.COMPLETED);
            // After this, DownloadManager no longer holds the id, so its status reads UNKNOWN.
            DownloadManager.getInstance().remove(request);
            post(new Runnable() {
                @Override
                public void run() {
                    if (request.onCompleteListener != null) request.onCompleteListener.onDownloadComplete();
                    if (request.onDownloadListener != null) request.onDownloadListener.onDownloadComplete();
                }
            });
        } catch (IOException e) {
            // Timeouts, bad URLs, HTTP errors and write failures all end here, and the temp file
            // stays.
            request.setState(DownloadState.FAILED);
            DownloadManager.getInstance().remove(request);
            post(new Runnable() {
                @Override
                public void run() {
                    if (request.onDownloadListener != null) request.onDownloadListener.onError(e.getMessage());
                }
            });
        } finally {
            // Runs on every path, including the early returns.
            if (connection != null) connection.disconnect();
        }
    }

    /** Reports a pause or a cancel, if one came; true when the download is not to go on. */
    public boolean stopped() {
        // A pause keeps the temp file so that a later run can resume from it.
        if (request.getState() == DownloadState.PAUSED) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (request.onPauseListener != null) request.onPauseListener.onPause();
                }
            });
            return true;
        }
        if (request.getState() == DownloadState.CANCELLED) {
            // A cancel throws away the partial bytes and drops the request from the manager.
            new File(request.dirPath, request.fileName + ".temp").delete();
            DownloadManager.getInstance().remove(request);
            post(new Runnable() {
                @Override
                public void run() {
                    if (request.onCancelListener != null) request.onCancelListener.onCancel();
                }
            });
            return true;
        }
        return false;
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}

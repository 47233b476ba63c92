/*
 * Process-wide registry of download requests keyed by generated int ids. enqueue assigns an id,
 * stores the request, marks it QUEUED and submits a DownloadWorker to the executor's pool, keeping
 * the Future on the request. pause only changes state, start resubmits a fresh worker for a stored
 * request, and cancel and remove drop it from the map. The static methods route through the lazily
 * created singleton.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadManager {
    public static DownloadManager instance = null;
    /**
     * Concurrent map because workers run on pool threads while callers add and remove entries.
     */
    public final Map<Integer, DownloadRequest> downloads = new ConcurrentHashMap<>();
    /**
     * The first id is 1, since incrementAndGet starts from 0.
     */
    public final AtomicInteger idGenerator = new AtomicInteger();
    /**
     * Default configuration until initialize(Context, DownloadConfig) replaces it.
     */
    public DownloadConfig config = DownloadConfig.newBuilder().build();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a manager.
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public static void initialize() {
        getInstance();
    }

    public static void initialize(Context context, DownloadConfig config) {
        getInstance().config = config;
    }

    public static DownloadRequest.Builder download(String url, String dirPath, String fileName) {
        return new DownloadRequest.Builder(url, dirPath, fileName);
    }

    public static DownloadState getStatus(int downloadId) {
        return getInstance().getState(downloadId);
    }

    public static void resume(int downloadId) {
        getInstance().start(downloadId);
    }

    public void cancelAll() {
        // A ConcurrentHashMap iterator does not throw when cancel removes entries during the loop.
        for (Map.Entry<Integer, DownloadRequest> entry : downloads.entrySet()) {
            cancel(entry.getValue());
        }
    }

    public final void cancel(DownloadRequest request) {
        if (request != null) {
            // The request is cancelled before it leaves the map.
            request.cancel();
            downloads.remove(Integer.valueOf(request.getId()));
        }
    }

    public final int generateId() {
        return idGenerator.incrementAndGet();
    }

    public void enqueue(DownloadRequest request) {
        // The id is set before the put so the map key matches getId.
        request.setId(generateId());
        downloads.put(request.getId(), request);
        request.setState(DownloadState.QUEUED);

        DownloadWorker worker = new DownloadWorker(request);
        Future<?> future = DownloadExecutor.getInstance().getDispatcher().getPool().submit(worker);
        request.setFuture(future);
    }

    public void pause(int downloadId) {
        DownloadRequest request = downloads.get(downloadId);
        if (request != null) {
            // The Future is not cancelled here; only the request's state changes.
            request.setState(DownloadState.PAUSED);
        }
    }

    public void start(int downloadId) {
        DownloadRequest request = downloads.get(downloadId);
        if (request != null) {
            // Reuses the stored request and its id; a new worker and Future replace the old ones
            // on the request.
            request.setState(DownloadState.QUEUED);

            DownloadWorker worker = new DownloadWorker(request);
            Future<?> future = DownloadExecutor.getInstance().getDispatcher().getPool().submit(worker);
            request.setFuture(future);
        }
    }

    public DownloadState getState(int downloadId) {
        DownloadRequest request = downloads.get(downloadId);
        if (request != null) {
            return request.getState();
        } else {
            // Ids that were never enqueued, or that were cancelled or removed, report UNKNOWN.
            return DownloadState.UNKNOWN;
        }
    }

    public void remove(DownloadRequest request) {
        downloads.remove(Integer.valueOf(request.getId()));
    }
}

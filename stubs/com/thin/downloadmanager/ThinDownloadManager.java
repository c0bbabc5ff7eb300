// Stand-in for the thindownloadmanager library (com.thin.downloadmanager), which no registry
// serves here: downloads each request's URI over HttpURLConnection to its destination file on a
// pool of worker threads, retrying as its DefaultRetryPolicy allows, and reports progress,
// completion and failure to the request's listener on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, DownloadRequest> requests = new ConcurrentHashMap<>();

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    /** Queues the request and returns its download id. */
    public int add(final DownloadRequest request) {
        request.downloadId = nextId.getAndIncrement();
        requests.put(request.downloadId, request);
        executor.execute(() -> run(request));
        return request.downloadId;
    }

    /** Stops the download with this id; its listener gets no further calls and the partial file is removed. */
    public void cancel(int downloadId) {
        DownloadRequest request = requests.remove(downloadId);
        if (request != null) request.cancelled = true;
    }

    private void run(DownloadRequest request) {
        File file = new File(request.destinationUri.getPath());
        while (!request.cancelled) {
            int code = -1;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                connection.setConnectTimeout(request.retryPolicy.getCurrentTimeout());
                connection.setReadTimeout(request.retryPolicy.getCurrentTimeout());
                try {
                    code = connection.getResponseCode();
                    if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + request.uri);
                    copy(request, connection, file);
                } finally {
                    connection.disconnect();
                }
                if (request.cancelled) file.delete();
                else finish(request, () -> request.listener.onDownloadComplete(request));
                return;
            } catch (IOException e) {
                if (request.cancelled) {
                    file.delete();
                    return;
                }
                if (!request.retryPolicy.retry()) {
                    final int errorCode = code;
                    final String message = e.getMessage() != null ? e.getMessage() : e.toString();
                    finish(request, () -> request.listener.onDownloadFailed(request, errorCode, message));
                    return;
                }
            }
        }
    }

    private void copy(DownloadRequest request, HttpURLConnection connection, File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        final long total = connection.getContentLengthLong();
        long done = 0;
        int lastProgress = -2;
        byte[] buffer = new byte[8192];
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while (!request.cancelled && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final int progress = total > 0 ? (int) (done * 100 / total) : -1;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    final long downloaded = done;
                    mainHandler.post(() -> {
                        if (!request.cancelled && request.listener != null) {
                            request.listener.onProgress(request, total, downloaded, progress);
                        }
                    });
                }
            }
        }
    }

    /** Drops the request and, unless it was cancelled meanwhile, runs the callback on the main thread. */
    private void finish(DownloadRequest request, Runnable callback) {
        mainHandler.post(() -> {
            if (request.cancelled) return;
            requests.remove(request.downloadId);
            if (request.listener != null) callback.run();
        });
    }
}

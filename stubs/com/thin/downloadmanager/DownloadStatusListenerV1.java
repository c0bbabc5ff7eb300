// Stand-in for the thindownloadmanager library (com.thin.downloadmanager), which no registry
// serves here: the callbacks ThinDownloadManager makes, on the main thread, for one request.
package com.thin.downloadmanager;

public interface DownloadStatusListenerV1 {
    void onDownloadComplete(DownloadRequest downloadRequest);

    /** errorCode is the HTTP status when the server answered with an error, else -1. */
    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    /** progress is a percentage, or -1 when the server sends no length. */
    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}

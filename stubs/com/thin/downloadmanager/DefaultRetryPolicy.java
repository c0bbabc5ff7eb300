// Stand-in for the thindownloadmanager library (com.thin.downloadmanager), which no registry
// serves here: how long to wait for the server and how often to try a download again.
package com.thin.downloadmanager;

public class DefaultRetryPolicy {
    private int timeoutMs = 5000;
    private int retryCount;
    private final int maxRetries = 1;
    private final float backoffMultiplier = 1f;

    int getCurrentTimeout() {
        return timeoutMs;
    }

    /** Returns false once the retries are used up; otherwise counts one and lengthens the timeout. */
    boolean retry() {
        if (retryCount >= maxRetries) return false;
        retryCount++;
        timeoutMs += (int) (timeoutMs * backoffMultiplier);
        return true;
    }
}

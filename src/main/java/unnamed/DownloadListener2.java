/*
 * Receives download progress, length, completion, failure and error events, and decides whether an
 * exception is retried.
 */
package unnamed;

public interface DownloadListener2 {
    void onProgress(DownloadTask task, long downloaded ,long total);
    void onFailure(Exception e);
    void onLength(long len);
    void onError(Exception e);
    boolean shouldRetry(Exception e);
    void onComplete();
}

package unnamed;

/** Hears the tasks of a {@link Downloader}, by url. */
public interface DownloadCallback {
    void onProgress(String url);

    /** The download stopped before its end (paused or failed). */
    void onCancel(String url);

    void onFinish(String url);

    /** The downloaded file is an app waiting for its install. */
    void onNeedInstall(String url);
}

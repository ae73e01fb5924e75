/*
 * Builds DownloadTaskImpl objects and, when a callback is set, attaches a listener that reduces
 * each task's events to url-only callback calls on the main thread. A task created while no
 * callback is set gets no listener from here.
 */
package unnamed;

/** Makes download tasks; a downloader with a callback tells it how each of its tasks goes. */
public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    /**
     * Read once per create, so changing the callback later does not affect tasks already created.
     */
    private volatile DownloadCallback callback;

    public static Downloader getInstance() {
        return INSTANCE;
    }

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public DownloadTask create(String url) {
        DownloadTask task = new DownloadTaskImpl(url);
        DownloadCallback cb = callback;
        if (cb != null) {
            task.setListener(new DownloadListener() {
                @Override
                public void onProgress(DownloadTask t, int currentLength, int totalLength) {
                    cb.onProgress(url);
                }

                @Override
                public void onPause(DownloadTask t) {
                    // Pause and error both end up as onCancel, so the callback cannot tell them
                    // apart.
                    cb.onCancel(url);
                }

                @Override
                public void onError(DownloadTask t, Throwable e) {
                    cb.onCancel(url);
                }

                @Override
                public void onComplete(DownloadTask t) {
                    cb.onFinish(url);
                    // Only a task whose path ends in ".apk" also reports that an install is
                    // needed; a null path skips it.
                    if (t.getPath() != null && t.getPath().endsWith(".apk")) {
                        cb.onNeedInstall(url);
                    }
                }
            });
        }
        return task;
    }
}

package unnamed;

/**
 * Hears downloads. The download engine ({@link DownloadUtils}) tells its listeners by url: onStarted, onResume,
 * onProgress(url, bytes so far, total bytes), onPaused, onCompleted, onFailed; onStart, onPause and onComplete are
 * the same events under their other names. A task's own listener hears the task itself; a {@link DownloadTask2}
 * reaches the DownloadTask2 forms too.
 */
public abstract class DownloadListener {
    public void onStarted(String url) {
        onStart(url);
    }

    public void onStart(String url) {
    }

    /** A paused download goes on; a listener without it hears onStarted. */
    public void onResume(String url) {
        onStarted(url);
    }

    public void onProgress(String url, int soFarBytes, long totalBytes) {
    }

    public void onPaused(String url) {
        onPause(url);
    }

    public void onPause(String url) {
    }

    public void onCompleted(String url) {
        onComplete(url);
    }

    public void onComplete(String url) {
    }

    public void onFailed(String url) {
    }

    public void onStart(DownloadTask task) {
        if (task instanceof DownloadTask2) {
            onStart((DownloadTask2) task);
        }
    }

    public void onResume(DownloadTask task, int currentLength, int totalLength) {
        if (task instanceof DownloadTask2) {
            onResume((DownloadTask2) task, currentLength, totalLength);
        }
    }

    public void onProgress(DownloadTask task, int currentLength, int totalLength) {
        if (task instanceof DownloadTask2) {
            onProgress((DownloadTask2) task, currentLength, totalLength);
        }
    }

    public void onSpeedChange(DownloadTask task, int speedKb, int lastTime) {
        if (task instanceof DownloadTask2) {
            onSpeedChange((DownloadTask2) task, speedKb, lastTime);
        }
    }

    public void onRetry(DownloadTask task, Throwable e, int retryCount, int sleepTime) {
    }

    public void onPause(DownloadTask task) {
        if (task instanceof DownloadTask2) {
            onPause((DownloadTask2) task);
        }
    }

    public void onComplete(DownloadTask task) {
        if (task instanceof DownloadTask2) {
            onComplete((DownloadTask2) task);
        }
    }

    public void onError(DownloadTask task, Throwable e) {
        if (task instanceof DownloadTask2) {
            onError((DownloadTask2) task, e);
        }
    }

    public void onStart(DownloadTask2 task) {
    }

    public void onResume(DownloadTask2 task, int currentLength, int totalLength) {
    }

    public void onProgress(DownloadTask2 task, int currentLength, int totalLength) {
    }

    public void onSpeedChange(DownloadTask2 task, int speedKb, int lastTime) {
    }

    public void onPause(DownloadTask2 task) {
    }

    public void onComplete(DownloadTask2 task) {
    }

    public void onError(DownloadTask2 task, Throwable e) {
    }
}

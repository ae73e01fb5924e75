/*
 * DownloadListener whose overridden start, pause, error, progress, resume, speed-change and
 * completion callbacks do nothing, for callers that must pass a listener but ignore these events.
 */
package unnamed;

public class NoOpDownloadListener extends DownloadListener {
    @Override
    public void onStart(DownloadTask2 task) {

    }

    @Override
    public void onPause(DownloadTask2 task) {

    }

    @Override
    public void onError(DownloadTask2 task, Throwable e) {

    }

    @Override
    public void onProgress(DownloadTask2 task, int currentLength, int totalLength) {

    }

    @Override
    public void onResume(DownloadTask2 task, int currentLength, int totalLength) {

    }

    @Override
    public void onSpeedChange(DownloadTask2 task, int speedChange, int currentSpeed) {

    }

    @Override
    public void onComplete(DownloadTask2 task) {

    }
}

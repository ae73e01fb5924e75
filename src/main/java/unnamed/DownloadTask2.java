/*
 * Narrows the return types of the chained setters to DownloadTask2, so that a chain started from
 * DownloadManager2.create keeps the subclass type. Because a listener's DownloadTask events pass
 * their DownloadTask2 forms through only for instances of this class, listeners of these tasks can
 * override just the DownloadTask2 forms.
 */
package unnamed;

/** A download task made by {@link DownloadManager2}; its listener hears it through the DownloadTask2 forms. */
public class DownloadTask2 extends DownloadTask {
    public DownloadTask2(String url) {
        super(url);
    }

    @Override
    public DownloadTask2 setPath(String path) {
        super.setPath(path);
        return this;
    }

    @Override
    public DownloadTask2 setTag(Object tag) {
        super.setTag(tag);
        return this;
    }

    @Override
    public DownloadTask2 setAutoRetryTimes(int times) {
        super.setAutoRetryTimes(times);
        return this;
    }

    @Override
    public DownloadTask2 setListener(DownloadListener listener) {
        super.setListener(listener);
        return this;
    }

    /**
     * Another name for setCallbackProgressTimes that keeps the DownloadTask2 return type.
     */
    public DownloadTask2 setProgressCallbackTimes(int times) {
        setCallbackProgressTimes(times);
        return this;
    }
}

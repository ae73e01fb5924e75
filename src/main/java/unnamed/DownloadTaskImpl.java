package unnamed;

import java.util.List;

/** A download task made by {@link Downloader}, whose finish listeners can be read back (to start it again later). */
public class DownloadTaskImpl extends DownloadTask {
    public DownloadTaskImpl(String url) {
        super(url);
    }

    public List<DownloadCallback> getFinishListeners() {
        return finishListeners;
    }
}

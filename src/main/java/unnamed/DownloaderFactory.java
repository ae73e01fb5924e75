package unnamed;

/** A downloader of its own, for a caller that hears its downloads through a callback. */
public class DownloaderFactory {
    public static Downloader create(String url) {
        return new Downloader();
    }
}

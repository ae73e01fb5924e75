/*
 * Hands out DownloadTask2 objects through one shared instance.
 */
package unnamed;

/** Makes {@link DownloadTask2}s. */
public class DownloadManager2 {
    private static final DownloadManager2 INSTANCE = new DownloadManager2();

    public static DownloadManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Each call builds a fresh task that this class neither keeps nor tracks.
     */
    public DownloadTask2 create(String url) {
        return new DownloadTask2(url);
    }
}

/*
 * Holds one queued app download as plain mutable fields: an id, the package name, the url to
 * fetch, and the ad source and ad type it came from. The setters store each value as given with no
 * checks, so any field never set stays null or 0.
 */
package unnamed;

/** An app to download in a queue (ZhikeDownloadManager.enqueueDownloads), with the ad it came from. */
public class DownloadItem {
    private long id;
    private String packageName;
    private String downloadUrl;
    private String adSource;
    private int adType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}

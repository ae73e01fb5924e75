/*
 * Holds a download's fixed identity (url, app name and package) and one mutable timestamp.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.download;

/** An advertised app being downloaded: its url, name and package, and when its notification was last updated. */
public class ZhikeDownloadBean {
    private final String downloadUrl;
    private final String appName;
    private final String packageName;
    /**
     * Zero until setLastUpdateTime is called. It is stored as given, with no unit conversion or
     * check.
     */
    private long lastUpdateTime;

    /**
     * Null arguments are accepted and stored as they are.
     */
    public ZhikeDownloadBean(String downloadUrl, String appName, String packageName) {
        this.downloadUrl = downloadUrl;
        this.appName = appName;
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}

package com.obraren.sceneadsdk.adcore.core.launch.strategy.data;

/** The advertised app of an ad plan: where its APK is, its name and package, and whether its download shows a notification. */
public class CommonAdDownloadInfo {
    private String downloadUrl;
    private String appName;
    private String packageName;
    private boolean needNotify;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public void setNeedNotify(boolean needNotify) {
        this.needNotify = needNotify;
    }
}

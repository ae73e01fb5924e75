package com.obraren.sceneadsdk.adcore.core;

/** The SDK's start parameters. */
public class SceneAdParams {
    private String prdid;
    private String channel;
    private String appName;
    private boolean debug;
    private int keepLiveNoticeSmallIcon;
    private String activityChannel;

    public static Builder builder() {
        return new Builder();
    }

    public String getPrdid() {
        return prdid;
    }

    public String getChannel() {
        return channel;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public int getKeepLiveNoticeSmallIcon() {
        return keepLiveNoticeSmallIcon;
    }

    public String getActivityChannel() {
        return activityChannel;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public static class Builder {
        private final SceneAdParams p = new SceneAdParams();

        public Builder prdid(String prdid) {
            p.prdid = prdid;
            return this;
        }

        public Builder channel(String channel) {
            p.channel = channel;
            return this;
        }

        public Builder appName(String appName) {
            p.appName = appName;
            return this;
        }

        public Builder isDebug(boolean debug) {
            p.debug = debug;
            return this;
        }

        public Builder keepLiveNoticeSmallIcon(int icon) {
            p.keepLiveNoticeSmallIcon = icon;
            return this;
        }

        public SceneAdParams build() {
            return p;
        }
    }
}

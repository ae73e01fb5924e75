package com.obraren.sceneadsdk.adcore.core;

/** The SDK's start parameters. */
public class SceneAdParams {
    private String prdid;
    private String channel;
    private String appName;
    private boolean debug;
    private int keepLiveNoticeSmallIcon;
    private String activityChannel;
    private String umAppKey;
    private String umAppSecret;
    private PrivacyPolicyListener privacyPolicyListener;
    private boolean enableInnerAttribution = true;
    private boolean enableAidRiskManagement;
    private unnamed.ResultCallback2 aidListener;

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

    public String getUmAppKey() {
        return umAppKey;
    }

    public String getUmAppSecret() {
        return umAppSecret;
    }

    /** The package whose resources the network SDKs' notifications use: the app's. */
    public String getAppPackageName() {
        return SceneAdSdk.getApplication() != null ? SceneAdSdk.getApplication().getPackageName() : null;
    }

    /** whether the risk-control SDK's AID is asked for at start */
    public boolean isEnableAidRiskManagement() {
        return enableAidRiskManagement;
    }

    /** hears each new AID */
    public unnamed.ResultCallback2 getAidListener() {
        return aidListener;
    }

    /** Whether the app is one of a group of packages that share the SDK's ad counts (no app here says so). */
    public boolean isSupportGroupPackages() {
        return false;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    /** Told when the user withdraws the privacy agreement; none unless the app sets one. */
    public PrivacyPolicyListener getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    /** Whether the SDK judges the install's attribution itself (on unless the app turns it off). */
    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public interface PrivacyPolicyListener {
        void a();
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

        public Builder umAppKey(String key) {
            p.umAppKey = key;
            return this;
        }

        public Builder umAppSecret(String secret) {
            p.umAppSecret = secret;
            return this;
        }

        public Builder enableAidRiskManagement(boolean enable) {
            p.enableAidRiskManagement = enable;
            return this;
        }

        public Builder aidListener(unnamed.ResultCallback2 listener) {
            p.aidListener = listener;
            return this;
        }

        public SceneAdParams build() {
            return p;
        }
    }
}

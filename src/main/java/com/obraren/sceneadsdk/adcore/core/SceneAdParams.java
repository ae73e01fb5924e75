/*
 * Holds the SDK's start settings, which an app fills only through the nested Builder: the builder
 * writes straight into one instance and build() hands back that same instance. Ids for the ad
 * networks live in one map keyed by name, so each per-network getter is a lookup under a fixed key
 * and returns null when the app never gave that name; lists of ids per source key live in a second
 * map read by getKeysByAdSource. After building, the activity channel is the only value with a
 * public setter, and getAppPackageName reads the application held by SceneAdSdk rather than a
 * field of its own.
 */
package com.obraren.sceneadsdk.adcore.core;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's start parameters. */
public class SceneAdParams {
    /**
     * Product id; SceneAdSdk.getPrdid reads it, and it goes into every request header and status
     * JSON.
     */
    private String prdid;
    private String channel;
    private String appName;
    private boolean debug;
    private int keepLiveNoticeSmallIcon;
    /**
     * The only value that can change after build; createRequestHeader reads it on each call, so a
     * change shows in every later header.
     */
    private String activityChannel;
    private String umAppKey;
    private String umAppSecret;
    private boolean enableInnerAttribution;
    private boolean forceNatureUser;
    private PrivacyPolicyListener privacyPolicyListener;
    /** The app's ids with each ad network, by name (gdtAppId, csjAppId, ...). */
    private final Map<String, String> networkIds = new HashMap<>();
    /** The ids the app gives per network key, for the networks the SDK registers by key. */
    private final Map<String, List<String>> sourceIds = new HashMap<>();
    private boolean enableAidRiskManagement;
    private unnamed.ResultCallback2 aidListener;

    /**
     * Each call makes a new Builder holding its own new params instance.
     */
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
        // SceneAdSdk.getApplication falls back to Utils.getApp() when nothing is attached, so this
        // is null only when both are missing.
        return SceneAdSdk.getApplication() != null ? SceneAdSdk.getApplication().getPackageName() : null;
    }

    public boolean isEnableInnerAttribution() {
        return enableInnerAttribution;
    }

    public boolean isForceNatureUser() {
        return forceNatureUser;
    }

    /** Told when the user withdraws the privacy agreement; none unless the app sets one. */
    public PrivacyPolicyListener getPrivacyPolicyListener() {
        return privacyPolicyListener;
    }

    public interface PrivacyPolicyListener {
        void a();
    }

    public String getTuiaAppKey() {
        // Every getter of this kind looks up a fixed key, which must match the name given to
        // Builder.networkId exactly, case included: networkId("gdtAppId", "123") makes getGdtAppId
        // return "123", while networkId("GdtAppId", "123") leaves it null.
        return networkIds.get("tuiaAppKey");
    }

    public String getGdtAppId() {
        return networkIds.get("gdtAppId");
    }

    public String getCsjAppId() {
        return networkIds.get("csjAppId");
    }

    public String getCsjMediationAppId() {
        return networkIds.get("csjMediationAppId");
    }

    public String getMobvistaAppId() {
        return networkIds.get("mobvistaAppId");
    }

    public String getMobvistaAppKey() {
        return networkIds.get("mobvistaAppKey");
    }

    public String getTongWanAppKey() {
        return networkIds.get("tongWanAppKey");
    }

    public String getAdTalkAppKey() {
        return networkIds.get("adTalkAppKey");
    }

    public String getKuaiShouAppId() {
        return networkIds.get("kuaiShouAppId");
    }

    public String getSigmobAppId() {
        return networkIds.get("sigmobAppId");
    }

    public String getSigmobAppKey() {
        return networkIds.get("sigmobAppKey");
    }

    public String getPlbAppKey() {
        return networkIds.get("plbAppKey");
    }

    public String getVloveplayerAppId() {
        return networkIds.get("vloveplayerAppId");
    }

    public String getVloveplayerApiKey() {
        return networkIds.get("vloveplayerApiKey");
    }

    public String getHongYiAppId() {
        return networkIds.get("hongYiAppId");
    }

    public String getMercuryMediaId() {
        return networkIds.get("mercuryMediaId");
    }

    public String getMercuryMediaKey() {
        return networkIds.get("mercuryMediaKey");
    }

    public String getOneWayAppId() {
        return networkIds.get("oneWayAppId");
    }

    public String getBaiduAppId() {
        return networkIds.get("baiduAppId");
    }

    public String getWangMaiAppKey() {
        return networkIds.get("wangMaiAppKey");
    }

    public String getWangMaiApptoken() {
        return networkIds.get("wangMaiApptoken");
    }

    public String getKleinAppId() {
        return networkIds.get("kleinAppId");
    }

    public String getMustangAppId() {
        return networkIds.get("mustangAppId");
    }

    public String getInmobiAppId() {
        return networkIds.get("inmobiAppId");
    }

    public String getBingomobiAppId() {
        return networkIds.get("bingomobiAppId");
    }

    public String getIqiyiAppId() {
        return networkIds.get("iqiyiAppId");
    }

    public String getMobTechAppKey() {
        return networkIds.get("mobTechAppKey");
    }

    public String getMobTechAppSecret() {
        return networkIds.get("mobTechAppSecret");
    }

    public List<String> getKeysByAdSource(String sourceKey) {
        // Returns null for a key never given, but an empty list when adSourceIds was called with
        // that key and no ids, so callers can tell the two apart.
        return sourceIds.get(sourceKey);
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
        // Hard-coded, so every caller gets false whatever the params hold.
        return false;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public static class Builder {
        /**
         * The builder keeps and changes this one instance, so a setter called after build() still
         * alters params already built, and calling build() twice returns the same object.
         */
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

        public Builder networkId(String name, String id) {
            // A repeated name replaces the id stored before it.
            p.networkIds.put(name, id);
            return this;
        }

        public Builder adSourceIds(String sourceKey, String... ids) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, so adding or
            // removing throws, and an array passed in directly stays shared with the list.
            p.sourceIds.put(sourceKey, Arrays.asList(ids));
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
            // Nothing is checked here; any value not set stays null, false or 0.
            return p;
        }
    }
}

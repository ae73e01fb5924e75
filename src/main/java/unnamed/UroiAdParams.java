/*
 * Parameter set for UROIAdEnum-based ad statistics, with getters only and built through the nested
 * Builder. Callers chain Builder setters, then call build, which copies each value into the
 * private constructor through the Builder's static getters. Unset identifiers, enums and debug
 * stay null, text fields default to an empty string, and extras starts as an empty map.
 */
package unnamed;

import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;

import java.util.HashMap;
import java.util.Map;

public final class UroiAdParams {


    private String appId;

    private String userId;

    private String placement;
    private com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum.Operate operate;
    private String scene;
    private String version;
    private com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum.ADN adn;
    private String pageName;
    private com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum.UnionType unionType;
    private String extra;
    private com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum.Channel channel;
    private String tag;
    private Boolean debug;
    private Map<String,Object> extras;

    /**
     * Field values are copied one by one, but extras is the builder's own map, not a copy. A
     * putExtra on the same builder after build also shows in params already built, and two params
     * built from one builder share one map.
     */
    private UroiAdParams(Builder builder) {

        this.appId = Builder.getAppId(builder);
        this.userId = Builder.getUserId(builder);
        this.placement = Builder.getPlacement(builder);
        this.operate = Builder.getOperate(builder);
        this.scene = Builder.getScene(builder);
        this.version = Builder.getVersion(builder);
        this.adn = Builder.getAdn(builder);
        this.pageName = Builder.getPageName(builder);
        this.unionType = Builder.getUnionType(builder);
        this.extra = Builder.getExtra(builder);
        this.channel = Builder.getChannel(builder);
        this.tag = Builder.getTag(builder);
        this.debug = Builder.getDebug(builder);
        this.extras = Builder.getExtras(builder);

    }


    public com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum.ADN getAdn() {
        return adn;
    }

    public com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum.Operate getOperate() {
        return operate;
    }

    public String getPlacement() {
        return placement;
    }

    public String getPageName() {
        return pageName;
    }

    public String getVersion() {
        return version;
    }

    public String getExtra() {
        return extra;
    }

    public String getScene() {
        return scene;
    }

    public com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum.UnionType getUnionType() {
        return unionType;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public String getAppId() {
        return appId;
    }

    public Boolean getDebug() {
        return debug;
    }

    public String getUserId() {
        return userId;
    }

    public com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum.Channel getChannel() {
        return channel;
    }

    public String getTag() {
        return tag;
    }


    /**
     * Each setter returns this, so calls can be chained, and build can be called more than once on
     * one builder.
     */
    public static final class Builder {

        /**
         * appId and userId start as null, and nothing here requires them, so build succeeds with
         * them unset.
         */
        private String appId = null;

        private String userId = null;

        /**
         * Text fields default to "" rather than null, so getters on params built without setting
         * them return "".
         */
        private String placement = "";
        private UROIAdEnum.Operate operate = null;
        private String scene = "";
        private String version = "";
        private UROIAdEnum.ADN adn = null;
        private String pageName = "";
        private UROIAdEnum.UnionType unionType = null;
        private String extra = "";
        private UROIAdEnum.Channel channel = null;
        private String tag = "";
        private Boolean debug = null;
        /**
         * No method replaces this map, so the extras of any built params is never null.
         */
        private Map<String,Object> extras = new HashMap<>();

        public Builder(){}

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setChannel(UROIAdEnum.Channel channel) {
            this.channel = channel;
            return this;
        }
        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * debug is a Boolean, so null, the value when it is never set, stays distinct from false.
         */
        public Builder setDebug(Boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setAdn(UROIAdEnum.ADN adn) {
            this.adn = adn;
            return this;
        }

        public Builder setOperate(UROIAdEnum.Operate operate) {
            this.operate = operate;
            return this;
        }

        public Builder setPlacement(String placement) {
            this.placement = placement;
            return this;
        }

        public Builder setPageName(String pageName) {
            this.pageName = pageName;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Builder setScene(String scene) {
            this.scene = scene;
            return this;
        }

        public Builder setUnionType(UROIAdEnum.UnionType unionType) {
            this.unionType = unionType;
            return this;
        }

        /**
         * Accepts only String values, although the map holds Object, and a later value overwrites
         * an existing key.
         */
        public Builder putExtra(String key, String value) {
            this.extras.put(key, value);
            return this;
        }

        /**
         * The outer constructor reads the builder's private fields through these static getters,
         * which return the stored values unchanged.
         */
        public static String getAppId(Builder builder) {
            return builder.appId;
        }

        public static String getUserId(Builder builder) {
            return builder.userId;
        }

        public static String getPlacement(Builder builder) {
            return builder.placement;
        }

        public static UROIAdEnum.Operate getOperate(Builder builder) {
            return builder.operate;
        }

        public static String getScene(Builder builder) {
            return builder.scene;
        }

        public static String getVersion(Builder builder) {
            return builder.version;
        }

        public static UROIAdEnum.ADN getAdn(Builder builder) {
            return builder.adn;
        }

        public static String getPageName(Builder builder) {
            return builder.pageName;
        }

        public static UROIAdEnum.UnionType getUnionType(Builder builder) {
            return builder.unionType;
        }

        public static String getExtra(Builder builder) {
            return builder.extra;
        }
        public static UROIAdEnum.Channel getChannel(Builder builder) {
            return builder.channel;
        }
        public static String getTag(Builder builder) {
            return builder.tag;
        }
        public static Boolean getDebug(Builder builder) {
            return builder.debug;
        }
        /**
         * Returns a raw Map, which the constructor assigns to its Map<String, Object> field
         * without a type check.
         */
        public static Map getExtras(Builder builder) {
            return builder.extras;
        }

        /**
         * No validation happens here, so any combination of set and unset values is accepted.
         */
        public UroiAdParams build(){
            return new UroiAdParams(this);
        }



    }

}

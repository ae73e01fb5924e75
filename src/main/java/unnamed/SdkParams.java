/*
 * Holds named SDK settings in one untyped map that the nested Builder fills and hands over as is.
 * Getters check types on read: strings and the icon resource fall back to null or 0 for a missing
 * or mistyped key, and debug is true only for a stored Boolean TRUE. Keys without a getter, such
 * as the app keys, are reachable only through get.
 */
package unnamed;

import net.keep.NotificationConfig;

import java.util.HashMap;
import java.util.Map;

/** The app's SDK parameters (product, channel, app keys of the SDK's services, notification and screens). */
public class SdkParams {
    /**
     * Keyed by the literal names in the Builder setters; setting a key twice keeps the last value.
     */
    private final Map<String, Object> values = new HashMap<>();

    public Object get(String name) {
        return values.get(name);
    }

    public String getString(String name) {
        Object v = values.get(name);
        return v instanceof String ? (String) v : null;
    }

    public String getAppName() {
        return getString("appName");
    }

    public boolean isDebug() {
        return Boolean.TRUE.equals(values.get("debug"));
    }

    public String getChannel() {
        return getString("channel");
    }

    public String getProductId() {
        return getString("productId");
    }

    public int getIconRes() {
        Object v = values.get("iconRes");
        // Unboxes only an Integer, so a missing key or a value of another type gives 0.
        return v instanceof Integer ? (Integer) v : 0;
    }

    public NotificationConfig getNotificationConfig() {
        // Cast without a check: a value of another type throws ClassCastException, and a missing
        // key gives null.
        return (NotificationConfig) values.get("notificationConfig");
    }

    public static class Builder {
        /**
         * build returns this same object, so a setter called after build still changes the params
         * already handed out.
         */
        private final SdkParams p = new SdkParams();

        /**
         * Private so that keys come only from the named setters below, each of which returns this
         * for chaining.
         */
        private Builder put(String name, Object value) {
            p.values.put(name, value);
            return this;
        }

        public Builder appName(String v) { return put("appName", v); }
        public Builder debug(boolean v) { return put("debug", v); }
        public Builder mode(int v) { return put("mode", v); }
        public Builder channel(String v) { return put("channel", v); }
        public Builder productId(String v) { return put("productId", v); }
        public Builder appKey(String v) { return put("appKey", v); }
        public Builder appSecret(String v) { return put("appSecret", v); }
        public Builder pushAppId(String v) { return put("pushAppId", v); }
        public Builder pushAppKey(String v) { return put("pushAppKey", v); }
        public Builder pushAppSecret(String v) { return put("pushAppSecret", v); }
        public Builder shareAppId(String v) { return put("shareAppId", v); }
        public Builder shareAppSecret(String v) { return put("shareAppSecret", v); }
        public Builder iconRes(int v) { return put("iconRes", v); }
        public Builder statAppId(String v) { return put("statAppId", v); }
        public Builder statAppKey(String v) { return put("statAppKey", v); }
        public Builder adAppId(String v) { return put("adAppId", v); }
        public Builder adAppKey(String v) { return put("adAppKey", v); }
        public Builder mediaAppId(String v) { return put("mediaAppId", v); }
        public Builder mediaAppKey(String v) { return put("mediaAppKey", v); }
        public Builder notificationConfig(NotificationConfig v) { return put("notificationConfig", v); }
        public Builder startActivityClass(Class<?> v) { return put("startActivityClass", v); }
        public Builder mainActivityClass(Class<?> v) { return put("mainActivityClass", v); }
        public Builder flavor(String v) { return put("flavor", v); }
        public Builder launchActivity(String v) { return put("launchActivity", v); }

        public SdkParams build() {
            return p;
        }
    }
}

/*
 * Carries the settings for a keep-alive service, together with a nested Builder that fills them.
 * Callers chain Builder with-methods and then call build(). build() creates a fresh config and
 * copies each builder field into it through the public static setters. It then puts the tag in
 * place of an empty wake intent and sets the global NetworkSwitch and DebugLog flags from the
 * enabled value. Code reads the config through its getters. The static setters and the three
 * instance setters can still change it afterwards, so a built config is not immutable.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;

import net.keep.NotificationConfig;

/**
 * Configuration for keep-alive service initialization.
 */
public class KeepAliveConfig {

    private @NonNull Class<?> serviceClass;
    private @NonNull Class<?> receiverClass;
    /**
     * Untyped payload passed through unchanged; getExtra returns it as Object, so readers must
     * cast it to the type the caller stored.
     */
    private Object extra;
    /**
     * Defaults to 0 here and in the builder; build() always overwrites it, and setRestartLimit can
     * change it after building.
     */
    private int restartLimit;
    private String channelName;
    private String channelId;
    /**
     * Two notification settings of different types are held side by side; build() copies each from
     * its own builder field, and neither is derived from the other.
     */
    private NotificationConfig notificationConfig;
    private com.noah.keeplivedemo.NotificationConfig notificationConfigCompat;
    /**
     * Holds the list reference itself, not a copy, so later changes to the list passed to
     * withWatchedClasses show through getWatchedClasses; null when never set.
     */
    private List<Class<?>> watchedClasses;
    private Scheduler scheduler;
    private String bootAction;
    private String wakeAction;
    /**
     * The field default is 0, but build() always copies the builder's priority, whose default is
     * 1, so a built config without withPriority reports 1.
     */
    private int priority;
    /**
     * Besides being stored here, this value is pushed by build() into NetworkSwitch and DebugLog.
     */
    private boolean enabled;
    /**
     * False here, but the builder default is true and build() always copies it, so debuggable is
     * true unless withDebuggable(false) was called.
     */
    private boolean debuggable;
    private String notificationTitle;
    private String notificationText;
    private boolean persistent;
    private AdCallback listener;
    /**
     * Also serves as the wake intent when build() finds the wake intent empty.
     */
    private String tag = "";
    /**
     * Initialized from StringDecoder.decode; build() replaces it with the builder's appKey, which
     * has the same initializer unless withAppKey was called.
     */
    private String appKey = StringDecoder.decode("");
    private String pushTitle = "";
    private String pushText = "";
    private String pushIcon = "";
    private String pushTag = "";
    /**
     * 0 in both the config and the builder defaults; build() always overwrites it.
     */
    private int maxCount = 0;
    private String chatId = "";
    private String chatKey = "";
    private String chatName = "";
    private String chatExtra = "";
    private String sessionId = "";
    private String sessionKey = "";
    private String sessionName = "";
    private String sessionExtra = "";
    private String wakeTag = StringDecoder.decode("");
    private String wakeExtra = StringDecoder.decode("");
    private String wakeIntent = "";
    private String wakeKey = StringDecoder.decode("");
    private String actionUrl = StringDecoder.decode("");
    /**
     * Starts as an empty string, so a config built without withActionContent returns an empty
     * string rather than null.
     */
    private @NonNull String actionContent = "";
    private boolean autoRestart = false;
    private boolean silent = false;
    /**
     * This field and cachePath, imageUrl, iconUrl and coverUrl have no setter and are not written
     * by build(), so their getters always return the StringDecoder.decode initializer.
     */
    private String cacheKey = StringDecoder.decode("");
    private String cachePath = StringDecoder.decode("");
    private String imageUrl = StringDecoder.decode("");
    private String iconUrl = StringDecoder.decode("");
    private String coverUrl = StringDecoder.decode("");

    /**
     * Static setters like this one write a single field of the given config and return the value
     * written. build() uses them to copy each builder field, and because they are public, other
     * code can also change a config after it is built.
     */
    public static int setRestartLimit(KeepAliveConfig keepAliveConfig, int value) {
        keepAliveConfig.restartLimit = value;
        return value;
    }

    public static Object setExtra(KeepAliveConfig keepAliveConfig, Object obj) {
        keepAliveConfig.extra = obj;
        return obj;
    }

    /**
     * Stores the list reference as given; a raw List is accepted, so element types are not checked
     * here.
     */
    public static List setWatchedClasses(KeepAliveConfig keepAliveConfig, List list) {
        keepAliveConfig.watchedClasses = list;
        return list;
    }

    public static String setChannelName(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.channelName = str;
        return str;
    }

    public static String setChannelId(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.channelId = str;
        return str;
    }

    /**
     * autoRestart and silent start false in both the config and the builder, and build() copies
     * them, so they stay false unless the builder was told otherwise.
     */
    public static boolean setAutoRestart(KeepAliveConfig keepAliveConfig, boolean value) {
        keepAliveConfig.autoRestart = value;
        return value;
    }

    public static boolean setSilent(KeepAliveConfig keepAliveConfig, boolean value) {
        keepAliveConfig.silent = value;
        return value;
    }

    /**
     * Stores the Scheduler reference; null is allowed and is what build() passes when
     * withScheduler was never called.
     */
    public static Scheduler setScheduler(KeepAliveConfig keepAliveConfig, Scheduler scheduler) {
        keepAliveConfig.scheduler = scheduler;
        return scheduler;
    }

    public static String setBootAction(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.bootAction = str;
        return str;
    }

    public static String setActionUrl(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.actionUrl = str;
        return str;
    }

    public static String setWakeAction(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.wakeAction = str;
        return str;
    }

    public static String setWakeTag(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.wakeTag = str;
        return str;
    }

    public static String setSessionKey(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.sessionKey = str;
        return str;
    }

    public static String setSessionName(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.sessionName = str;
        return str;
    }

    public static String setAppKey(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.appKey = str;
        return str;
    }

    public static String setChatKey(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.chatKey = str;
        return str;
    }

    public static String setPushTag(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.pushTag = str;
        return str;
    }

    public static String setPushIcon(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.pushIcon = str;
        return str;
    }

    public static String setChatId(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.chatId = str;
        return str;
    }

    public static String setChatExtra(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.chatExtra = str;
        return str;
    }

    public static String setWakeKey(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.wakeKey = str;
        return str;
    }

    public static String setWakeExtra(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.wakeExtra = str;
        return str;
    }

    /**
     * build() may call this twice on one config: once with the builder's value, and again with the
     * tag when that value is empty.
     */
    public static String setWakeIntent(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.wakeIntent = str;
        return str;
    }

    public static String setSessionId(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.sessionId = str;
        return str;
    }

    public static String setPushText(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.pushText = str;
        return str;
    }

    public static String setChatName(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.chatName = str;
        return str;
    }

    public static String setPushTitle(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.pushTitle = str;
        return str;
    }

    public static int setMaxCount(KeepAliveConfig keepAliveConfig, int value) {
        keepAliveConfig.maxCount = value;
        return value;
    }

    /**
     * Only stores the flag. The global NetworkSwitch and DebugLog updates happen in build(), so
     * calling this after building leaves those switches unchanged.
     */
    public static boolean setEnabled(KeepAliveConfig keepAliveConfig, boolean value) {
        keepAliveConfig.enabled = value;
        return value;
    }

    public static String setSessionExtra(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.sessionExtra = str;
        return str;
    }

    public static int setPriority(KeepAliveConfig keepAliveConfig, int value) {
        keepAliveConfig.priority = value;
        return value;
    }

    public static NotificationConfig setNotificationConfig(KeepAliveConfig keepAliveConfig, NotificationConfig notificationConfig) {
        keepAliveConfig.notificationConfig = notificationConfig;
        return notificationConfig;
    }

    public static com.noah.keeplivedemo.NotificationConfig setNotificationConfigCompat(KeepAliveConfig keepAliveConfig, com.noah.keeplivedemo.NotificationConfig notificationConfig) {
        keepAliveConfig.notificationConfigCompat = notificationConfig;
        return notificationConfig;
    }

    public static boolean setDebuggable(KeepAliveConfig keepAliveConfig, boolean value) {
        keepAliveConfig.debuggable = value;
        return value;
    }

    public static String setNotificationTitle(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.notificationTitle = str;
        return str;
    }

    public static String setNotificationText(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.notificationText = str;
        return str;
    }

    public static boolean setPersistent(KeepAliveConfig keepAliveConfig, boolean value) {
        keepAliveConfig.persistent = value;
        return value;
    }

    /**
     * Stores the callback reference; no call is made on it here.
     */
    public static AdCallback setListener(KeepAliveConfig keepAliveConfig, AdCallback adCallback) {
        keepAliveConfig.listener = adCallback;
        return adCallback;
    }

    public static Class setServiceClass(KeepAliveConfig keepAliveConfig, Class cls) {
        keepAliveConfig.serviceClass = cls;
        return cls;
    }

    public static Class setReceiverClass(KeepAliveConfig keepAliveConfig, Class cls) {
        keepAliveConfig.receiverClass = cls;
        return cls;
    }

    /**
     * Writing the tag after build() does not update the wake intent, because the fallback is
     * applied only inside build().
     */
    public static String setTag(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.tag = str;
        return str;
    }

    public static String setActionContent(KeepAliveConfig keepAliveConfig, String str) {
        keepAliveConfig.actionContent = str;
        return str;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public String getSessionName() {
        return this.sessionName;
    }

    public String getPushTitle() {
        return this.pushTitle;
    }

    public String getPushText() {
        return this.pushText;
    }

    public String getPushIcon() {
        return this.pushIcon;
    }

    public String getPushTag() {
        return this.pushTag;
    }

    /**
     * Reports the stored flag only; the global switches set in build() follow the value of
     * whichever config was built last.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getPersistent() {
        return this.persistent;
    }

    public boolean getDebuggable() {
        return this.debuggable;
    }

    public boolean getSilent() {
        return this.silent;
    }

    /**
     * Instance counterparts of three static setters, for changing extra, listener and restartLimit
     * on an existing config; they return nothing.
     */
    public void setExtra(Object obj) {
        this.extra = obj;
    }

    public void setListener(AdCallback adCallback) {
        this.listener = adCallback;
    }

    public void setRestartLimit(int value) {
        this.restartLimit = value;
    }

    public boolean getAutoRestart() {
        return this.autoRestart;
    }

    public int getMaxCount() {
        return this.maxCount;
    }

    public String getSessionExtra() {
        return this.sessionExtra;
    }

    /**
     * Returns the same object the caller supplied, not a copy; null when withExtra was never
     * called.
     */
    public Object getExtra() {
        return this.extra;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getActionUrl() {
        return this.actionUrl;
    }

    public AdCallback getListener() {
        return this.listener;
    }

    /**
     * Null unless withNotificationText was called, as neither the config nor the builder gives a
     * default.
     */
    public String getNotificationText() {
        return this.notificationText;
    }

    public String getNotificationTitle() {
        return this.notificationTitle;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public Scheduler getScheduler() {
        return this.scheduler;
    }

    /**
     * Returns the stored reference, so callers that modify it change the list held by this config
     * and by the caller that supplied it.
     */
    public List<Class<?>> getWatchedClasses() {
        return this.watchedClasses;
    }

    /**
     * Null when the builder's channel id was never set; the same holds for getChannelName.
     */
    public String getChannelId() {
        return this.channelId;
    }

    public String getChannelName() {
        return this.channelName;
    }

    public String getChatName() {
        return this.chatName;
    }

    public String getChatExtra() {
        return this.chatExtra;
    }

    /**
     * Returns 1 for any config built without withPriority, because of the builder default.
     */
    public int getPriority() {
        return this.priority;
    }

    public Class<?> getReceiverClass() {
        return this.receiverClass;
    }

    public String getCacheKey() {
        return this.cacheKey;
    }

    /**
     * Null unless withNotificationConfig was called; independent of getNotificationConfigCompat.
     */
    public NotificationConfig getNotificationConfig() {
        return this.notificationConfig;
    }

    public com.noah.keeplivedemo.NotificationConfig getNotificationConfigCompat() {
        return this.notificationConfigCompat;
    }

    public String getWakeAction() {
        return this.wakeAction;
    }

    public String getBootAction() {
        return this.bootAction;
    }

    public String getChatId() {
        return this.chatId;
    }

    public String getChatKey() {
        return this.chatKey;
    }

    public Class<?> getServiceClass() {
        return this.serviceClass;
    }

    /**
     * Empty string by default; null only if null was passed in.
     */
    public String getTag() {
        return this.tag;
    }

    public String getWakeKey() {
        return this.wakeKey;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * As built, this is never empty when the tag is non-empty, because build() replaces an empty
     * or null wake intent with the tag. Example: tag "a" with no withWakeIntent gives "a".
     */
    public String getWakeIntent() {
        return this.wakeIntent;
    }

    public String getWakeTag() {
        return this.wakeTag;
    }

    public String getWakeExtra() {
        return this.wakeExtra;
    }

    public String getCoverUrl() {
        return this.coverUrl;
    }

    @NonNull
    public String getActionContent() {
        return this.actionContent;
    }

    /**
     * 0 unless withRestartLimit or setRestartLimit gave another value; no range check is applied,
     * so negative values come back as stored.
     */
    public int getRestartLimit() {
        return this.restartLimit;
    }

    public String getCachePath() {
        return this.cachePath;
    }

    /**
     * Builder for KeepAliveConfig.
     */
    public static final class Builder {

        /**
         * Builder fields match the config's fields of the same name and start with the same
         * values, except priority (1) and debuggable (true); actionTitle exists only here.
         */
        private String notificationTitle;
        private String notificationText;
        private boolean persistent;
        private AdCallback listener;
        private @NonNull Class<?> serviceClass;
        private @NonNull Class<?> receiverClass;
        private Object extra;
        private int restartLimit;
        private String channelName;
        private String channelId;
        private List<Class<?>> watchedClasses;
        private Scheduler scheduler;
        private String bootAction;
        private String wakeAction;
        private boolean enabled;
        private NotificationConfig notificationConfig;
        private com.noah.keeplivedemo.NotificationConfig notificationConfigCompat;
        private int priority = 1;
        private String tag = "";
        private String appKey = StringDecoder.decode("");
        private String pushTitle = "";
        private String pushText = "";
        private String pushIcon = "";
        private String pushTag = "";
        private int maxCount = 0;
        private String chatId = "";
        private String chatKey = "";
        private String chatName = "";
        private String chatExtra = "";
        private String sessionId = "";
        private String sessionKey = "";
        private String sessionName = "";
        private String sessionExtra = "";
        private String wakeTag = StringDecoder.decode("");
        private String wakeExtra = StringDecoder.decode("");
        private String wakeIntent = "";
        private String wakeKey = StringDecoder.decode("");
        private String actionUrl = StringDecoder.decode("");
        private String actionTitle = StringDecoder.decode("");
        private boolean debuggable = true;
        private @NonNull String actionContent = "";
        private boolean autoRestart = false;
        private boolean silent = false;

        /**
         * Creates a new builder instance.
         */
        public static Builder create() {
            // Equivalent to new Builder(); each call returns an independent builder holding the
            // default values.
            return new Builder();
        }

        /**
         * Sets boot action.
         */
        public Builder withBootAction(String str) {
            // Each with-method overwrites one field and returns this builder for chaining, so when
            // the same method is called twice the last value wins.
            this.bootAction = str;
            return this;
        }

        /**
         * Sets chat ID.
         */
        public Builder withChatId(String str) {
            this.chatId = str;
            return this;
        }

        /**
         * Sets chat key.
         */
        public Builder withChatKey(String str) {
            this.chatKey = str;
            return this;
        }

        /**
         * Sets the service class.
         */
        public Builder withServiceClass(@NonNull Class<?> cls) {
            // Nothing checks that this was called; skipping it leaves the built config's service
            // class null.
            this.serviceClass = cls;
            return this;
        }

        /**
         * Sets tag identifier.
         */
        public Builder withTag(String str) {
            // The tag doubles as the wake intent when none is given, so in that case changing it
            // also changes getWakeIntent.
            this.tag = str;
            return this;
        }

        /**
         * Sets wake key.
         */
        public Builder withWakeKey(String str) {
            this.wakeKey = str;
            return this;
        }

        /**
         * Sets wake intent; falls back to the tag when left empty.
         */
        public Builder withWakeIntent(String str) {
            // Passing null has the same effect as an empty string, because build() tests the value
            // with TextUtils.isEmpty.
            this.wakeIntent = str;
            return this;
        }

        /**
         * Sets wake tag.
         */
        public Builder withWakeTag(String str) {
            this.wakeTag = str;
            return this;
        }

        /**
         * Sets wake extra.
         */
        public Builder withWakeExtra(String str) {
            this.wakeExtra = str;
            return this;
        }

        /**
         * Sets action content (required).
         */
        public Builder withActionContent(@NonNull String str) {
            // The parameter is annotated @NonNull; if this is never called, the built config keeps
            // the empty-string default.
            this.actionContent = str;
            return this;
        }

        /**
         * Sets scheduler.
         */
        public Builder withScheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        /**
         * Sets restart limit.
         */
        public Builder withRestartLimit(int value) {
            // Stored without a range check; 0 is the default.
            this.restartLimit = value;
            return this;
        }

        /**
         * Sets session key.
         */
        public Builder withSessionKey(String str) {
            this.sessionKey = str;
            return this;
        }

        /**
         * Sets session name.
         */
        public Builder withSessionName(String str) {
            this.sessionName = str;
            return this;
        }

        /**
         * Sets silent mode.
         */
        public Builder withSilent(boolean value) {
            this.silent = value;
            return this;
        }

        /**
         * Sets push title.
         */
        public Builder withPushTitle(String str) {
            this.pushTitle = str;
            return this;
        }

        /**
         * Sets push text.
         */
        public Builder withPushText(String str) {
            this.pushText = str;
            return this;
        }

        /**
         * Sets push icon.
         */
        public Builder withPushIcon(String str) {
            this.pushIcon = str;
            return this;
        }

        /**
         * Sets push tag.
         */
        public Builder withPushTag(String str) {
            this.pushTag = str;
            return this;
        }

        /**
         * Sets extra object.
         */
        public Builder withExtra(Object obj) {
            // Stores the reference, so the same object ends up in every config built from this
            // builder.
            this.extra = obj;
            return this;
        }

        /**
         * Sets maximum count.
         */
        public Builder withMaxCount(int value) {
            // Stored without a range check; defaults to 0.
            this.maxCount = value;
            return this;
        }

        /**
         * Sets session extra.
         */
        public Builder withSessionExtra(String str) {
            this.sessionExtra = str;
            return this;
        }

        /**
         * Builds the KeepAliveConfig instance.
         */
        public KeepAliveConfig build() {
            // Each call makes a new config, so one builder can build several. Those configs share
            // the reference-typed values such as the extra object, listener, scheduler and
            // watched-class list.
            KeepAliveConfig keepAliveConfig = new KeepAliveConfig();
            KeepAliveConfig.setPushTag(keepAliveConfig, this.pushTag);
            KeepAliveConfig.setChatId(keepAliveConfig, this.chatId);
            KeepAliveConfig.setSessionExtra(keepAliveConfig, this.sessionExtra);
            // The tag is copied early, but the wake-intent fallback below reads this.tag from the
            // builder, so copy order does not affect it.
            KeepAliveConfig.setTag(keepAliveConfig, this.tag);
            KeepAliveConfig.setActionUrl(keepAliveConfig, this.actionUrl);
            KeepAliveConfig.setWakeTag(keepAliveConfig, this.wakeTag);
            KeepAliveConfig.setSessionKey(keepAliveConfig, this.sessionKey);
            KeepAliveConfig.setSessionName(keepAliveConfig, this.sessionName);
            KeepAliveConfig.setAppKey(keepAliveConfig, this.appKey);
            KeepAliveConfig.setChatKey(keepAliveConfig, this.chatKey);
            KeepAliveConfig.setPushIcon(keepAliveConfig, this.pushIcon);
            KeepAliveConfig.setChatExtra(keepAliveConfig, this.chatExtra);
            KeepAliveConfig.setWakeKey(keepAliveConfig, this.wakeKey);
            KeepAliveConfig.setWakeExtra(keepAliveConfig, this.wakeExtra);
            // Copied before the fallback check below, which may overwrite it with the tag.
            KeepAliveConfig.setWakeIntent(keepAliveConfig, this.wakeIntent);
            KeepAliveConfig.setSessionId(keepAliveConfig, this.sessionId);
            KeepAliveConfig.setPushText(keepAliveConfig, this.pushText);
            KeepAliveConfig.setChatName(keepAliveConfig, this.chatName);
            KeepAliveConfig.setPushTitle(keepAliveConfig, this.pushTitle);
            KeepAliveConfig.setMaxCount(keepAliveConfig, this.maxCount);
            KeepAliveConfig.setEnabled(keepAliveConfig, this.enabled);
            KeepAliveConfig.setPriority(keepAliveConfig, this.priority);
            KeepAliveConfig.setNotificationConfig(keepAliveConfig, this.notificationConfig);
            KeepAliveConfig.setNotificationConfigCompat(keepAliveConfig, this.notificationConfigCompat);
            // debuggable is copied here only; the two global switches below follow enabled, not
            // this value.
            KeepAliveConfig.setDebuggable(keepAliveConfig, this.debuggable);
            KeepAliveConfig.setNotificationTitle(keepAliveConfig, this.notificationTitle);
            KeepAliveConfig.setNotificationText(keepAliveConfig, this.notificationText);
            KeepAliveConfig.setPersistent(keepAliveConfig, this.persistent);
            KeepAliveConfig.setListener(keepAliveConfig, this.listener);
            KeepAliveConfig.setServiceClass(keepAliveConfig, this.serviceClass);
            KeepAliveConfig.setReceiverClass(keepAliveConfig, this.receiverClass);
            KeepAliveConfig.setActionContent(keepAliveConfig, this.actionContent);
            KeepAliveConfig.setRestartLimit(keepAliveConfig, this.restartLimit);
            KeepAliveConfig.setExtra(keepAliveConfig, this.extra);
            KeepAliveConfig.setWatchedClasses(keepAliveConfig, this.watchedClasses);
            KeepAliveConfig.setChannelName(keepAliveConfig, this.channelName);
            KeepAliveConfig.setChannelId(keepAliveConfig, this.channelId);
            KeepAliveConfig.setAutoRestart(keepAliveConfig, this.autoRestart);
            KeepAliveConfig.setSilent(keepAliveConfig, this.silent);
            KeepAliveConfig.setScheduler(keepAliveConfig, this.scheduler);
            KeepAliveConfig.setBootAction(keepAliveConfig, this.bootAction);
            KeepAliveConfig.setWakeAction(keepAliveConfig, this.wakeAction);
            // Global side effect: each build() sets both switches to this builder's enabled value,
            // so the last config built decides them. Example: building with enabled true, then
            // building again with a fresh builder, leaves both switches off.
            NetworkSwitch.setEnabled(this.enabled);
            DebugLog.setEnabled(this.enabled);
            // Fall back to the tag when no wake intent was given.
            if (TextUtils.isEmpty(this.wakeIntent)) {
                // Only the config's wake intent changes. The builder's own wakeIntent stays empty,
                // so a later build() applies the fallback again, using the tag set at that time.
                KeepAliveConfig.setWakeIntent(keepAliveConfig, this.tag);
            }
            return keepAliveConfig;
        }

        /**
         * Sets app key.
         */
        public Builder withAppKey(String str) {
            this.appKey = str;
            return this;
        }

        /**
         * Sets action URL.
         */
        public Builder withActionUrl(String str) {
            // Replaces the StringDecoder.decode default; build() copies it without any fallback.
            this.actionUrl = str;
            return this;
        }

        /**
         * Sets auto-restart mode.
         */
        public Builder withAutoRestart(boolean value) {
            this.autoRestart = value;
            return this;
        }

        /**
         * Sets listener.
         */
        public Builder withListener(AdCallback adCallback) {
            // Stores the callback only; build() passes it to the config without invoking it.
            this.listener = adCallback;
            return this;
        }

        /**
         * Sets notification text.
         */
        public Builder withNotificationText(String str) {
            this.notificationText = str;
            return this;
        }

        /**
         * Sets notification title.
         */
        public Builder withNotificationTitle(String str) {
            this.notificationTitle = str;
            return this;
        }

        /**
         * Sets session ID.
         */
        public Builder withSessionId(String str) {
            this.sessionId = str;
            return this;
        }

        /**
         * Sets watched classes list.
         */
        public Builder withWatchedClasses(@NonNull List<Class<?>> list) {
            // Keeps the given list by reference; the annotation asks for non-null, but a null list
            // is stored as it is.
            this.watchedClasses = list;
            return this;
        }

        /**
         * Sets enabled state.
         */
        public Builder withEnabled(boolean value) {
            // Default false. This is the only builder value that build() passes on outside the
            // config.
            this.enabled = value;
            return this;
        }

        /**
         * Sets action title; it is not passed on by {@link #build()}.
         */
        public Builder withActionTitle(String str) {
            this.actionTitle = str;
            return this;
        }

        /**
         * Sets channel ID.
         */
        public Builder withChannelId(String str) {
            this.channelId = str;
            return this;
        }

        /**
         * Sets channel name.
         */
        public Builder withChannelName(String str) {
            this.channelName = str;
            return this;
        }

        /**
         * Sets chat name.
         */
        public Builder withChatName(String str) {
            this.chatName = str;
            return this;
        }

        /**
         * Sets chat extra.
         */
        public Builder withChatExtra(String str) {
            this.chatExtra = str;
            return this;
        }

        /**
         * Sets persistent mode.
         */
        public Builder withPersistent(boolean value) {
            // Default false; build() copies it as given.
            this.persistent = value;
            return this;
        }

        /**
         * Sets debuggable mode.
         */
        public Builder withDebuggable(boolean value) {
            // Default true, so it must be set to false explicitly to get a non-debuggable config;
            // it does not affect the global switches set in build().
            this.debuggable = value;
            return this;
        }

        /**
         * Sets priority.
         */
        public Builder withPriority(int value) {
            // Default 1; stored without a range check.
            this.priority = value;
            return this;
        }

        /**
         * Sets the receiver class.
         */
        public Builder withReceiverClass(@NonNull Class<?> cls) {
            // As with withServiceClass, nothing checks that this was called before build().
            this.receiverClass = cls;
            return this;
        }

        /**
         * Sets notification config.
         */
        public Builder withNotificationConfig(NotificationConfig notificationConfig) {
            this.notificationConfig = notificationConfig;
            return this;
        }

        /**
         * Sets the compat notification config.
         */
        public Builder withNotificationConfigCompat(com.noah.keeplivedemo.NotificationConfig notificationConfig) {
            // Sets only the compat config; withNotificationConfig sets the other one
            // independently.
            this.notificationConfigCompat = notificationConfig;
            return this;
        }

        /**
         * Sets wake action.
         */
        public Builder withWakeAction(String str) {
            // Copied by build() as given; unlike the wake intent, no fallback applies.
            this.wakeAction = str;
            return this;
        }
    }
}

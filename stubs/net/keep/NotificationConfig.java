// Stand-in for the keep-alive SDK's net.keep.NotificationConfig (not served by any registry):
// the foreground notification the keep-alive service shows, built as the app builds it.
package net.keep;

public class NotificationConfig {
    private String title;
    private String content;
    private int smallIcon;
    private Class<?> targetActivity;

    public static Builder builder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public Class<?> getTargetActivity() {
        return targetActivity;
    }

    public static class Builder {
        private final NotificationConfig config = new NotificationConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder content(String content) {
            config.content = content;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            config.smallIcon = smallIcon;
            return this;
        }

        public Builder targetActivity(Class<?> targetActivity) {
            config.targetActivity = targetActivity;
            return this;
        }

        public NotificationConfig build() {
            return config;
        }
    }
}

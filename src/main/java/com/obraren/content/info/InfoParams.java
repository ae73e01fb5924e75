/*
 * Immutable feed request settings built through Builder: channel, page size, request timeout,
 * local city, dark mode, text size and result listener. newBuilder takes the channel, and the
 * other values are optional with defaults. build copies them into a new InfoParams, so later
 * Builder changes don't affect it.
 */
package com.obraren.content.info;

/**
 * 资讯请求参数
 */
public final class InfoParams {

    /** 百度内容联盟的推荐频道 */
    public static final String DEFAULT_CHANNEL = "1022";

    private final String channel;
    private final int pageSize;
    private final int requestTimeout;
    private final String localCity;
    private final boolean darkMode;
    private final InfoTextSize textSize;
    private final InfoListener listener;

    private InfoParams(Builder builder) {
        // A null or empty channel falls back to DEFAULT_CHANNEL, so getChannel never returns null
        // or empty. InfoLoader still needs the channel to parse as an integer.
        channel = builder.channel == null || builder.channel.isEmpty() ? DEFAULT_CHANNEL : builder.channel;
        pageSize = builder.pageSize;
        requestTimeout = builder.requestTimeout;
        localCity = builder.localCity;
        darkMode = builder.darkMode;
        textSize = builder.textSize;
        listener = builder.listener;
    }

    public static Builder newBuilder(String channel) {
        return new Builder(channel);
    }

    public String getChannel() {
        return channel;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getRequestTimeout() {
        return requestTimeout;
    }

    public String getLocalCity() {
        return localCity;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public InfoTextSize getTextSize() {
        return textSize;
    }

    public InfoListener getListener() {
        return listener;
    }

    public static final class Builder {
        private final String channel;
        /**
         * Defaults when unset: page size 10, request timeout 10000, normal text size and no dark
         * mode; city and listener stay null.
         */
        private int pageSize = 10;
        private int requestTimeout = 10000;
        private String localCity;
        private boolean darkMode;
        private InfoTextSize textSize = InfoTextSize.NORMAL;
        /**
         * Without a listener the loader reports neither success nor failure.
         */
        private InfoListener listener;

        private Builder(String channel) {
            this.channel = channel;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder requestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public Builder localCity(String localCity) {
            this.localCity = localCity;
            return this;
        }

        public Builder darkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder textSize(InfoTextSize textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can produce several.
         */
        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}

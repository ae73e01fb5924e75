package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** The SDK's global ad config: settings per ad position type, the daily show limits, and the bidding settings. */
public class GlobalConfigBean {
    public List<PositionTypeConfig> configs;
    public LimitConfig limitConfig;
    public int biddingMode;
    /** Added to a network's bid price and to a win notice's price. */
    public BigDecimal bidOffset = BigDecimal.ZERO;
    public BigDecimal winOffset = BigDecimal.ZERO;

    /** Settings of one ad position type. */
    public static class PositionTypeConfig {
        public int adPositionType;
        /** Minutes a loaded ad may wait for its show. */
        public int a = 30;
        /** Milliseconds a layer of the chain waits for a better ad. */
        public int d;
    }

    /** Daily show limits: in total and per network ({@link #getCounts()}), per position type ({@link #getPositionTypeLimits()}), switched on or off ({@link #isEnabled()}). */
    public static class LimitConfig {
        public LimitCounts counts;
        public Map<Integer, Integer> positionTypeLimits;
        public boolean enabled;

        public LimitCounts getCounts() {
            return counts;
        }

        public Map<Integer, Integer> getPositionTypeLimits() {
            return positionTypeLimits;
        }

        public boolean isEnabled() {
            return enabled;
        }

        /** a: all networks together; b..e: one network each. */
        public static class LimitCounts {
            public int a;
            public int b;
            public int c;
            public int d;
            public int e;
        }
    }
}

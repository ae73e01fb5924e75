package com.obraren.sceneadsdk.adcore.ad.loader.config;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/** The SDK's global ad config: settings per ad position type, the daily show limits, and the bidding settings. */
public class GlobalConfigBean {
    public List<b> configs;
    public a_2 limitConfig;
    public int biddingMode;
    /** Added to a network's bid price and to a win notice's price. */
    public BigDecimal bidOffset = BigDecimal.ZERO;
    public BigDecimal winOffset = BigDecimal.ZERO;

    /** Settings of one ad position type. */
    public static class b {
        public int adPositionType;
        /** Minutes a loaded ad may wait for its show. */
        public int a = 30;
        /** Milliseconds a layer of the chain waits for a better ad. */
        public int d;
    }

    /** Daily show limits: in total and per network ({@link #a()}), per position type ({@link #b()}), switched on or off ({@link #c()}). */
    public static class a_2 {
        public b counts;
        public Map<Integer, Integer> positionTypeLimits;
        public boolean enabled;

        public b a() {
            return counts;
        }

        public Map<Integer, Integer> b() {
            return positionTypeLimits;
        }

        public boolean c() {
            return enabled;
        }

        /** a: all networks together; b..e: one network each. */
        public static class b {
            public int a;
            public int b;
            public int c;
            public int d;
            public int e;
        }
    }
}

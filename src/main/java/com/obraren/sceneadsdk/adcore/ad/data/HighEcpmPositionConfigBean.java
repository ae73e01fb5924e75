/*
 * Two lists of pool configs. Each entry is a full PositionConfigBean plus a pool id and name.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.List;

/** The high-eCPM pools' configs: a, the pools to fill; b, the pools to fall back on. */
public class HighEcpmPositionConfigBean {
    /**
     * Public and not initialized, so either list is null until it is assigned.
     */
    public List<SuccessPositionConfigItem> a;
    public List<ErrorPositionConfigItem> b;

    public static class PoolConfig extends PositionConfigBean {
        private String adPoolId;
        private String adPoolName;

        public String getAdPoolId() {
            return adPoolId;
        }

        public void setAdPoolId(String adPoolId) {
            this.adPoolId = adPoolId;
        }

        public String getAdPoolName() {
            return adPoolName;
        }

        public void setAdPoolName(String adPoolName) {
            this.adPoolName = adPoolName;
        }
    }

    /**
     * Both subclasses add nothing. They only give each list its own element type.
     */
    public static class SuccessPositionConfigItem extends PoolConfig {
    }

    public static class ErrorPositionConfigItem extends PoolConfig {
    }
}

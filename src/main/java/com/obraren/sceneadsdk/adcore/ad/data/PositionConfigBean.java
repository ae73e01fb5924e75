/*
 * A mutable bean for one position's config: strategy, module and position identity strings, type,
 * limits, two flags, and two lists of PositionConfigItem. Both lists start empty, and their
 * setters turn null into a new empty list, so neither list field is ever null. That guarantee is
 * what lets isEmpty read the lists without a check. The nested item repeats many of the
 * position-level identity fields, so an item can be handled without its position.
 */
package com.obraren.sceneadsdk.adcore.ad.data;

import java.util.ArrayList;

/** A position's config from the ad server: its waterfall items (adConfig) and bidding items (bidConfigs). */
public class PositionConfigBean {
    /**
     * The identity strings in this block are null until set. This class does not check any of
     * them.
     */
    private String stgId;
    private String stgName;
    private String crowdId;
    private String moduleId;
    private String moduleName;
    private String cpAdPosId;
    private String adPosName;
    private String vAdPosId;
    private String vadPosName;
    /**
     * Zero until set. The class attaches no meaning to any particular value.
     */
    private int adPositionType;
    private String adPositionTypeName;
    /**
     * Defaults to 0 when never set.
     */
    private int showLimit;
    /**
     * Defaults to Integer.MAX_VALUE rather than 0, so an unset limit reads as the largest int.
     */
    private int ecpmLimit = Integer.MAX_VALUE;
    /**
     * Starts empty. The setter's null guard keeps this field non-null for the object's whole life.
     */
    private ArrayList<PositionConfigItem> adConfig = new ArrayList<>();
    private ArrayList<PositionConfigItem> bidConfigs = new ArrayList<>();
    /**
     * Both flags default to false.
     */
    private boolean localCacheConfig;
    private boolean cache;

    public String getStgId() {
        return stgId;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getCpAdPosId() {
        return cpAdPosId;
    }

    public void setCpAdPosId(String cpAdPosId) {
        this.cpAdPosId = cpAdPosId;
    }

    public String getAdPosName() {
        return adPosName;
    }

    public void setAdPosName(String adPosName) {
        this.adPosName = adPosName;
    }

    public String getVAdPosId() {
        return vAdPosId;
    }

    public void setVAdPosId(String vAdPosId) {
        this.vAdPosId = vAdPosId;
    }

    public String getVadPosName() {
        return vadPosName;
    }

    public void setVadPosName(String vadPosName) {
        this.vadPosName = vadPosName;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public void setAdPositionType(int adPositionType) {
        this.adPositionType = adPositionType;
    }

    public String getAdPositionTypeName() {
        return adPositionTypeName;
    }

    public void setAdPositionTypeName(String adPositionTypeName) {
        this.adPositionTypeName = adPositionTypeName;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    /**
     * No range check, so any int, including a negative one, is stored.
     */
    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    /**
     * Returns the held list itself, not a copy, so adding to the result changes this config.
     */
    public ArrayList<PositionConfigItem> getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(ArrayList<PositionConfigItem> adConfig) {
        // Null becomes a fresh empty list. A non-null list is stored by reference, so later
        // changes the caller makes to it show through here.
        this.adConfig = adConfig != null ? adConfig : new ArrayList<>();
    }

    /**
     * Shares the list in the same way as getAdConfig.
     */
    public ArrayList<PositionConfigItem> getBidConfigs() {
        return bidConfigs;
    }

    public void setBidConfigs(ArrayList<PositionConfigItem> bidConfigs) {
        // Follows the same null rule as setAdConfig.
        this.bidConfigs = bidConfigs != null ? bidConfigs : new ArrayList<>();
    }

    /**
     * True only when both lists are empty. For example, zero waterfall items and one bid item give
     * false. The lists need no null check because the setters never store null.
     */
    public boolean isEmpty() {
        return adConfig.isEmpty() && bidConfigs.isEmpty();
    }

    public boolean isLocalCacheConfig() {
        return localCacheConfig;
    }

    public void setLocalCacheConfig(boolean localCacheConfig) {
        this.localCacheConfig = localCacheConfig;
    }

    public boolean isCache() {
        return cache;
    }

    public void setCache(boolean cache) {
        this.cache = cache;
    }

    /** One ad of the position: which network (adPlatform) and code id (adId), its type, layer and limits. */
    public static class PositionConfigItem {
        /**
         * The network code id. AdLoader copies it into both positionId and portionId, and records
         * it as the placement id.
         */
        private String adId;
        private String adPlatform;
        private int adType;
        private int adStyle;
        private int adPositionType;
        private String adPositionTypeName;
        /**
         * Zero until set. AdLoader.getPriorityS returns it, or 0 when a loader has no item.
         */
        private int priorityS;
        /**
         * A boxed Double, so an absent price stays null instead of 0.0. AdLoader takes it as its
         * starting price, and its getEcpm turns null into 0.
         */
        private Double thirdEcpm;
        /**
         * Zero until set.
         */
        private int maxShowCount;
        /**
         * AdLoader passes this key to its show counter on each show, but only for a loader flagged
         * by setNeedRecordShowCount(true).
         */
        private String recordShowCountKey;
        private boolean useModule;
        /** How the network prices the item: 0 a fixed eCPM; 5 the network's server bids for it. */
        private int property;
        /**
         * The fields from here down copy the position-level identity fields, so each item carries
         * them on its own.
         */
        private String adPosName;
        private String adPositionID;
        private String adProductID;
        private String cpAdPosId;
        private String crowdId;
        /**
         * An item-level limit that also defaults to Integer.MAX_VALUE, separately from the
         * position's own limit.
         */
        private int ecpmLimit = Integer.MAX_VALUE;
        private String moduleId;
        private String moduleName;
        private String stgId;
        private String stgName;
        private String vAdPosId;
        private String vadPosName;

        public String getAdId() {
            return adId;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public String getAdPlatform() {
            return adPlatform;
        }

        public void setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public int getAdStyle() {
            return adStyle;
        }

        public void setAdStyle(int adStyle) {
            this.adStyle = adStyle;
        }

        /**
         * AdLoader reads this for its statistics and its position-type counts.
         */
        public int getAdPositionType() {
            return adPositionType;
        }

        public void setAdPositionType(int adPositionType) {
            this.adPositionType = adPositionType;
        }

        public String getAdPositionTypeName() {
            return adPositionTypeName;
        }

        public void setAdPositionTypeName(String adPositionTypeName) {
            this.adPositionTypeName = adPositionTypeName;
        }

        public int getPriorityS() {
            return priorityS;
        }

        public void setPriorityS(int priorityS) {
            this.priorityS = priorityS;
        }

        public Double getThirdEcpm() {
            return thirdEcpm;
        }

        /**
         * Accepts null, which AdLoader later reads as a price of 0.
         */
        public void setThirdEcpm(Double thirdEcpm) {
            this.thirdEcpm = thirdEcpm;
        }

        public int getMaxShowCount() {
            return maxShowCount;
        }

        public void setMaxShowCount(int maxShowCount) {
            this.maxShowCount = maxShowCount;
        }

        public String getRecordShowCountKey() {
            return recordShowCountKey;
        }

        public void setRecordShowCountKey(String recordShowCountKey) {
            this.recordShowCountKey = recordShowCountKey;
        }

        public int getProperty() {
            return property;
        }

        public void setProperty(int property) {
            this.property = property;
        }

        public boolean isUseModule() {
            return useModule;
        }

        public void setUseModule(boolean useModule) {
            this.useModule = useModule;
        }

        public String getAdPosName() {
            return adPosName;
        }

        public void setAdPosName(String adPosName) {
            this.adPosName = adPosName;
        }

        /**
         * AdLoader records this as the statistics ad position id, while getAdId supplies the
         * placement id.
         */
        public String getAdPositionID() {
            return adPositionID;
        }

        public void setAdPositionID(String adPositionID) {
            this.adPositionID = adPositionID;
        }

        public String getAdProductID() {
            return adProductID;
        }

        public void setAdProductID(String adProductID) {
            this.adProductID = adProductID;
        }

        public String getCpAdPosId() {
            return cpAdPosId;
        }

        public void setCpAdPosId(String cpAdPosId) {
            this.cpAdPosId = cpAdPosId;
        }

        public String getCrowdId() {
            return crowdId;
        }

        public void setCrowdId(String crowdId) {
            this.crowdId = crowdId;
        }

        public int getEcpmLimit() {
            return ecpmLimit;
        }

        public void setEcpmLimit(int ecpmLimit) {
            this.ecpmLimit = ecpmLimit;
        }

        public String getModuleId() {
            return moduleId;
        }

        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getStgId() {
            return stgId;
        }

        public void setStgId(String stgId) {
            this.stgId = stgId;
        }

        public String getStgName() {
            return stgName;
        }

        public void setStgName(String stgName) {
            this.stgName = stgName;
        }

        public String getVAdPosId() {
            return vAdPosId;
        }

        public void setVAdPosId(String vAdPosId) {
            this.vAdPosId = vAdPosId;
        }

        public String getVadPosName() {
            return vadPosName;
        }

        public void setVadPosName(String vadPosName) {
            this.vadPosName = vadPosName;
        }
    }
}

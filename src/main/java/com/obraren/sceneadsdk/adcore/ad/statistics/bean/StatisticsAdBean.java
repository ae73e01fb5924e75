/*
 * Carries the values of one loader's event reports as private fields behind getters. Each setter
 * stores its argument as given and each getter returns its field, with no check, copy or derived
 * value. Setters exist only for the fields from sessionId to totalImpTimes, less stgId. Within
 * this class the other fields keep their starting values: null for strings, 0 for numbers and
 * false for the boolean, except the -1 and empty-string starts set below.
 */
package com.obraren.sceneadsdk.adcore.ad.statistics.bean;

/** What is known of one loader's ad for its event reports. */
public class StatisticsAdBean {
    private String sessionId;
    private String adPosId;
    private String adSource;
    private String adTitle;
    private String adDesc;
    private String adAppName;
    private String adAppDeveloperName;
    private String adAppPackageName;
    private String adReflectionAbnormalClassName;
    /**
     * Starts at -1 instead of 0, so getStratifyBestWaiting returns -1 until setStratifyBestWaiting
     * runs, and an unset value reads apart from a set 0.
     */
    private long stratifyBestWaiting = -1;
    /**
     * A boxed Double, unlike the other prices here, so it can hold null, and does until
     * setPromotionPrdEcpm runs. Unboxing the getter's result into a double while it is null throws
     * NullPointerException.
     */
    private Double promotionPrdEcpm;
    /**
     * Starts at -1D, so getAdPoolCachePlacementEcpm returns -1.0 until it is set, not the 0.0 that
     * a plain double field would give.
     */
    private double adPoolCachePlacementEcpm = -1D;
    private String sourceId;
    private String placementId;
    private String positionId;
    private int adPositionType;
    private String stgId;
    /**
     * Both request times start at 0 and are stored as given; the class does not compare them or
     * compute their difference.
     */
    private long startRequestTime;
    private long finishRequestTime;
    /**
     * Today's and total impression counts are separate ints; neither setter updates the other.
     */
    private int todayImpTimes;
    private int totalImpTimes;
    private String adPosDbId;
    private String adPosName;
    private String vAdPosId;
    private String vAdPosName;
    private String adPositionTypeName;
    private int showLimit;
    private int ecpmLimit;
    private int loadMode;
    private String mediation;
    private String mediationId;
    private String stgName;
    private String crowdId;
    private String adModule;
    private String adModuleName;
    /**
     * Starts as the empty string, and with no setter in this class, getStgType returns "" rather
     * than null.
     */
    private String stgType = "";
    private String aderIds;
    private String advertiser;
    private String adIcon;
    private String adImage;
    /**
     * Plain doubles with no setter here, so both getters return 0.0, unlike the -1D fields of this
     * class.
     */
    private double adEcpm;
    private double adEcpmReveal;
    private int adType;
    private String adStyleName;
    private int adStyle;
    private int adMode;
    private int priority;
    private int weight;
    private String adSdkVersionName;
    private int adSdkVersionCode;
    private int unitRequestNum;
    private int unitRequestType;
    private long adCloseTake;
    private long adClickTake;
    private long adImpressionTake;
    private long adRequestTake;
    private long adRewardTake;
    private long adRewardCloseTake;
    private int impressionType;
    private int impressionOrder;
    private String adpoolAdposId;
    /**
     * Starts at -1D and has no setter here, so getWinAdPoolCachePlacementEcpm returns -1.0.
     */
    private double winAdPoolCachePlacementEcpm = -1D;
    private int fillCount;
    private String cachePlacementId;
    private String cacheSourceId;
    /**
     * Has the same -1D start as the field above: getCachePlacementEcpm returns -1.0, while the int
     * priority beside it returns 0.
     */
    private double cachePlacementEcpm = -1D;
    private int cachePlacementPriority;
    private String currentPlacementId;
    private String currentSourceId;
    /**
     * The current placement's price mirrors the cache one: it starts at -1D and reads back as -1.0
     * through getCurrentPlacementEcpm.
     */
    private double currentPlacementEcpm = -1D;
    private int currentPlacementPriority;
    private long cacheTake;
    private int configResultCode;
    private String configResultMessage;
    /**
     * Starts false and has no setter, so isSourceRequestUpload returns false in this class.
     */
    private boolean sourceRequestUpload;

    /**
     * Each setter overwrites its field with no guard, so a later call replaces an earlier value,
     * null included.
     */
    public String getSessionId() { return sessionId; }
    public void setSessionId(String v) { sessionId = v; }
    public String getAdPosId() { return adPosId; }
    public void setAdPosId(String v) { adPosId = v; }
    public String getAdSource() { return adSource; }
    public void setAdSource(String v) { adSource = v; }
    public String getAdTitle() { return adTitle; }
    public void setAdTitle(String v) { adTitle = v; }
    public String getAdDesc() { return adDesc; }
    public void setAdDesc(String v) { adDesc = v; }
    public String getAdAppName() { return adAppName; }
    public void setAdAppName(String v) { adAppName = v; }
    public String getAdAppDeveloperName() { return adAppDeveloperName; }
    public void setAdAppDeveloperName(String v) { adAppDeveloperName = v; }
    public String getAdAppPackageName() { return adAppPackageName; }
    public void setAdAppPackageName(String v) { adAppPackageName = v; }
    public String getAdReflectionAbnormalClassName() { return adReflectionAbnormalClassName; }
    public void setAdReflectionAbnormalClassName(String v) { adReflectionAbnormalClassName = v; }
    public long getStratifyBestWaiting() { return stratifyBestWaiting; }
    public void setStratifyBestWaiting(long v) { stratifyBestWaiting = v; }
    /**
     * Returns the Double object itself, which is null until setPromotionPrdEcpm has run.
     */
    public Double getPromotionPrdEcpm() { return promotionPrdEcpm; }
    public void setPromotionPrdEcpm(Double v) { promotionPrdEcpm = v; }
    public double getAdPoolCachePlacementEcpm() { return adPoolCachePlacementEcpm; }
    public void setAdPoolCachePlacementEcpm(double v) { adPoolCachePlacementEcpm = v; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String v) { sourceId = v; }
    public String getPlacementId() { return placementId; }
    public void setPlacementId(String v) { placementId = v; }
    public String getPositionId() { return positionId; }
    public void setPositionId(String v) { positionId = v; }
    public int getAdPositionType() { return adPositionType; }
    public void setAdPositionType(int v) { adPositionType = v; }
    /**
     * Getter only: stgId has no setter, so read through this class it returns null.
     */
    public String getStgId() { return stgId; }
    public long getStartRequestTime() { return startRequestTime; }
    public void setStartRequestTime(long v) { startRequestTime = v; }
    public long getFinishRequestTime() { return finishRequestTime; }
    public void setFinishRequestTime(long v) { finishRequestTime = v; }
    /**
     * Counts are ints stored as passed; a zero or negative value is kept as it is.
     */
    public int getTodayImpTimes() { return todayImpTimes; }
    public void setTodayImpTimes(int v) { todayImpTimes = v; }
    public int getTotalImpTimes() { return totalImpTimes; }
    public void setTotalImpTimes(int v) { totalImpTimes = v; }
    /**
     * From here on every field has only a getter, so each returns its starting value: null, 0,
     * 0.0, false, or the -1D and empty-string starts above.
     */
    public String getAdPosDbId() { return adPosDbId; }
    public String getAdPosName() { return adPosName; }
    public String getvAdPosId() { return vAdPosId; }
    public String getvAdPosName() { return vAdPosName; }
    public String getAdPositionTypeName() { return adPositionTypeName; }
    public int getShowLimit() { return showLimit; }
    public int getEcpmLimit() { return ecpmLimit; }
    public int getLoadMode() { return loadMode; }
    public String getMediation() { return mediation; }
    public String getMediationId() { return mediationId; }
    public String getStgName() { return stgName; }
    public String getCrowdId() { return crowdId; }
    public String getAdModule() { return adModule; }
    public String getAdModuleName() { return adModuleName; }
    public String getStgType() { return stgType; }
    public String getAderIds() { return aderIds; }
    public String getAdvertiser() { return advertiser; }
    public String getAdIcon() { return adIcon; }
    public String getAdImage() { return adImage; }
    public double getAdEcpm() { return adEcpm; }
    public double getAdEcpmReveal() { return adEcpmReveal; }
    public int getAdType() { return adType; }
    public String getAdStyleName() { return adStyleName; }
    public int getAdStyle() { return adStyle; }
    public int getAdMode() { return adMode; }
    public int getPriority() { return priority; }
    public int getWeight() { return weight; }
    public String getAdSdkVersionName() { return adSdkVersionName; }
    public int getAdSdkVersionCode() { return adSdkVersionCode; }
    public int getUnitRequestNum() { return unitRequestNum; }
    public int getUnitRequestType() { return unitRequestType; }
    public long getAdCloseTake() { return adCloseTake; }
    public long getAdClickTake() { return adClickTake; }
    public long getAdImpressionTake() { return adImpressionTake; }
    public long getAdRequestTake() { return adRequestTake; }
    public long getAdRewardTake() { return adRewardTake; }
    public long getAdRewardCloseTake() { return adRewardCloseTake; }
    public int getImpressionType() { return impressionType; }
    public int getImpressionOrder() { return impressionOrder; }
    public String getAdpoolAdposId() { return adpoolAdposId; }
    public double getWinAdPoolCachePlacementEcpm() { return winAdPoolCachePlacementEcpm; }
    public int getFillCount() { return fillCount; }
    public String getCachePlacementId() { return cachePlacementId; }
    public String getCacheSourceId() { return cacheSourceId; }
    public double getCachePlacementEcpm() { return cachePlacementEcpm; }
    public int getCachePlacementPriority() { return cachePlacementPriority; }
    public String getCurrentPlacementId() { return currentPlacementId; }
    public String getCurrentSourceId() { return currentSourceId; }
    public double getCurrentPlacementEcpm() { return currentPlacementEcpm; }
    public int getCurrentPlacementPriority() { return currentPlacementPriority; }
    public long getCacheTake() { return cacheTake; }
    public int getConfigResultCode() { return configResultCode; }
    public String getConfigResultMessage() { return configResultMessage; }
    public boolean isSourceRequestUpload() { return sourceRequestUpload; }
}

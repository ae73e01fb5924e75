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
    private long stratifyBestWaiting;
    private double promotionPrdEcpm;
    private double adPoolCachePlacementEcpm;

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
    public double getPromotionPrdEcpm() { return promotionPrdEcpm; }
    public void setPromotionPrdEcpm(double v) { promotionPrdEcpm = v; }
    public double getAdPoolCachePlacementEcpm() { return adPoolCachePlacementEcpm; }
    public void setAdPoolCachePlacementEcpm(double v) { adPoolCachePlacementEcpm = v; }
}

/*
 * A plain bean for one ad plan that fastjson fills from JSON, plus a statistics object that is
 * only attached in memory.
 */
package com.obraren.sceneadsdk.adcore.ad.adsources.zhike_ad.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.obraren.sceneadsdk.adcore.ad.statistics.bean.StatisticsAdBean;
import com.obraren.sceneadsdk.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

/** One ad plan of the maker's own ad server: its creative and material, its style and price, the app it advertises. */
public class AdPlanDto {
    private int adStyle;
    private String materialId;
    private String creativeId;
    /**
     * A double that stays 0.0 when the JSON has no value for it.
     */
    private double promotionPrdEcpm;
    /**
     * Stays null unless it is set.
     */
    private CommonAdDownloadInfo commonAdDownloadInfo;
    /**
     * The annotations on its accessors keep this field out of JSON in both directions. A round
     * trip through fastjson therefore loses it, and it has to be set again after parsing.
     */
    private StatisticsAdBean statisticsAdBean;

    public int getAdStyle() {
        return adStyle;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getCreativeId() {
        return creativeId;
    }

    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    public double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public void setPromotionPrdEcpm(double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }

    public void setCommonAdDownloadInfo(CommonAdDownloadInfo commonAdDownloadInfo) {
        this.commonAdDownloadInfo = commonAdDownloadInfo;
    }

    /** The statistics of the loader that showed the plan (not the server's). */
    @JSONField(serialize = false, deserialize = false)
    public StatisticsAdBean getStatisticsAdBean() {
        return statisticsAdBean;
    }

    /**
     * The setter carries the same annotation, so fastjson never fills this field from incoming
     * JSON.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        this.statisticsAdBean = statisticsAdBean;
    }
}

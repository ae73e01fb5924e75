/*
 * Mutable holder of three ints. showLimit starts at 10 unless a setter changes it, while type and
 * showInterval start at 0, which leaves the feature off by default.
 */
package com.lorvaria.base.bean.home.config;

/**
 * 首页无操作插屏配置
 */
public class HomeInsertPageConfigBean {

    /** 0 表示关闭 */
    private int type;
    /** 每日展示上限 */
    private int showLimit = 10;
    /** 展示间隔，秒 */
    private int showInterval;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public int getShowInterval() {
        return showInterval;
    }

    public void setShowInterval(int showInterval) {
        this.showInterval = showInterval;
    }
}

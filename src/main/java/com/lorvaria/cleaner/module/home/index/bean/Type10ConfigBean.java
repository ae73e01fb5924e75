package com.lorvaria.cleaner.module.home.index.bean;

import androidx.annotation.Keep;

/**
 * 首页返回广告配置（服务端下发）
 */
@Keep
public class Type10ConfigBean {
    /**
     * 是否优先展示广告
     */
    public boolean priorityAd;
    /**
     * 两次展示的最小间隔，单位秒
     */
    public long adDuration;
}

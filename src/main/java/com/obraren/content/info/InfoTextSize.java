/*
 * Font sizes for the feed, with NORMAL as the default InfoParams uses.
 */
package com.obraren.content.info;

/**
 * 资讯详情页字号
 */
public enum InfoTextSize {
    SMALL, NORMAL, LARGE
}

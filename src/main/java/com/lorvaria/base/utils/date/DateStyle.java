/*
 * Each constant holds a date pattern string read through getValue. The one pattern shows month,
 * day and 24-hour time but no year.
 */
package com.lorvaria.base.utils.date;

/**
 * 日期格式
 */
public enum DateStyle {

    MM_DD_HH_MM_SS_EN("MM-dd HH:mm:ss");

    private final String value;

    DateStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

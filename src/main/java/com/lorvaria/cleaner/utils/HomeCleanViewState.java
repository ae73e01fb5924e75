/*
 * Three states of the home clean card, with no data of their own.
 */
package com.lorvaria.cleaner.utils;

/**
 * 首页清理卡片状态: 正在扫描、发现垃圾待清理、无需清理
 */
public enum HomeCleanViewState {
    SCANNING,
    CLEAN,
    NORMAL
}

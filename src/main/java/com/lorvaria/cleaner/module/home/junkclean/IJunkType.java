/*
 * Kinds of scanned junk; getIndex gives declaration order, CACHE 0 to MEMORY 5.
 */
package com.lorvaria.cleaner.module.home.junkclean;

/**
 * 垃圾类型: 缓存、大文件、残留文件、广告垃圾、安装包、内存
 */
public enum IJunkType {
    CACHE, BIG_FILE, RESIDUAL_FILE, AD_JUNK, APK_FILE, MEMORY;

    public int getIndex() {
        return ordinal();
    }
}

/*
 * Stores a timestamp in private preferences when the home page is entered, and treats a missing
 * value (0) as a first entry.
 */
package com.lorvaria.cleaner.utils

import android.content.Context
import com.blankj.utilcode.util.Utils

/**
 * 记录用户是否进入过首页
 */
object TableSecurityUtil {
    private const val PREFS_NAME = "table_security"
    private const val KEY_INTO_TIME = "home_into_time"

    private val prefs
        get() = Utils.getApp().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * 是否首次进入首页
     */
    fun isFirstInto(): Boolean = prefs.getLong(KEY_INTO_TIME, 0L) == 0L

    /**
     * 记录进入首页的时间
     */
    fun recordInto() {
        // Each call overwrites the earlier time; any nonzero value makes isFirstInto return false.
        prefs.edit().putLong(KEY_INTO_TIME, System.currentTimeMillis()).apply()
    }
}

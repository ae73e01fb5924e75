/*
 * Wraps the private SharedPreferences file cleaner_sp behind string and boolean accessors. The
 * file is opened through CommonApp's context, either from CommonApp.init or lazily on first
 * access, so CommonApp must be attached before any read or write. Writes use apply, which updates
 * memory at once and persists in the background.
 */
package com.lorvaria.base.utils

import android.content.Context
import android.content.SharedPreferences

import com.lorvaria.base.CommonApp

/**
 * 应用的 SharedPreferences 存储
 */
object CleanerSpUtil {

    private const val SP_NAME = "cleaner_sp"

    const val KEY_CITY_CODE = "city_code"
    const val KEY_PRIVACY_AGREED = "privacy_agreed"
    const val KEY_AUDIT_OPEN = "audit_open"

    /** 审核开关接口地址的设置项（SharedPreferences 或系统属性） */
    const val SETTING_AUDIT_URL = "cleaner.audit.url"

    /** 网速测试地址的设置项（SharedPreferences 或系统属性） */
    const val SETTING_SPEED_TEST_URL = "cleaner.speedtest.url"

    private var sp: SharedPreferences? = null

    /** 绑定到当前应用的 SharedPreferences（应用创建时调用） */
    fun initialize() {
        sp = CommonApp.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
    }

    fun init() {
        initialize()
    }

    private fun prefs(): SharedPreferences {
        if (sp == null) {
            initialize()
        }
        // initialize either assigns sp or throws from getContext, so the non-null assertion is
        // never reached with null.
        return sp!!
    }

    /**
     * The elvis operator turns a null from getString into def, so callers always receive a
     * non-null String.
     */
    fun getString(key: String, def: String): String = prefs().getString(key, def) ?: def

    fun putString(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, def: Boolean): Boolean = prefs().getBoolean(key, def)

    fun putBoolean(key: String, value: Boolean) {
        prefs().edit().putBoolean(key, value).apply()
    }

    /**
     * 读取一个设置项：先取 SharedPreferences，没有再取同名系统属性；都没有返回空串
     */
    fun getSetting(key: String): String {
        val value = prefs().getString(key, null)
        // An empty stored value counts as absent and falls through to the system property. If
        // neither exists, the result is the empty string, because getProperty returns null then.
        if (!value.isNullOrEmpty()) return value
        return System.getProperty(key) ?: ""
    }
}

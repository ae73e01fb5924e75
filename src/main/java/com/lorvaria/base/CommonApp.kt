/*
 * Holds the process-wide Application and an earlier base Context in one eagerly built singleton,
 * so code without its own Context can still get one. attach runs first with the base context, then
 * init stores the Application and binds CleanerSpUtil. getContext prefers the Application and
 * falls back to the base context.
 */
package com.lorvaria.base

import android.app.Application
import android.content.Context

import com.lorvaria.base.utils.CleanerSpUtil

/**
 * 公共模块的应用上下文
 */
class CommonApp private constructor() {

    private var application: Application? = null
    private var baseContext: Context? = null

    val appContext: Context
        get() = getContext()

    /**
     * Application.attachBaseContext 时调用，此时 Application 还不可用
     */
    fun attach(base: Context?) {
        baseContext = base
    }

    fun init(app: Application) {
        application = app
        // Must follow the assignment above, because CleanerSpUtil.initialize calls getContext,
        // which would otherwise return the base context or throw.
        CleanerSpUtil.initialize()
    }

    fun getApplication(): Application? = application

    fun getApp(): Application? = application

    /**
     * Throws when neither attach nor init has run, so any use made too early fails at once.
     */
    fun getContext(): Context = application ?: baseContext
        ?: throw IllegalStateException("CommonApp is not attached")

    /**
     * 当前城市代码（天气）
     */
    fun getCityCode(): String = CleanerSpUtil.getString(CleanerSpUtil.KEY_CITY_CODE, "")

    companion object {
        private val sInstance = CommonApp()

        @JvmStatic
        fun getInstance(): CommonApp = sInstance

        @JvmStatic
        fun get(): CommonApp = sInstance
    }
}

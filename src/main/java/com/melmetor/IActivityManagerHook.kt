package com.melmetor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent

import net.app.AppContext

/**
 * 拉起Activity代理接口.
 */
interface IActivityManagerHook {

    /**
     * 拉起App到前台界面。
     *
     * @param listener 回调
     * @param intent 可为空，默认null
     */
    fun bringToFront(listener: ActivityManagerProxy.BringToFrontListener, intent: Intent? = null)

    /**
     * 拉起App到前台界面。
     *
     * @param listener 回调
     * @param context 上下文，默认AppContext.get()
     */
    fun bringToFront(listener: (ContextLike) -> Unit, context: Context = AppContext.get())

    /**
     * 拉起Activity的接口
     *
     * @param context 上下文
     * @param clazz Activity的class
     * @param intent Activity拉起intent
     */
    fun <T : Activity> bringActivityToFront(context: Context, clazz: Class<T>, intent: Intent?): Boolean

    fun ensureActive()

    /**
     * 初始化.
     *
     * @param curApplication 当前App
     */
    fun init(curApplication: Application)
}

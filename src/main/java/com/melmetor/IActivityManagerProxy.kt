/*
 * Declares how to bring the app or a given Activity class to the foreground. It has a
 * listener-based and a lambda-based bringToFront, plus init and ensureActive.
 */
package com.melmetor

import android.app.Application
import android.content.Context
import android.content.Intent

import net.app.AppContext

interface IActivityManagerProxy {

    fun bringActivityToFront(context: Context, clazz: Class<*>, intent: Intent): Boolean

    fun bringToFront(callback: ActivityManagerProxy.BringToFrontListener, pendableIntent: Intent? = null)

    fun bringToFront(callback: (ContextLike) -> Unit, context: Context = AppContext.get())

    fun ensureActive()

    fun init(app: Application)
}

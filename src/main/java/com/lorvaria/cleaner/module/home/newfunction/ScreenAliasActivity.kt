/*
 * Relaunches targetClass in this app with a copy of the incoming Intent, keeping its extras and
 * action, then finishes so the user never stays on this screen. Launch failures are only printed.
 */
package com.lorvaria.cleaner.module.home.newfunction

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * 另一个名字下的同一页面: 带着原有参数打开程序已有的页面 [targetClass]
 */
abstract class ScreenAliasActivity(private val targetClass: String) : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            startActivity(Intent(intent).setClassName(this, targetClass))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        finish()
    }
}

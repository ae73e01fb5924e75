/*
 * Asks for confirmation before a running speed test is stopped. Cancel only closes the dialog,
 * while confirm closes it and then runs the caller's onConfirmStop.
 */
package com.lorvaria.cleaner.module.home.speed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.Window
import com.lorvaria.cleaner.R

/**
 * 测速中点击按钮时询问是否停止测速
 */
class SpeedStopHintDialog(context: Context, private val onConfirmStop: () -> Unit) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title feature must be requested before setContentView, and the transparent window
        // background lets the layout's own shape show.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        setContentView(R.layout.speed_stop_hint_dialog)
        findViewById<View>(R.id.speed_stop_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.speed_stop_confirm).setOnClickListener {
            dismiss()
            onConfirmStop()
        }
    }
}

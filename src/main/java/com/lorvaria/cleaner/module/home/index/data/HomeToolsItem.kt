/*
 * One home tool card: title, styled message, icon, button label and state, and target route.
 */
package com.lorvaria.cleaner.module.home.index.data

import android.graphics.Color
import android.net.Uri
import android.text.Spanned
import unnamed.StringDecryptor

data class HomeToolsItem(
	var title: String,
	var msgSpannable: Spanned,
	var icon: Int,
	var buttonText: String,
	var buttonState: Int,
	var routerUri: Uri
) {


	/**
	 * States 1 and 3 each get their own color, and every other state shares the default.
	 */
	fun getButtonTextColor(): Int {
		return when (buttonState) {
			1 -> {
				Color.parseColor(StringDecryptor.decrypt(""))
			}
			3 -> {
				Color.parseColor(StringDecryptor.decrypt(""))
			}
			else -> {
				Color.parseColor(StringDecryptor.decrypt(""))
			}
		}
	}


}

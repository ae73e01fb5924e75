/*
 * Carries the start score, end score and hint text that HomeScanView.bind displays.
 */
package com.lorvaria.cleaner.module.home.index.style3.bean

import androidx.annotation.Keep

@Keep
class AnimDataBean(var currentScore: Int, var nextScore: Int, var content: String)

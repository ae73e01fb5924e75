package com.lorvaria.cleaner.widget

import android.animation.AnimatorListenerAdapter

/** 加速中应用图标的动画组监听: 图标在动画结束后保持隐去 */
class BoostingAnimListener : AnimatorListenerAdapter()

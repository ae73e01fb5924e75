package com.lorvaria.cleaner.module.home.index.model.bean

import androidx.annotation.Keep

/**
 * 首页气泡配置（服务端下发），调用方只转交整个对象
 */
@Keep
class BubbleResultBean

package com.lorvaria.cleaner.module.home.index.style3.bean

/**
 * 某项清理任务完成(EventBus), actionType 为首页任务卡片的类型
 */
class CleanTaskEvent(val actionType: Int)

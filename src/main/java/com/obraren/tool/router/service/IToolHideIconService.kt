package com.obraren.tool.router.service

import android.app.Activity

import com.alibaba.android.arouter.facade.template.IProvider

interface IToolHideIconService : IProvider {

    /**
     * 设置隐藏图标模式
     */
    fun setHideIconMode( mode: Int)

    fun hideIcon(activity: Activity)

    /**
     * 监测icon是否隐藏
     * @param callback 回调参数 true 已经隐藏， false 未隐藏
     */
    fun checkIconHidden(callback: (hiddenIcon: Boolean) -> Unit)
}

/*
 * One module of a list page: its id and the title its row shows.
 */
package com.obraren.toolmodularui.bean

/**
 * 模块化页面的一个模块
 */
class ModularBean {
    var id: Int = 0
    var title: String? = null
}

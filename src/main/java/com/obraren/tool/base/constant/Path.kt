/*
 * Builds the default save path once from the external storage root, the platform separator and a
 * decoded folder name.
 */
package com.obraren.tool.base.constant

import android.os.Environment

import java.io.File

import unnamed.ClassNameLookup

/**
  * 文件保存路径
  **/
object Path {
    private val sdcardPath: String by lazy(LazyThreadSafetyMode.NONE) {
        Environment.getExternalStorageDirectory().path
    }

    private val defaultPath = "$sdcardPath${File.separator}${ClassNameLookup.decode("")}"

    fun getDefaultPath(): String = Path.defaultPath
}

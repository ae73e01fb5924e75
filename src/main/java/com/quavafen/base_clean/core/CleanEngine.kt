/*
 * Estimates the size of clearable cache by adding up file lengths in this app's cache directories
 * and in the cache folder of each entry listed under Android/data on shared storage. The scan runs
 * on the caller's thread, and the callback fires before the method returns.
 */
package com.quavafen.base_clean.core

import android.content.Context
import android.os.Environment
import java.io.File

/**
 * 清理引擎: 统计可清理的缓存大小
 */
object CleanEngine {
    private const val MAX_DEPTH = 12

    /**
     * 扫描本应用及外部存储上各应用的缓存目录, 同步回调 (大小, 扫描时间)
     */
    @JvmStatic
    fun scanJunkSize(context: Context?, callback: (Long, Long) -> Unit) {
        val dirs = mutableSetOf<File>()
        context?.cacheDir?.let { dirs.add(it) }
        context?.externalCacheDirs?.filterNotNull()?.forEach { dirs.add(it) }
        File(Environment.getExternalStorageDirectory(), "Android/data").listFiles()?.forEach {
            dirs.add(File(it, "cache"))
        }
        val size = dirs.sumOf { sizeOf(it, 0) }
        callback(size, System.currentTimeMillis())
    }

    private fun sizeOf(file: File, depth: Int): Long {
        // Depth counts from each root, so files more than 12 levels below a root are left out. A
        // missing directory, or one that cannot be listed, adds 0.
        if (depth > MAX_DEPTH || !file.exists()) return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { sizeOf(it, depth + 1) } ?: 0L
    }
}

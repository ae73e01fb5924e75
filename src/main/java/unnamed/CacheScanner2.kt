/*
 * Gathers video media and cache files from two directories into groups for display. scan builds
 * three groups in a fixed order: videos, then the cache directory, then the external directory.
 * Each collector returns a one-element list, or null when nothing matched, and a null group is
 * skipped. The optional callbacks receive the path and size of each directory file but are not
 * called for videos. formatTotalSize computes its own total from directory sizes plus video sizes,
 * so it does not depend on an earlier scan.
 */
package unnamed

import com.blankj.utilcode.util.FileUtils
import com.lorvaria.base.utils.MediaArgsType
import java.io.File

/**
 * 缓存扫描
 */
object CacheScanner2 {

    // 扫描目录及文件过滤条件
    private val cacheDir = StringDecoder.decode("")
    private val cacheFilter = StringDecoder.decode("")
    private val externalDir = StringDecoder.decode("")
    private val externalFilter = StringDecoder.decode("")
    private val secondaryFilter = StringDecoder.decode("")

    /**
     * 扫描过程中对每个文件的可选回调
     * pathCallback: 正在处理的文件路径
     * sizeCallback: 正在处理的文件大小
     */
    private var pathCallback: Callback2<in String, Unit>? = null
    private var sizeCallback: Callback2<in Long, Unit>? = null

    private var totalSize: Long = 0L

    /**
     * 扫描所有缓存，返回分组结果
     */
    fun scan(): List<ListEntry> {
        totalSize = 0L
        val result = mutableListOf<ListEntry>()

        collectMediaGroups()?.let { result.addAll(it) }
        collectCacheGroups()?.let { result.addAll(it) }
        collectExternalGroups()?.let { result.addAll(it) }

        return result
    }

    /**
     * 格式化总缓存大小
     */
    fun formatTotalSize(): String {
        // The directory sizes are taken for whole directories, not just filter matches, so this
        // total can differ from the sum of the scanned groups.
        val total = FileSearch.getDirSize(File(cacheDir)) +
                FileSearch.getDirSize(File(externalDir)) +
                sumVideoSize()
        val arr = SizeFormatter.splitSize(total)
        // splitSize is expected to return a number part and a unit part; any other shape falls
        // back to a fixed decoded string.
        return if (arr.size == 2) {
            val number = arr[0]
            // Keeps the number text before the first occurrence of the decoded delimiter, or the
            // whole number if the delimiter is absent, then appends the unit.
            number.substringBefore(StringDecoder.decode(""), number) + arr[1]
        } else StringDecoder.decode("")
    }

    private fun collectMediaGroups(): List<ListEntry>? {
        val videos = MediaRepository.queryMedia(args = MediaArgsType.VIDEO)
        // No videos means no media group at all, not an empty group.
        if (videos == null || videos.isEmpty()) return null

        val group = CacheGroup().apply {
            title = StringDecoder.decode("")
            // Group type codes used here are 1 for media, 3 for the cache directory and 2 for the
            // external directory.
            type = 1
        }
        var sum = 0L
        videos.forEach {
            sum += it.size
            group.addItem(
                CacheItem().apply {
                    size = it.size
                    sizeText = SizeFormatter.formatSize(it.size)
                    path = it.path
                    uri = it.uri
                    label = StringDecoder.decode("")
                }
            )
        }
        // The group total is the sum of the item sizes, formatted once after all items are added.
        group.totalSizeText = SizeFormatter.formatSize(sum)
        return listOf(group)
    }

    private fun collectCacheGroups(): List<ListEntry>? {
        val group = CacheGroup().apply {
            title = StringDecoder.decode("")
            type = 3
        }
        var sum = 0L

        val files = FileSearch.findFiles(
            FileUtils.getFileByPath(cacheDir),
            cacheFilter
        )
        // The group is dropped when the filter matches nothing.
        if (files.isNullOrEmpty()) return null

        files.forEach { file ->
            sum += file.length()
            group.addItem(
                CacheItem().apply {
                    size = file.length()
                    sizeText = SizeFormatter.formatSize(file.length())
                    path = file.absolutePath
                    label = StringDecoder.decode("")
                }
            )

            // 更新回调
            pathCallback?.invoke(file.absolutePath)
            // Callbacks fire after the item is added, once per file and in search order.
            sizeCallback?.invoke(file.length())
        }
        group.totalSizeText = SizeFormatter.formatSize(sum)
        return listOf(group)
    }

    private fun collectExternalGroups(): List<ListEntry>? {
        val group = CacheGroup().apply {
            title = StringDecoder.decode("")
            type = 2
        }
        var sum = 0L

        val externalFiles = FileSearch.findFiles(
            FileUtils.getFileByPath(externalDir),
            externalFilter
        )

        // The external directory is searched twice, once with each filter.
        val secondaryFiles = FileSearch.findFiles(
            FileUtils.getFileByPath(externalDir),
            secondaryFilter
        )

        // The group is omitted only when both searches come back empty; otherwise both lists feed
        // the same group.
        if (externalFiles.isNullOrEmpty() && secondaryFiles.isNullOrEmpty()) return null

        externalFiles.forEach { file ->
            sum += file.length()
            group.addItem(
                CacheItem().apply {
                    size = file.length()
                    sizeText = SizeFormatter.formatSize(file.length())
                    path = file.absolutePath
                    label = StringDecoder.decode("")
                }
            )
            pathCallback?.invoke(file.absolutePath)
            sizeCallback?.invoke(file.length())
        }

        // Secondary matches are appended after the external ones and counted in the same sum.
        secondaryFiles.forEach { file ->
            sum += file.length()
            group.addItem(
                CacheItem().apply {
                    size = file.length()
                    sizeText = SizeFormatter.formatSize(file.length())
                    path = file.absolutePath
                    label = StringDecoder.decode("")
                }
            )
            pathCallback?.invoke(file.absolutePath)
            sizeCallback?.invoke(file.length())
        }

        group.totalSizeText = SizeFormatter.formatSize(sum)
        return listOf(group)
    }

    /**
     * 视频文件总大小
     */
    private fun sumVideoSize(): Long {
        var s = 0L
        // Queries the media store again instead of reusing scan results, so the value reflects the
        // current state.
        MediaRepository.queryMedia(args = MediaArgsType.VIDEO).forEach {
            s = s + it.size
        }
        return s
    }
}

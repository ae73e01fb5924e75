/*
 * One group of scan results; it keeps its items in insertion order, and totalSizeText is set by
 * the caller rather than derived from the items here.
 */
package unnamed

/**
 * 缓存扫描结果的一组(视频、缓存、外部存储), type 为分组类型
 */
class CacheGroup : ListEntry {
    var title: String = ""
    var type: Int = 0
    var totalSizeText: String = ""
    val items = mutableListOf<CacheItem>()

    fun addItem(item: CacheItem) {
        items.add(item)
    }
}

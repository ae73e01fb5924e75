package unnamed

/**
 * 扫描结果列表里的一项: 分组(CacheGroup)或文件(CacheItem)
 */
interface ListEntry

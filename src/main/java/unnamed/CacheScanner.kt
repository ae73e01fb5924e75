package unnamed

/**
 * 缓存扫描: CacheScanner2 即是它
 */
typealias CacheScanner = CacheScanner2

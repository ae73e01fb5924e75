package unnamed

/** Whether ads may be loaded ahead into the cache (off while the app is in review). */
object AdCacheManager {
    @Volatile
    var enabled = true
}

package unnamed

/**
 * Whether the wallpaper ball turns red: the phone was not boosted within the last 10 minutes
 * (the memory threshold itself is checked by the wallpaper).
 */
object RedBallChecker {
    private const val INTERVAL_MILLIS = 10 * 60 * 1000L

    val current: Long
        get() = System.currentTimeMillis()

    /** [record]: last boost time (0 = never), [now]: the current time. */
    fun check(record: Long, now: Long): Boolean = record <= 0L || now - record > INTERVAL_MILLIS
}

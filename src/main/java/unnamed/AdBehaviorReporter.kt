package unnamed

/** Reports of the user's behaviour around ads; stopped while the app is in review. */
object AdBehaviorReporter {
    @Volatile
    var stopped = false
        private set

    fun stop() {
        stopped = true
    }
}

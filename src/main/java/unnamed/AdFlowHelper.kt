package unnamed

/** The steps of a clean flow with an ad at its end. */
object AdFlowHelper {
    interface Callback {
        fun onStormFinished() {}

        fun onCleanStart() {}

        /** The ad is done (closed or failed): time to check the clean result. */
        fun onCleanCheck() {}

        fun onAdLoaded() {}

        fun onAdClosed() {}

        fun onAdFailed() {}
    }
}

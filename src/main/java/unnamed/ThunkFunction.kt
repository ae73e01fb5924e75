package unnamed

/** A callback with no arguments, and the Unit it hands back. */
typealias ThunkFunction<R> = () -> R

typealias cp3 = Unit

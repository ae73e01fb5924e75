/*
 * Has a single abstract method, so a Kotlin lambda converts to it, and because invoke is an
 * operator, instances are called like functions.
 */
package unnamed

/**
 * 单参数回调
 */
fun interface Callback2<T, R> {
    operator fun invoke(value: T): R
}

/*
 * Decides whether one class descriptor is accessible from another; AlwaysAccessible returns true
 * for every pair.
 */
package unnamed

interface VisibilityChecker {
    fun isAccessible(what: ClassDescriptor, from: ClassDescriptor): Boolean

    object AlwaysAccessible : VisibilityChecker {
        override fun isAccessible(what: ClassDescriptor, from: ClassDescriptor): Boolean = true
    }

}

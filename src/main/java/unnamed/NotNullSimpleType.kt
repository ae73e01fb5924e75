/*
 * Wraps a delegate type and always reports it as not marked nullable, even after the delegate is
 * replaced.
 */
package unnamed

class NotNullSimpleType(delegate: KotlinType) : DelegatingSimpleType(delegate) {

    override fun replaceDelegate(delegate: KotlinType): NotNullSimpleType = NotNullSimpleType(delegate)

    override val isMarkedNullable: Boolean
        get() = false
}

/*
 * A simple type that carries its own presentable name alongside the usual constructor, member
 * scope, arguments and nullability.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

class PresentableSimpleType(
    private val presentableName: String,
    constructor: TypeConstructor,
    memberScope: MemberScope,
    arguments: List<TypeProjection>,
    nullable: Boolean
) : SimpleType(constructor, memberScope, arguments, nullable) {

    override fun getPresentableName(): String = presentableName

    /**
     * Refinement returns this same instance, so the name is kept.
     */
    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): PresentableSimpleType = this

    /**
     * A nullability change builds a new instance with the same name and parts.
     */
    override fun withNullability(newNullability: Boolean): KotlinType = PresentableSimpleType(this.getPresentableName(), constructor, memberScope, arguments, newNullability)
}

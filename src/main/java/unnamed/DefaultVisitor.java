/*
 * Supplies a fallback for every Visitor method, and each of them ends in visitNode, which returns
 * null. Some take an intermediate step first. Package, property getter and receiver parameter go
 * through visitClass, while property and property setter go through visitSpecial. A subclass can
 * override visitNode to handle all nodes at once, or override visitClass or visitSpecial to catch
 * only the nodes routed through it.
 */
package unnamed;

public class DefaultVisitor<R, D> implements Visitor<R, D> {
    @Override
    public R visitConstructor(ConstructorDescriptor node, D data) {
        return visitNode(node, data);
    }

    @Override
    public R visitFunction(FunctionDescriptor node, D data) {
        return visitNode(node, data);
    }

    @Override
    public R visitProperty(PropertyDescriptor node, D data) {
        return visitSpecial(node, data);
    }

    @Override
    public R visitTypeAlias(TypeAliasDescriptor node, D data) {
        return visitNode(node, data);
    }

    @Override
    public R visitPropertyGetter(PropertyGetterDescriptor node, D data) {
        // Routed through visitClass rather than straight to visitNode, so an override of
        // visitClass also receives getters.
        return visitClass(node, data);
    }

    @Override
    public R visitPropertySetter(PropertySetterDescriptor node, D data) {
        return visitSpecial(node, data);
    }

    @Override
    public R visitReceiverParameter(ReceiverParameterDescriptor node, D data) {
        return visitClass(node, data);
    }

    @Override
    public R visitValueParameter(ValueParameterDescriptor node, D data) {
        return visitNode(node, data);
    }

    @Override
    public R visitClass(ClassDescriptorBase node, D data) {
        return visitNode(node, data);
    }

    @Override
    public R visitPackage(PackageDescriptor node, D data) {
        return visitClass(node, data);
    }

    @Override
    public R visitModule(ModuleDescriptor node, D data) {
        return visitNode(node, data);
    }

    @Override
    public R visitTypeParameter(TypeParameterDescriptor node, D data) {
        return visitNode(node, data);
    }

    @Override
    public R visitNullable(NullableResult node, D data) {
        return visitNode(node, data);
    }

    /**
     * Shared step for property and property setter visits; overriding it changes both without
     * touching any other route.
     */
    public R visitSpecial(ReceiverDescriptor node, D data) {
        return visitNode(node, data);
    }

    /**
     * Last stop for every visit in this class; returning null means an unhandled node yields no
     * result unless a subclass overrides this.
     */
    public R visitNode(ClassDescriptor node, D data) {
        return null;
    }
}

/*
 * Subinterface of ContextCallback with the same type parameters that adds no methods of its own.
 */
package unnamed;

public interface ParamResultHandler<P, R> extends ContextCallback<P, R> {
}

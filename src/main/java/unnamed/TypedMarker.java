/*
 * Member-less interface adding a type parameter T to BaseMarker.
 */
package unnamed;

public interface TypedMarker<T> extends BaseMarker {}

/*
 * Generic interface with key and value type parameters and no methods.
 */
package unnamed;

public interface TypedMap<K, V> {
}

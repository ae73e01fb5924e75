/*
 * Single-method callback interface that takes and returns nothing.
 */
package unnamed;

public interface VoidCallback {
    void callback();
}

/*
 * Single-method callback for a click action.
 */
package unnamed;

public interface ClickListener {
    void onClick();
}

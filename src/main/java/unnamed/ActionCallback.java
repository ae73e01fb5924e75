/*
 * Callback contract that receives an action string together with raw X and Y coordinates.
 */
package unnamed;

public interface ActionCallback {

    void onAction(String action, int rawX, int rawY);
}

/*
 * Callback interface whose single method, onTick, receives a long time value on each tick.
 */
package unnamed;

public interface TimeListener {
     void onTick(long time);
}

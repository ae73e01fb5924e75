/*
 * Two integer state codes: idle is 0 and active is 1.
 */
package unnamed;

public class StateConstants {

    public static final int stateIdle = 0;
    public static final int stateActive = 1;
}

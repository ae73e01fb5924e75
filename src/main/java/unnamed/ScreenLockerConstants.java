/*
 * Holds the screen locker service name as a string constant.
 */
package unnamed;

public final class ScreenLockerConstants {
    public static final String SERVICE_NAME = "scene.screenlocker.OOService";
}

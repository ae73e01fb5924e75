package unnamed;

/**
 * Helper that an activity-manager proxy carries for its bring-to-front work.
 */
public class ActivityProxyHelper {
}

/*
 * Holds one mutable static flag, enabled, starting true and shared by all callers.
 */
package unnamed;

public class ConfigFlags {

    public static boolean enabled = true;

}

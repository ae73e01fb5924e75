/*
 * Adds nothing of its own; it behaves exactly like BaseTask.
 */
package unnamed;

public class LegacyBannerLoader extends BaseTask {}

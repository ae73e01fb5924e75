/*
 * Marker interface with no members beyond DefaultInstanceProvider.
 */
package unnamed;

public interface SupportMarker extends DefaultInstanceProvider {
}

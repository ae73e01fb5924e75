/*
 * Marker interface that adds nothing to DefaultInstanceProvider.
 */
package unnamed;

public interface CommonMarker extends DefaultInstanceProvider {
}

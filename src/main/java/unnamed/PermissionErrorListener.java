/*
 * Callback interface with two notifications: one for an audio permission error and one for a
 * general error.
 */
package unnamed;

public interface PermissionErrorListener {

    void AudioPermissionError();

    void onError();
}

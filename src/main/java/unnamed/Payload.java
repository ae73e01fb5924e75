/*
 * Immutable holder pairing a flag with a byte array; the array is stored and returned without
 * copying.
 */
package unnamed;

public final class Payload {
    private final boolean enabled;
    private final byte[] data;

    public Payload(boolean enabled, byte[] data) {
        this.enabled = enabled;
        this.data = data;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public byte[] getData() {
        return data;
    }
}

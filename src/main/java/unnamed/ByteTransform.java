/*
 * Single-method contract turning a byte array and offset into bytes.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(byte[] buffer, int offset);
}

/*
 * Converts primitives to little-endian byte arrays, lowest byte first, and parses a hex string
 * into bytes two digits at a time.
 */
package unnamed;

public final class ByteUtils {

    public static byte[] shortToBytes(Short s) {
        byte[] targets = new byte[2];

        // For 0x1234, index 0 gets 0x34 and index 1 gets 0x12; a null Short fails when it is
        // unboxed.
        targets[1] = (byte) ((s >> 8) & 0xFF);

        targets[0] = (byte) (s & 0xFF);

        return targets;
    }

    public static byte[] intToBytes(int i) {
        byte targets[] = new byte[4];

        // For 0x12345678 the result is {0x78, 0x56, 0x34, 0x12}; each cast keeps only the low
        // eight bits of its shift.
        targets[3] = (byte) (i >> 24);

        targets[2] = (byte) (i >> 16);

        targets[1] = (byte) (i >> 8);

        targets[0] = (byte) (i & 0xFF);
        return targets;
    }


    public static byte[] longToBytes(long i) {
        byte targets[] = new byte[8];
        // Each pass stores the low byte and shifts it away, so eight passes cover all 64 bits.
        for (int j = 0; j < 8; j++) {
            targets[j] = Long.valueOf(i & 0xFF).byteValue();
            i >>= 8;
        }
        return targets;
    }

    public static byte[] byteToBytes(byte be) {
        byte[] targets = new byte[1];
        targets[0] = be;
        return targets;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null || hex.trim().equals("")) {
            return new byte[0];
        }

        // Each byte comes from two hex digits, so "0A1B" gives {10, 27}; an odd trailing digit is
        // dropped, and a non-hex pair throws NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < hex.length() / 2; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }

        return bytes;
    }

}

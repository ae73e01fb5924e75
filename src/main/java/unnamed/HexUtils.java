/*
 * Decodes a hex string by turning each two-character pair into one byte and building a String from
 * those bytes with the platform default charset.
 */
package unnamed;

public class HexUtils {
    private static final String TAG = "ALIVE2." + HexUtils.class.getSimpleName();

    /**
     * 将十六进制字符串转换为字符串
     */
    public static String fromHex(String hex) {
        byte[] bts = null;
        // Input of length zero leaves bts null, so the method returns null rather than a string.
        if (hex.equals("")) {

        } else {
            String xString = "0123456789ABCDEF";
            hex = hex.toUpperCase();
            // An odd-length input drops its last character, so "4A5" decodes only "4A".
            int len = hex.length() / 2;
            bts = new byte[len];
            char[] hc = hex.toCharArray();
            for (int i = 0; i < len; i++) {
                int p = 2 * i;
                int high = xString.indexOf(hc[p + 1]);
                // Despite the variable names, the first character of each pair becomes the upper
                // nibble: "4A" gives 4 << 4 | 10 = 0x4A.
                int low = xString.indexOf(hc[p]);
                bts[i] = (byte) (byte) (low << 4 | high);
            }
        }
        return bts == null ? null : new String(bts);
    }
}

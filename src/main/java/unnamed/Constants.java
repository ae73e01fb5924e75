/*
 * Groups shared constants into four nested interfaces. The string values are computed by
 * StringDecoder.decode when each nested interface is initialized, not at compile time. The first
 * use of any field in one string group therefore decodes every value in that group. The int values
 * are compile-time constants, so callers copy them into their own code and must be recompiled if
 * they change.
 */
package unnamed;

public interface Constants {

    /**
     * First string group; its ten values are decoded together when the group is first used.
     */
    interface StringConstantsA {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
        String VALUE_C = StringDecoder.decode("");
        String VALUE_D = StringDecoder.decode("");
        String VALUE_E = StringDecoder.decode("");
        String VALUE_F = StringDecoder.decode("");
        String VALUE_G = StringDecoder.decode("");
        String VALUE_H = StringDecoder.decode("");
        String VALUE_I = StringDecoder.decode("");
        String VALUE_J = StringDecoder.decode("");
    }

    interface StringConstantsB {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
        String VALUE_C = StringDecoder.decode("");
    }

    /**
     * The largest group, with twenty-five values, all decoded together on first access.
     */
    interface StringConstantsC {
        String VALUE_A = StringDecoder.decode("");
        String VALUE_B = StringDecoder.decode("");
        String VALUE_C = StringDecoder.decode("");
        String VALUE_D = StringDecoder.decode("");
        String VALUE_E = StringDecoder.decode("");
        String VALUE_F = StringDecoder.decode("");
        String VALUE_G = StringDecoder.decode("");
        String VALUE_H = StringDecoder.decode("");
        String VALUE_I = StringDecoder.decode("");
        String VALUE_J = StringDecoder.decode("");
        String VALUE_K = StringDecoder.decode("");
        String VALUE_L = StringDecoder.decode("");
        String VALUE_M = StringDecoder.decode("");
        String VALUE_N = StringDecoder.decode("");
        String VALUE_O = StringDecoder.decode("");
        String VALUE_P = StringDecoder.decode("");
        String VALUE_Q = StringDecoder.decode("");
        String VALUE_R = StringDecoder.decode("");
        String VALUE_S = StringDecoder.decode("");
        String VALUE_T = StringDecoder.decode("");
        String VALUE_U = StringDecoder.decode("");
        String VALUE_V = StringDecoder.decode("");
        String VALUE_W = StringDecoder.decode("");
        String VALUE_X = StringDecoder.decode("");
        String VALUE_Y = StringDecoder.decode("");
    }

    /**
     * Small ordinal codes, from 1 through 4; none of them is zero.
     */
    interface IntConstants {
        int VALUE_A = 0x1;
        int VALUE_B = 0x2;
        int VALUE_C = 0x3;
        int VALUE_D = 0x4;
    }
}

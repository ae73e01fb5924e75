/*
 * Shared constants: a default timeout of 300 with no unit given, one decoded name string, and
 * integer codes -2, -1 and 1 through 9.
 */
package unnamed;

public interface AdConfigConstants {

    int DEFAULT_TIMEOUT = 300;

    interface AdConfigStrings {
        String NAME = StringDecoder.decode("");
    }

    interface AdCodes {
        int CODE_MINUS_1 = -1;
        int CODE_MINUS_2 = -2;
        int CODE_1 = 1;
        int CODE_2 = 2;
        int CODE_3 = 3;
        int CODE_4 = 4;
        int CODE_5 = 5;
        int CODE_6 = 6;
        int CODE_7 = 7;
        int CODE_8 = 8;
        int CODE_9 = 9;
    }
}

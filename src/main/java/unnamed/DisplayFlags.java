/*
 * Integer bit flags and combined masks held as interface constants; each FLAG_BIT_n equals 1
 * shifted left by n.
 */
package unnamed;

public interface DisplayFlags {
    int FLAG_NONE = 0;
    int FLAG_BIT_0 = 1;
    int FLAG_BIT_1 = 2;
    int FLAG_BIT_2 = 4;
    int FLAG_MASK_01 = 3;
    int FLAG_BIT_3 = 8;
    int FLAG_BIT_4 = 16;
    int FLAG_BIT_5 = 32;
    /**
     * Bits 1 and 2 (2 | 4), where FLAG_MASK_01 covers bits 0 and 1.
     */
    int FLAG_MASK_12 = 6;
    int FLAG_BIT_6 = 64;
    int FLAG_BIT_7 = 128;
    int FLAG_BIT_8 = 256;
    int FLAG_BIT_9 = 512;
    int FLAG_BIT_10 = 1024;
    int FLAG_BIT_11 = 2048;
    /**
     * 1 | 2 | 8 = 11.
     */
    int FLAG_MASK_013 = FLAG_BIT_0 | FLAG_BIT_1 | FLAG_BIT_3;
    int FLAG_BIT_11_ALT = FLAG_BIT_11;
    int FLAG_MASK_34 = FLAG_BIT_3 | FLAG_BIT_4;        // 8 | 16 = 24
    /**
     * 16777216 is 1 << 24, and the next constant, 33554432, is 1 << 25.
     */
    int FLAG_HIGH_24 = 16777216;
    int FLAG_HIGH_25 = 33554432;
    /**
     * A literal, binary 1111101, so bits 0 and 2 to 6 are set.
     */
    int FLAG_MASK_125 = 125;
}

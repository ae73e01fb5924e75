/*
 * Named int constants whose values match the numbers in their names: 1 to 10, and 14.
 */
package unnamed;

public interface IntCodes {

    int VALUE_1 = 0x1;

    int VALUE_8 = 0x8;

    int VALUE_2 = 0x2;

    int VALUE_9 = 0x9;

    int VALUE_3 = 0x3;

    int VALUE_10 = 0xa;

    int VALUE_6 = 0x6;

    int VALUE_4 = 0x4;

    int VALUE_5 = 0x5;

    int VALUE_7 = 0x7;

    int VALUE_14 = 0xe;

}

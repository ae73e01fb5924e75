/*
 * Groups six integer error code constants, each named after its own numeric value.
 */
package unnamed;

public interface ErrorCodes {

    interface CodeValues {

        int CODE_50100 = 50100;
        int CODE_50101 = 50101;
        int CODE_50102 = 50102;
        int CODE_50103 = 50103;
        int CODE_50104 = 50104;
        int CODE_50105 = 50105;
    }

}

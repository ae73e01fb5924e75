/*
 * Holds twenty-two string constants, each produced by StringDecoder.decode. These calls are not
 * compile-time constants, so all of them run together when the interface is first initialized, on
 * the first read of any of its fields, and the results are then shared.
 */
package unnamed;

/**
 * 字符串常量
 */
public interface WebKeyConstants {

    /**
     * Interface fields are implicitly public static final, so these values cannot be reassigned.
     */
    String stringConstant01 = StringDecoder.decode("");

    String stringConstant02 = StringDecoder.decode("");

    String stringConstant03 = StringDecoder.decode("");

    String stringConstant04 = StringDecoder.decode("");

    String stringConstant05 = StringDecoder.decode("");

    String stringConstant06 = StringDecoder.decode("");

    String stringConstant07 = StringDecoder.decode("");

    String stringConstant08 = StringDecoder.decode("");

    String stringConstant09 = StringDecoder.decode("");

    String stringConstant10 = StringDecoder.decode("");

    String stringConstant11 = StringDecoder.decode("");

    String stringConstant12 = StringDecoder.decode("");

    String stringConstant13 = StringDecoder.decode("");

    String stringConstant14 = StringDecoder.decode("");

    String stringConstant15 = StringDecoder.decode("");

    String stringConstant16 = StringDecoder.decode("");

    String stringConstant17 = StringDecoder.decode("");

    String stringConstant18 = StringDecoder.decode("");

    String stringConstant19 = StringDecoder.decode("");

    String stringConstant20 = StringDecoder.decode("");

    String stringConstant21 = StringDecoder.decode("");

    String stringConstant22 = StringDecoder.decode("");
}

/*
 * Two mutable static strings, each set by StringDecoder.decode when the class loads.
 */
package unnamed;

public class StringConstants {
    public static String keyFirst = StringDecoder.decode("");
    public static String keySecond = StringDecoder.decode("");
}

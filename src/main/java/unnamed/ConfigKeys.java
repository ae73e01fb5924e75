/*
 * Holds three string constants, each produced by StringDecoder at class load.
 */
package unnamed;

public interface ConfigKeys {
    String firstKey = StringDecoder.decode("");
    String secondKey = StringDecoder.decode("");
    String thirdKey = StringDecoder.decode("");
}

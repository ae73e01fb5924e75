/*
 * Holds thirty string constants, keyA to keyZ and keyUpperA to keyUpperD, each computed by
 * StringDecoder.decode. Because the values come from a method call, they are not compile-time
 * constants. They cannot serve as switch case labels or annotation values. All thirty decodes run
 * together when the interface is first initialized, which happens the first time any of these
 * fields is read. After that the values stay fixed because the fields are final.
 */
package unnamed;

public interface ConstantKeys {
    public static final String keyA = StringDecoder.decode("");
    public static final String keyB = StringDecoder.decode("");
    public static final String keyC = StringDecoder.decode("");
    public static final String keyD = StringDecoder.decode("");
    public static final String keyE = StringDecoder.decode("");
    public static final String keyF = StringDecoder.decode("");
    public static final String keyG = StringDecoder.decode("");
    public static final String keyH = StringDecoder.decode("");
    public static final String keyI = StringDecoder.decode("");
    public static final String keyJ = StringDecoder.decode("");
    public static final String keyK = StringDecoder.decode("");
    public static final String keyL = StringDecoder.decode("");
    public static final String keyM = StringDecoder.decode("");
    public static final String keyN = StringDecoder.decode("");
    public static final String keyO = StringDecoder.decode("");
    public static final String keyP = StringDecoder.decode("");
    public static final String keyQ = StringDecoder.decode("");
    public static final String keyR = StringDecoder.decode("");
    public static final String keyS = StringDecoder.decode("");
    public static final String keyT = StringDecoder.decode("");
    public static final String keyU = StringDecoder.decode("");
    public static final String keyV = StringDecoder.decode("");
    public static final String keyW = StringDecoder.decode("");
    public static final String keyX = StringDecoder.decode("");
    public static final String keyY = StringDecoder.decode("");
    public static final String keyZ = StringDecoder.decode("");
    public static final String keyUpperA = StringDecoder.decode("");
    public static final String keyUpperB = StringDecoder.decode("");
    public static final String keyUpperC = StringDecoder.decode("");
    public static final String keyUpperD = StringDecoder.decode("");
}

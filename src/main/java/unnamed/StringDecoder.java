package unnamed;

/**
 * Hidden-string accessor: the app's strings are kept hidden in the source; this hands each argument back as it is.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }

    public static String a(String value) {
        return value;
    }
}

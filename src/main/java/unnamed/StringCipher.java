package unnamed;

/**
 * Hidden-string accessor: the app's strings are kept hidden in the source; this hands each argument back as it is.
 */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decrypt(String value) {
        return value;
    }
}

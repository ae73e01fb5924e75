package unnamed;

/**
 * Hidden-string accessor: the app's strings are kept hidden in the source; this hands each argument back as it is.
 */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(String value) {
        return value;
    }
}

package unnamed;

/**
 * Hidden-string accessor: the app's strings are kept hidden in the source; this hands each argument back as it is.
 */
public final class ww {

    private ww() {
    }

    public static String a(String value) {
        return value;
    }
}

package unnamed;

/**
 * Hidden-string accessor: the app's strings are kept hidden in the source; this hands each argument back as it is.
 */
public final class ClassNameLookup {

    private ClassNameLookup() {
    }

    public static String decode(String value) {
        return value;
    }
}

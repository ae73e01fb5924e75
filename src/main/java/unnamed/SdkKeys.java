/*
 * Holds string constants, each computed once by passing an encoded literal to
 * StringDecoder.decrypt; only PRIMARY_KEY is private.
 */
package unnamed;

public class SdkKeys {

    /**
     * Because the values come from a method call, they are not compile-time constants, and an
     * exception in decrypt surfaces when SdkKeys is first initialized.
     */
    private static final String PRIMARY_KEY = StringDecoder.decrypt("HQMECQUD");

    public static final String SECONDARY_KEY = StringDecoder.decrypt("HQMECQUD");

    public static final String TERTIARY_KEY = StringDecoder.decrypt("HQMECQUD");

    public static final String QUATERNARY_KEY = StringDecoder.decrypt("");

    public static final String QUINARY_KEY
			= StringDecoder.decrypt("HQMECQUD");

    public static final String SENARY_KEY = StringDecoder.decrypt("HQMECQUD");

    public static final String SEPTENARY_KEY = StringDecoder.decrypt("");

    public static final String OCTARY_KEY = StringDecoder.decrypt("HQMECQUD");

    public static final String NONARY_KEY = StringDecoder.decrypt("HQMECQUD");

    public static final String DECIMAL_KEY = StringDecoder.decrypt("");

    public static final String UNDECIMAL_KEY = StringDecoder.decrypt("");

    public static final String DUODECIMAL_KEY = StringDecoder.decrypt("");
}

package unnamed;

/** Argument checks of the rxbinding helpers. */
public final class ArgumentChecks {
    public static void checkNotNull(Object value, String message) {
        RxPreconditions.checkNotNull(value, message);
    }
}

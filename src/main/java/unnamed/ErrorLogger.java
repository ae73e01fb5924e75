package unnamed;

/** Logs an exception that a helper swallowed. */
public final class ErrorLogger {

    public static void log(Throwable t) {
        ErrorReporter.report(t);
    }
}

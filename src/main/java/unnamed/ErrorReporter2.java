package unnamed;

/** Singleton form of {@link ErrorReporter}, used by worker threads. */
public final class ErrorReporter2 {

    private static final ErrorReporter2 INSTANCE = new ErrorReporter2();

    public static ErrorReporter2 getInstance() {
        return INSTANCE;
    }

    public void report(Throwable t) {
        ErrorReporter.report(t);
    }
}

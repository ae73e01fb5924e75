package unnamed;

/** Where {@link Logger} sends its lines once the app installs one. */
public interface LogHandler {

    void log(String msg, Throwable thr);
}

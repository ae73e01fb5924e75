package unnamed;

/** A bound service that CheckRunnable keeps running: bind it when it is neither running nor binding, and check again later. */
public interface PermissionService {
    boolean isRunning();

    boolean isBinding();

    void bind();

    void delay(long millis);
}

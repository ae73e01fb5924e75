package unnamed;

/**
 * The per-process part of the Application's start-up: the main (UI) process or another process.
 */
public interface IBaseApplicationProxy {

    void onCreate();

    boolean isReady();
}

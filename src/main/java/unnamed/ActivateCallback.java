package unnamed;

/** Told whether the activation check stopped the app (stop notice or account cancel shown), and when a cancel finished. */
public interface ActivateCallback {
    void onResult(boolean blocked);

    default void onCancelFinished() {
    }
}

package unnamed;

/** Told when the keep-alive work runs and stops. */
public interface KeepLiveListener {
    void onWorking();

    void onStop();
}

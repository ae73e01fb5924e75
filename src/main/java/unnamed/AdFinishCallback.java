package unnamed;

/** Told when the splash ad is done (shown and closed, failed or timed out). */
public interface AdFinishCallback {
    void finishAd();
}

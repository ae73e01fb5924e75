package unnamed;

/** Hears of the stat queue: 2 = events are waiting to be sent. */
public interface StatListener {
    void onStateChanged(int state);
}

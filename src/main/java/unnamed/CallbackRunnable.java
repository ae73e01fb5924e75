/*
 * Passes a fixed position to the owner's listener, reading the listener when run rather than when
 * built; a null listener means nothing happens.
 */
package unnamed;

public class CallbackRunnable implements Runnable {
    public final PositionDispatcher owner;
    public final int position;

    public CallbackRunnable(PositionDispatcher ownerInstance, int pos) {
        owner = ownerInstance;
        position = pos;
    }

    @Override
    public void run() {
        PositionListener callback = owner.listener;
        if (callback != null) {
            callback.onPosition(position);
        }
    }
}

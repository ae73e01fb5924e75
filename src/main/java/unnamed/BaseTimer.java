package unnamed;

/** A timer driven by frame times: status 0 not started, 1 running; elapsedOffset is the time run before a pause (-1 none). */
public abstract class BaseTimer {
    protected int status;
    protected long startTime;
    protected long elapsedOffset = -1;

    /** called each frame with the frame's time; true when the timer is done */
    public abstract boolean update(long currentTime);

    public abstract void onReset();

    public abstract void setSpeed(float speed);

    public void reset() {
        status = 0;
        elapsedOffset = -1;
        onReset();
    }
}

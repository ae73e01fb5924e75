package unnamed;

/** A feedback submission's state on the event bus: 1 sending, 2 sent, 3 failed. */
public class FeedbackEvent {
    public final int what;

    public FeedbackEvent(int what) {
        this.what = what;
    }
}

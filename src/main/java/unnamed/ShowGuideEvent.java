package unnamed;

/**
 * EventBus event asking the home screen to show its guide; {@link #what} says which one.
 */
public class ShowGuideEvent {

    public int what;
}

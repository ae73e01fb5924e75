package unnamed;

/**
 * EventBus event: posted (sticky) from the home screen when the ad state is enabled.
 */
public class StickyEvent {
}

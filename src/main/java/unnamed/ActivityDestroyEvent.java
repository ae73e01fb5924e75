package unnamed;

/**
 * EventBus event: the boost screen is being destroyed.
 */
public class ActivityDestroyEvent {
}

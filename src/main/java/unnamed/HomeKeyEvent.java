package unnamed;

/**
 * EventBus event: the Home key was pressed while the app was in front.
 */
public class HomeKeyEvent {
}

package unnamed;

/** The common base of the app's small tasks. */
public class BaseTask {
}

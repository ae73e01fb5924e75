package unnamed;

/** The app's host of the SDK's scenes. */
public abstract class BaseSceneHost {
}

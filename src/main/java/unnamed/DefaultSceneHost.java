/*
 * Subclass of BaseSceneHost that adds no members, so it behaves exactly as its parent.
 */
package unnamed;

public class DefaultSceneHost extends BaseSceneHost {
}

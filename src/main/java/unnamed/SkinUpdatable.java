package unnamed;

/**
 * Applies a skin update to a skinnable view.
 */
public interface SkinUpdatable {

    void updateSkin(SkinnableView view, Object kind);
}

package unnamed;

/** A view whose look follows the current skin. */
public interface SkinnableView {
}

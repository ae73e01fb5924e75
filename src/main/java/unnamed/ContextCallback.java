package unnamed;

/** A callback that takes a P and gives an R. */
public interface ContextCallback<P, R> {
}

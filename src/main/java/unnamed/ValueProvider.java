package unnamed;

/** Gives a value from the arguments it is called with. */
public interface ValueProvider<T> {
    T get(Object... args);
}

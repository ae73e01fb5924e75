package unnamed;

/** Something that holds a value. */
public interface ValueBase {
}

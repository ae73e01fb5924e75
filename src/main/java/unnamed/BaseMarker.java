package unnamed;

/** Marks a type-tagged value. */
public interface BaseMarker {
}

package unnamed;

/** An item an ItemFilter accepts or leaves out. */
public interface FilterTarget {
}

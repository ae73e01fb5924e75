package unnamed;

import java.util.Set;

/** A multiset: its distinct elements. */
public interface qz0 {
    Set elementSet();
}

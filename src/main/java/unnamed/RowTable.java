package unnamed;

import java.util.Map;
import java.util.Set;

/** A table keyed by row and column: its row keys and its rows. */
public interface RowTable {
    Set rowKeySet();

    Map rowMap();
}

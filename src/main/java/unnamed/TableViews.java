/*
 * Static helpers that return a RowTable's row key set and row map, as raw types, straight from the
 * table.
 */
package unnamed;

import java.util.Map;
import java.util.Set;

public final class TableViews {
  public static Set rowKeySetOf(RowTable table){
	  return table.rowKeySet();
  }

  public static Map rowMapOf(RowTable table){
	  return table.rowMap();
  }
}

/*
 * Static helper that returns a Multiset's elementSet, its distinct elements without counts.
 */
package unnamed;

import com.google.common.collect.Multiset;

import java.util.Set;

public final class MultisetDefaults {
  public static Set elementSetOf(Multiset self) {
    return self.elementSet();
  }

}

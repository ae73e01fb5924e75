package unnamed;

import java.util.Set;

public final class MultisetDefaults {
  public static Set elementSetOf(qz0 self) {
    return self.elementSet();
  }

}

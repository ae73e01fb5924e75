/*
 * Immutable value wrapping the single MenuItem of a MenuItemEvent2. A null item is rejected at
 * construction, so equals, hashCode and toString dereference it directly.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

/** The value class AutoValue generates for {@link MenuItemEvent2} (no annotation processor runs in this build). */
final class AutoValue_MenuItemEvent2 extends MenuItemEvent2 {

  private final MenuItem menuItem;

  AutoValue_MenuItemEvent2(MenuItem menuItem) {
    if (menuItem == null) {
      throw new NullPointerException("Null menuItem");
    }
    this.menuItem = menuItem;
  }

  @NonNull @Override public MenuItem getMenuItem() {
    return menuItem;
  }

  @Override public boolean equals(Object o) {
    // Equal to any MenuItemEvent2 whose getMenuItem() equals this item, whatever its concrete
    // class.
    return o == this || (o instanceof MenuItemEvent2 && menuItem.equals(((MenuItemEvent2) o).getMenuItem()));
  }

  @Override public int hashCode() {
    return 1000003 ^ menuItem.hashCode();
  }

  @Override public String toString() {
    return "MenuItemEvent2{menuItem=" + menuItem + "}";
  }
}

/*
 * Immutable event that wraps a non-null MenuItem, with value-style toString, equals and hashCode
 * based on that item.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

public final class MenuItemActionViewExpandEvent extends MenuItemEvent {
    private final MenuItem menuItem;

    public MenuItemActionViewExpandEvent(MenuItem menuItem) {
        if (menuItem == null) {
            throw new NullPointerException("Null menuItem");
        }
        this.menuItem = menuItem;
    }

    @NonNull
    @Override
    public MenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public String toString() {
        return "MenuItemActionViewExpandEvent{"
            + "menuItem=" + menuItem
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any MenuItemEvent with an equal menu item, not only this class. An
        // event of another subclass that wraps the same item therefore compares equal to this one.
        if (o instanceof MenuItemEvent) {
            MenuItemEvent ai = (MenuItemEvent) o;
            return menuItem.equals(ai.getMenuItem());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The hash depends only on menuItem: the starting value 1 is multiplied by the constant
        // and then XORed with the item's hash.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= menuItem.hashCode();
        return h$;
    }
}

/*
 * Abstract provider whose subclasses must return a non-null MenuItem from getMenuItem.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.NonNull;

public abstract class MenuItemSource {
    @NonNull
    public abstract MenuItem getMenuItem();
}

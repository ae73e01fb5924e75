/*
 * create always wraps the item in a new MenuItemActionViewExpandEvent, returned under this
 * abstract AutoValue type.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class MenuItemEvent extends MenuItemSource {
  @CheckResult
  @NonNull
  public static MenuItemEvent create(@NonNull MenuItem menuItem) {
    return new MenuItemActionViewExpandEvent(menuItem);
  }
}

/*
 * AutoValue value type that wraps a MenuItem. create builds the generated AutoValue_MenuItemEvent2
 * subclass, which holds the item.
 */
package unnamed;

import android.view.MenuItem;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class MenuItemEvent2 extends MenuItemSource {

  @CheckResult
  @NonNull
  public static MenuItemEvent2 create(@NonNull MenuItem menuItem) {
    return new AutoValue_MenuItemEvent2(menuItem);
  }
}

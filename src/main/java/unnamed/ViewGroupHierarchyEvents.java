package unnamed;

import android.view.ViewGroup;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * An API for listening to events on {@link ViewGroup}.
 */
public final class ViewGroupHierarchyEvents {

  private ViewGroupHierarchyEvents() {
    throw new AssertionError("No instances.");
  }

  /**
   * Create an observable of child view change events for {@code viewGroup}.
   */
  @CheckResult @NonNull
  public static Observable<ChildChangeEvent> childChangeEvents(@NonNull ViewGroup viewGroup) {
    ArgumentChecks.checkNotNull(viewGroup, "viewGroup == null");
    return new ChildChangeOnSubscribe(viewGroup);
  }
}

/*
 * Immutable value object for one item click in an AdapterView: the adapter view, the clicked child
 * view, its position and its row id, built through create.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class AdapterItemClickEvent {

  @CheckResult @NonNull public static AdapterItemClickEvent create(
          @NonNull AdapterView<?> adapterView, @NonNull View clickedView, int position, long id) {
    // The AutoValue-generated subclass supplies the stored fields along with equals, hashCode and
    // toString.
    return new AutoValue_AdapterItemClickEvent(adapterView, clickedView, position, id);
  }

  public abstract @NonNull AdapterView<?> adapterView();

  public abstract @NonNull View clickedView();

  public abstract int position();

  public abstract long itemId();
}

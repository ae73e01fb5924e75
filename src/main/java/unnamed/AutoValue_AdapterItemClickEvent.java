/*
 * Immutable value for one item click in an AdapterView: the adapter view, the clicked row view,
 * its position and its item id. The constructor rejects null views, so the accessors, equals,
 * hashCode and toString use them without further checks.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;

/** The value class AutoValue generates for {@link AdapterItemClickEvent} (no annotation processor runs in this build). */
final class AutoValue_AdapterItemClickEvent extends AdapterItemClickEvent {

  private final AdapterView<?> adapterView;
  private final View clickedView;
  private final int position;
  private final long itemId;

  AutoValue_AdapterItemClickEvent(AdapterView<?> adapterView, View clickedView, int position, long itemId) {
    // Only the two views are required; position and itemId are primitives and accept any value,
    // negatives included.
    if (adapterView == null) {
      throw new NullPointerException("Null adapterView");
    }
    if (clickedView == null) {
      throw new NullPointerException("Null clickedView");
    }
    this.adapterView = adapterView;
    this.clickedView = clickedView;
    this.position = position;
    this.itemId = itemId;
  }

  @NonNull @Override public AdapterView<?> adapterView() {
    return adapterView;
  }

  @NonNull @Override public View clickedView() {
    return clickedView;
  }

  @Override public int position() {
    return position;
  }

  @Override public long itemId() {
    return itemId;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors, so this equals any AdapterItemClickEvent subtype that holds
    // the same four values.
    if (o instanceof AdapterItemClickEvent) {
      AdapterItemClickEvent that = (AdapterItemClickEvent) o;
      return adapterView.equals(that.adapterView())
          && clickedView.equals(that.clickedView())
          && position == that.position()
          && itemId == that.itemId();
    }
    return false;
  }

  @Override public int hashCode() {
    int h = 1;
    // Each step multiplies by 1000003 before the XOR, so the order of the fields changes the hash.
    h = (h * 1000003) ^ adapterView.hashCode();
    h = (h * 1000003) ^ clickedView.hashCode();
    h = (h * 1000003) ^ position;
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves, as Long.hashCode does;
    // for example, itemId 1L<<32 contributes 1.
    h = (h * 1000003) ^ (int) ((itemId >>> 32) ^ itemId);
    return h;
  }

  @Override public String toString() {
    return "AdapterItemClickEvent{adapterView=" + adapterView + ", clickedView=" + clickedView
        + ", position=" + position + ", itemId=" + itemId + "}";
  }
}

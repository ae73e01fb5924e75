/*
 * Immutable value for one RatingBar change: the view, the new rating and whether the user made it.
 * Equality accepts any RatingBarChangeEvent and compares all three values, and hashCode mixes the
 * same three, so equal events hash alike.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.NonNull;

public final class AutoValueRatingBarChangeEvent extends RatingBarChangeEvent {

  private final RatingBar view;
  private final float rating;
  private final boolean fromUser;

  public AutoValueRatingBarChangeEvent(RatingBar view, float rating, boolean fromUser) {
    // Rejecting a null view here lets equals, hashCode and toString dereference it without checks.
    if (view == null) {
      throw new NullPointerException("Null view");
    }
    this.view = view;
    this.rating = rating;
    this.fromUser = fromUser;
  }

  @Override
  public boolean isFromUser() {
    return fromUser;
  }

  @Override
  public float getRating() {
    return rating;
  }

  @NonNull
  @Override
  public RatingBar getView() {
    return view;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RatingBarChangeEvent) {
      RatingBarChangeEvent that = (RatingBarChangeEvent) o;
      // Comparing float bits makes NaN equal to NaN and keeps 0.0f distinct from -0.0f, as
      // Float.equals does.
      return (this.view.equals(that.getView()))
           && (Float.floatToIntBits(this.rating) == Float.floatToIntBits(that.getRating()))
           && (this.fromUser == that.isFromUser());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= view.hashCode();
    h *= 1000003;
    h ^= Float.floatToIntBits(rating);
    h *= 1000003;
    h ^= fromUser ? 1231 : 1237;
    return h;
  }

  @Override
  public String toString() {
    return "RatingBarChangeEvent{"
         + "view=" + view + ", "
         + "rating=" + rating + ", "
         + "fromUser=" + fromUser
        + "}";
  }

}

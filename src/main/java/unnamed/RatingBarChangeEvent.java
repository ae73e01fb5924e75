/*
 * An immutable value for a rating bar change: the view, the new rating and whether the user made
 * the change. create builds the generated AutoValue implementation.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class RatingBarChangeEvent {
  @CheckResult
  @NonNull
  public static RatingBarChangeEvent create(@NonNull RatingBar view, float rating, boolean fromUser) {
    return new AutoValueRatingBarChangeEvent(view, rating, fromUser);
  }

  @NonNull
  public abstract RatingBar getView();

  public abstract float getRating();

  public abstract boolean isFromUser();
}

package unnamed;

import android.widget.SeekBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public final class SeekBarObservables {
  private SeekBarObservables() {
    throw new AssertionError("No instances.");
  }

  /**
   * Create an observable of progress changes on {@code view}.
   * <p>
   *
   * @param view View to observe progress changes on.
   * @return An observable of progress change events on {@code view}.
   */
  @CheckResult @NonNull
  public static EventObservable<BaseViewEvent> changeEvents(@NonNull SeekBar view) {
    RxPreconditions.checkNotNull(view, "view == null");

    return new SeekBarProgressObservable(view);
  }

  /**
   * Create an observable of progress changes on {@code view}.
   * <p>
   * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
   * to free this reference.
   * <p>
   * <b>Note:</b> Only changes made by the user will be emitted by this observable. If you want
   * to observe all changes, use {@link #allChanges(SeekBar)} instead.
   *
   * @param view View to observe progress changes on.
   * @return An observable of progress change events on {@code view}.
   */
  @CheckResult @NonNull
  public static EventObservable<Integer> userChanges(@NonNull SeekBar view) {
    RxPreconditions.checkNotNull(view, "view == null");

    return new SeekBarChangeObservable(view, Boolean.TRUE);
  }

  /**
   * Create an observable of progress changes on {@code view}.
   * <p>
   * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
   * to free this reference.
   * <p>
   * <b>Note:</b> Only changes made programmatically will be emitted by this observable. If you
   * want to observe all changes, use {@link #allChanges(SeekBar)} instead.
   *
   * @param view View to observe progress changes on.
   * @return An observable of progress change events on {@code view}.
   */
  @CheckResult @NonNull
  public static EventObservable<Integer> programmaticChanges(@NonNull SeekBar view) {
    RxPreconditions.checkNotNull(view, "view == null");

    return new SeekBarChangeObservable(view, Boolean.FALSE);
  }

  /**
   * Create an observable of progress changes on {@code view}.
   * <p>
   * <em>Warning:</em> The created observable keeps a strong reference to {@code view}. Unsubscribe
   * to free this reference.
   *
   * @param view View to observe progress changes on.
   * @return An observable of progress change events on {@code view}.
   */
  @CheckResult @NonNull
  public static EventObservable<Integer> allChanges(@NonNull SeekBar view) {
    RxPreconditions.checkNotNull(view, "view == null");

    return new SeekBarChangeObservable(view, /*fromUser*/ null);
  }
}

package unnamed;

import android.widget.SearchView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

public final class RxSearchView {
  /**
   * Create an observable of query change events for {@code view}.
   */
  @CheckResult @NonNull
  public static EventObservable<SearchQueryEvent> queryTextEvents(@NonNull SearchView view) {
    RxPreconditions.checkNotNull(view, "view == null");
    return new SearchViewQueryEventObservable(view);
  }

  /**
   * Create an observable of query change values for {@code view}.
   */
  @CheckResult @NonNull
  public static EventObservable<CharSequence> queryTextChanges(@NonNull SearchView view) {
    RxPreconditions.checkNotNull(view, "view == null");
    return new SearchViewTextObservable(view);
  }

  /**
   * An action which sets the query property to {@link CharSequence}.
   *
   * @param submit Whether or not to immediately submit the provided query.
   */
  @CheckResult @NonNull
  public static Consumer<? super CharSequence> query(@NonNull final SearchView view,
      final boolean submit) {
    RxPreconditions.checkNotNull(view, "view == null");
    return new Consumer<CharSequence>() {
      @Override public void accept(CharSequence query) {
        view.setQuery(query, submit);
      }
    };
  }

  private RxSearchView() {
    throw new AssertionError("No instances.");
  }
}

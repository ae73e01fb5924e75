/*
 * Immutable event holding a SearchView, its query text and a submitted flag; the observable
 * creates one with submitted false for the current query and for each text change, and true for a
 * submit.
 */
package unnamed;

import android.widget.SearchView;

import androidx.annotation.NonNull;

/** A search view's query text, and whether it was submitted. */
public final class SearchQueryEvent {
    private final SearchView view;
    private final CharSequence queryText;
    private final boolean submitted;

    public SearchQueryEvent(@NonNull SearchView view, @NonNull CharSequence queryText, boolean submitted) {
        this.view = view;
        this.queryText = queryText;
        this.submitted = submitted;
    }

    @NonNull
    public SearchView view() {
        return view;
    }

    @NonNull
    public CharSequence queryText() {
        return queryText;
    }

    public boolean isSubmitted() {
        return submitted;
    }
}

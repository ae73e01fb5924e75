/*
 * Turns a SearchView's query listener into a stream of SearchQueryEvents. Subscribing installs a
 * Listener that reports each text change and each submit and also serves as the subscription's
 * Disposable; disposing sets the view's listener to null. Since a view holds one query listener, a
 * later subscription replaces an earlier one's.
 */
package unnamed;

import android.widget.SearchView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/** A search view's events: the query text as it changes and when it is submitted. */
final class SearchViewQueryEventObservable extends EventObservable<SearchQueryEvent> {
    private final SearchView view;

    SearchViewQueryEventObservable(SearchView view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super SearchQueryEvent> observer) {
        // Off the main thread nothing is attached to the view.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        view.setOnQueryTextListener(listener);
        observer.onSubscribe(listener);
    }

    @Override
    protected SearchQueryEvent getInitialValue() {
        return new SearchQueryEvent(view, view.getQuery(), false);
    }

    static final class Listener extends MainThreadDisposable implements SearchView.OnQueryTextListener {
        private final SearchView view;
        private final Observer<? super SearchQueryEvent> observer;

        Listener(SearchView view, Observer<? super SearchQueryEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            if (isDisposed()) {
                // After disposal, false leaves the change to SearchView's default handling, which
                // shows suggestions.
                return false;
            }
            observer.onNext(new SearchQueryEvent(view, s, false));
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            if (isDisposed()) {
                return false;
            }
            observer.onNext(new SearchQueryEvent(view, query, true));
            // True marks the submit as handled, so SearchView skips its default submit action.
            return true;
        }

        @Override
        protected void onDispose() {
            view.setOnQueryTextListener(null);
        }
    }
}

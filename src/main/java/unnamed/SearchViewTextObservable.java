/*
 * Streams a SearchView's query text as plain CharSequence values. Subscribing on the main thread
 * installs a Listener that forwards each text change and doubles as the subscription's Disposable;
 * disposing sets the view's query listener to null.
 */
package unnamed;

import android.widget.SearchView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/** A search view's events: the query text as it changes. */
final class SearchViewTextObservable extends EventObservable<CharSequence> {
    private final SearchView view;

    SearchViewTextObservable(SearchView view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super CharSequence> observer) {
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        view.setOnQueryTextListener(listener);
        observer.onSubscribe(listener);
    }

    @Override
    protected CharSequence getInitialValue() {
        // The current query itself, not wrapped in an event.
        return view.getQuery();
    }

    static final class Listener extends MainThreadDisposable implements SearchView.OnQueryTextListener {
        private final SearchView view;
        private final Observer<? super CharSequence> observer;

        Listener(SearchView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            if (isDisposed()) {
                return false;
            }
            observer.onNext(s);
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Always false and emits nothing, so submits are not streamed and SearchView runs its
            // default submit action.
            return false;
        }

        @Override
        protected void onDispose() {
            // Clears whichever query listener the view holds at that time, which may belong to a
            // later subscription.
            view.setOnQueryTextListener(null);
        }
    }
}

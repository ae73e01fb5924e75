/*
 * An RxJava Observable that, when subscribed on the main thread, sets a hierarchy-change listener
 * on the group and emits one ChildChangeEvent for each child added or removed. Listener serves as
 * both that listener and the Disposable given to the observer, and disposing it clears the group's
 * listener. A group holds only one such listener, so a second subscription or any other
 * setOnHierarchyChangeListener call replaces the first.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/** The children added to and removed from a view group, while subscribed. */
final class ChildChangeOnSubscribe extends Observable<ChildChangeEvent> {
    private final ViewGroup viewGroup;

    ChildChangeOnSubscribe(ViewGroup viewGroup) {
        this.viewGroup = viewGroup;
    }

    @Override
    protected void subscribeActual(Observer<? super ChildChangeEvent> observer) {
        // When the check fails, subscription stops here and no listener is set.
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(viewGroup, observer);
        // The observer gets the disposable before the listener is set, so it can dispose before
        // any event arrives.
        observer.onSubscribe(listener);
        viewGroup.setOnHierarchyChangeListener(listener);
    }

    static final class Listener extends MainThreadDisposable implements ViewGroup.OnHierarchyChangeListener {
        private final ViewGroup viewGroup;
        private final Observer<? super ChildChangeEvent> observer;

        Listener(ViewGroup viewGroup, Observer<? super ChildChangeEvent> observer) {
            this.viewGroup = viewGroup;
            this.observer = observer;
        }

        @Override
        public void onChildViewAdded(View parent, View child) {
            // Callbacks arriving after disposal are dropped.
            if (!isDisposed()) {
                observer.onNext(new ChildChangeEvent(viewGroup, child, true));
            }
        }

        @Override
        public void onChildViewRemoved(View parent, View child) {
            if (!isDisposed()) {
                observer.onNext(new ChildChangeEvent(viewGroup, child, false));
            }
        }

        @Override
        protected void onDispose() {
            // Clears the group's listener whatever it currently is, including one set after this
            // subscription.
            viewGroup.setOnHierarchyChangeListener(null);
        }
    }
}

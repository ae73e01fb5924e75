/*
 * Turns a View's attach or detach events into a stream of Notification.INSTANCE items, with the
 * attachEvents flag choosing which of the two is emitted. AttachDisposable is registered as an
 * attach-state listener and removes itself on dispose. Because addOnAttachStateChangeListener adds
 * rather than replaces, several subscriptions can coexist on one view.
 */
package unnamed;

import android.view.View;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewAttachObservable extends Observable<Object> {
    private final View view;
    private final boolean attachEvents;

    public ViewAttachObservable(View view, boolean attachEvents) {
        this.view = view;
        this.attachEvents = attachEvents;
    }

    @Override public void subscribeActual(Observer<? super Object> observer) {
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }

        AttachDisposable listener = new AttachDisposable(view, attachEvents, observer);
        // The subscription handle is delivered before the listener is added; the isDisposed checks
        // in both callbacks keep a handle disposed early from emitting.
        observer.onSubscribe(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    public static final class AttachDisposable extends MainThreadDisposable
            implements View.OnAttachStateChangeListener {
        private final View view;
        private final boolean attachEvents;
        private final Observer<? super Object> observer;

        public AttachDisposable(View view, boolean attachEvents, Observer<? super Object> observer) {
            this.view = view;
            this.attachEvents = attachEvents;
            this.observer = observer;
        }

        @Override public void onDispose() {
            view.removeOnAttachStateChangeListener(this);
        }

        @Override public void onViewAttachedToWindow(View v) {
            // With attachEvents true only attach events are emitted; with false only detach events
            // are.
            if (attachEvents && !isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        @Override public void onViewDetachedFromWindow(View v) {
            if (!attachEvents && !isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }
    }
}

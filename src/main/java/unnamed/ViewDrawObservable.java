package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Perform an action on the view tree observer of {@code view}.
 * <p>
 * Note: Created observable uses {@link ViewTreeObserver#addOnDrawListener} and only available
 * on API 16+.
 * <p>
 * <em>Warning:</em> The created observable uses {@link ViewTreeObserver#addOnDrawListener} which should
 * not modify the view tree during the draw stage (such as adding or removing views, or
 * invalidating a view subtree)
 * <p>
 * <em>Warning:</em>The created observable keeps a strong references to {@code view}. Unsubscribe
 * to free this reference.
 */
@RequiresApi(16)
public final class ViewDrawObservable extends Observable<Object> {
    private final View view;

    public ViewDrawObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribeActual(Observer<? super Object> observer) {
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        DrawListenerDisposable disposable = new DrawListenerDisposable(view, observer);
        observer.onSubscribe(disposable);
        view.getViewTreeObserver().addOnDrawListener(disposable);
    }

    public static final class DrawListenerDisposable extends MainThreadDisposable
        implements ViewTreeObserver.OnDrawListener {
        private final View view;
        private final Observer<? super Object> observer;

        public DrawListenerDisposable(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onDispose() {
            view.getViewTreeObserver().removeOnDrawListener(this);
        }

        @Override
        public void onDraw() {
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }
    }
}

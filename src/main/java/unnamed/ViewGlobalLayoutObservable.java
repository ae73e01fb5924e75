/*
 * Turns global layout passes of one View's tree into an RxJava Observable that emits a
 * Notification marker for each pass. Each subscription registers its own Listener on the view's
 * ViewTreeObserver, so several subscribers can coexist, and disposing a Listener unregisters only
 * that one.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class ViewGlobalLayoutObservable extends Observable<Object> {
  private final View view;

  public ViewGlobalLayoutObservable(View view) {
    this.view = view;
  }

  @Override public void subscribeActual(Observer<? super Object> observer) {
    if (!RxPreconditions.isValid(observer)) {
      return;
    }

    Listener listener = new Listener(view, observer);
    // The Disposable is handed over before registration, so the observer may dispose before the
    // first layout pass.
    observer.onSubscribe(listener);
    view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
  }

  public static final class Listener extends MainThreadDisposable
      implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View view;
    private final Observer<? super Object> observer;

    public Listener(View view, Observer<? super Object> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override public void onGlobalLayout() {
      // A pass that arrives after dispose but before the listener is removed emits nothing.
      if (!isDisposed()) {
        observer.onNext(Notification.INSTANCE);
      }
    }

    @Override public void onDispose() {
      // MainThreadDisposable runs this once, on the main thread, when the subscription is
      // disposed.
      view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
  }
}

/*
 * Turns system UI visibility changes of a View into an RxJava stream of the new visibility flags,
 * one listener per subscription.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/**
 * Implementation of Observable for an Android system UI visibility
 */
public final class SystemUiVisibilityObservable extends Observable<Integer> {
  private final View view;

  public SystemUiVisibilityObservable(final View view) {
    this.view = view;
  }

  @Override
  public void subscribeActual(final Observer<? super Integer> observer) {
    // Subscribing has to happen on the main thread; otherwise checkMainThread returns false and no
    // listener is attached.
    if (!RxPreconditions.checkMainThread(observer)) {
      return;
    }

    final SystemUiVisibilityDisposable disposable = new SystemUiVisibilityDisposable(view, observer);
    // The disposable serves as both listener and handle. A View holds only one such listener, so a
    // second subscription replaces the first one's listener, and disposing either subscription
    // clears it.
    observer.onSubscribe(disposable);
    view.setOnSystemUiVisibilityChangeListener(disposable);
  }

  public static final class SystemUiVisibilityDisposable extends MainThreadDisposable
    implements View.OnSystemUiVisibilityChangeListener {
    private final View view;
    private final Observer<? super Integer> observer;

    public SystemUiVisibilityDisposable(View view, Observer<? super Integer> observer) {
      this.view = view;
      this.observer = observer;
    }

    @Override
    public void onDispose() {
      // Clearing the listener drops the view's reference to this observer; MainThreadDisposable
      // runs this step on the main thread.
      view.setOnSystemUiVisibilityChangeListener(null);
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
      // Events that arrive after disposal are dropped.
      if (!isDisposed()) {
        observer.onNext(visibility);
      }
    }
  }
}

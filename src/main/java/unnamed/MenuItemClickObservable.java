/*
 * Turns clicks on one MenuItem into an RxJava Observable that emits a Notification marker for each
 * click the predicate accepts. Each subscription hands a Listener to the observer as its
 * Disposable and then installs it as the item's click listener; disposing that Listener clears the
 * item's listener again. A MenuItem holds a single click listener, so a newer subscription
 * replaces an older one.
 */
package unnamed;

import android.view.MenuItem;

import com.jakewharton.rxbinding2.internal.Notification;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class MenuItemClickObservable extends Observable<Object> {
  private final Predicate<? super MenuItem> predicate;
  private final MenuItem menuItem;

  public MenuItemClickObservable(MenuItem menuItem, Predicate<? super MenuItem> handled) {
    this.menuItem = menuItem;
    this.predicate = handled;
  }

  @Override public void subscribeActual(Observer<? super Object> observer) {
    // An observer rejected by RxPreconditions gets no subscription and no listener is installed.
    if (!RxPreconditions.isValid(observer)) {
      return;
    }

    Listener listener = new Listener(menuItem, predicate, observer);
    // onSubscribe comes before the listener is installed, so the observer can dispose before any
    // click is delivered.
    observer.onSubscribe(listener);
    menuItem.setOnMenuItemClickListener(listener);
  }

  public static final class Listener extends MainThreadDisposable implements MenuItem.OnMenuItemClickListener {
    private final MenuItem menuItem;
    private final Predicate<? super MenuItem> predicate;
    private final Observer<? super Object> observer;

    public Listener(MenuItem menuItem, Predicate<? super MenuItem> predicate,
        Observer<? super Object> observer) {
      this.menuItem = menuItem;
      this.predicate = predicate;
      this.observer = observer;
    }

    /**
     * MainThreadDisposable runs this once, on the main thread, when the subscription is disposed.
     */
    @Override public void onDispose() {
      menuItem.setOnMenuItemClickListener(null);
    }

    @Override public boolean onMenuItemClick(MenuItem item) {
      if (!isDisposed()) {
        try {
          // A true result consumes the click and emits the marker; false falls through to return
          // false, so the item's default handling runs. The predicate is tested against the stored
          // item.
          if (predicate.test(menuItem)) {
            observer.onNext(Notification.INSTANCE);
            return true;
          }
        } catch (Exception e) {
          // A throwing predicate ends the stream: the error goes to the observer and dispose
          // removes the click listener.
          observer.onError(e);
          dispose();
        }
      }
      return false;
    }
  }
}

/*
 * Turns long presses on an AdapterView into an RxJava stream of click events, filtered by a
 * predicate. A subscription made on the main thread builds one disposable that is also the view's
 * long-click listener, hands it to the observer and then installs it. Disposing removes the
 * listener again. Because the view keeps a single long-click listener, a later subscription
 * replaces an earlier one.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;
import io.reactivex.functions.Predicate;

public final class AdapterItemLongClickObservable extends Observable<AdapterItemClickEvent> {

  private final AdapterView<?> adapterView;
  private final Predicate<? super AdapterItemClickEvent> predicate;

  public AdapterItemLongClickObservable(AdapterView<?> adapterView, Predicate<? super AdapterItemClickEvent> predicate) {
    this.adapterView = adapterView;
    this.predicate = predicate;
  }

  @Override
  public void subscribeActual(Observer<? super AdapterItemClickEvent> observer) {
    // When the main-thread check fails, no disposable is created and no listener is installed.
    if (!RxPreconditions.checkMainThread(observer)) {
      return;
    }
    ItemLongClickDisposable disposable = new ItemLongClickDisposable(adapterView, observer, predicate);
    // The observer gets its disposable before the listener goes in, so it already holds it when
    // the first event can arrive.
    observer.onSubscribe(disposable);
    adapterView.setOnItemLongClickListener(disposable);
  }

  public static final class ItemLongClickDisposable extends MainThreadDisposable
      implements AdapterView.OnItemLongClickListener {
    private final AdapterView<?> adapterView;
    private final Observer<? super AdapterItemClickEvent> observer;
    private final Predicate<? super AdapterItemClickEvent> predicate;

    public ItemLongClickDisposable(AdapterView<?> adapterView, Observer<? super AdapterItemClickEvent> observer,
                                   Predicate<? super AdapterItemClickEvent> predicate) {
      this.adapterView = adapterView;
      this.observer = observer;
      this.predicate = predicate;
    }

    @Override public void onDispose() {
      adapterView.setOnItemLongClickListener(null);
    }

    /**
     * Returns true, which consumes the long press, only when the predicate accepts the event. A
     * rejected event or a disposed subscription returns false, so the view's default handling
     * runs. A predicate that throws ends the stream with onError and detaches the listener.
     */
    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
      if (!isDisposed()) {
        AdapterItemClickEvent event = AdapterItemClickEvent.create(parent, view, position, id);
        try {
          if (predicate.test(event)) {
            observer.onNext(event);
            return true;
          }
        } catch (Exception e) {
          observer.onError(e);
          dispose();
        }
      }
      return false;
    }
  }
}

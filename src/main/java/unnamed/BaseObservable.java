package unnamed;

import io.reactivex.Observable;
import io.reactivex.Observer;

/** An Observable of a view's state that hands each new subscriber the current value first, then the changes. */
public abstract class BaseObservable<T> extends Observable<T> {

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subscribeListener(observer);
        observer.onNext(getCheckedId());
    }

    protected abstract void subscribeListener(Observer<? super T> observer);

    protected abstract T getCheckedId();
}

/*
 * Streams every SeekBar callback as a BaseViewEvent, so subscribers tell progress, touch start and
 * touch stop apart by type. Subscribing on the main thread sets one Listener as the bar's change
 * listener and as the subscription's Disposable; a later subscription replaces it.
 */
package unnamed;

import android.widget.SeekBar;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/** A seek bar's events: progress changes (SeekBarProgressEvent), touch start (SeekBarChangeEvent) and stop (SeekBarChangeEvent2). */
final class SeekBarProgressObservable extends EventObservable<BaseViewEvent> {
    private final SeekBar view;

    SeekBarProgressObservable(SeekBar view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super BaseViewEvent> observer) {
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, observer);
        view.setOnSeekBarChangeListener(listener);
        observer.onSubscribe(listener);
    }

    @Override
    protected BaseViewEvent getInitialValue() {
        // The starting progress is marked fromUser false, since no user action produced it.
        return new SeekBarProgressEvent(view, view.getProgress(), false);
    }

    static final class Listener extends MainThreadDisposable implements SeekBar.OnSeekBarChangeListener {
        private final SeekBar view;
        private final Observer<? super BaseViewEvent> observer;

        Listener(SeekBar view, Observer<? super BaseViewEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!isDisposed()) {
                // Each callback emits only while not disposed; events carry the callback's
                // seekBar, and this listener is set only on the stored view in subscribeListener.
                observer.onNext(new SeekBarProgressEvent(seekBar, progress, fromUser));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (!isDisposed()) {
                observer.onNext(SeekBarChangeEvent.create(seekBar));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (!isDisposed()) {
                observer.onNext(SeekBarChangeEvent2.create(seekBar));
            }
        }

        @Override
        protected void onDispose() {
            // Sets the bar's listener to null, removing whichever listener it holds at that time.
            view.setOnSeekBarChangeListener(null);
        }
    }
}

/*
 * Streams a SeekBar's progress as Integers, filtered by where each change came from. Subscribing
 * on the main thread sets a Listener as the bar's change listener and as the subscription's
 * Disposable; disposing sets that listener to null. Touch start and stop callbacks emit nothing.
 */
package unnamed;

import android.widget.SeekBar;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

/** A seek bar's progress: all changes (fromUser null), or only the user's (TRUE) or only the program's (FALSE). */
final class SeekBarChangeObservable extends EventObservable<Integer> {
    private final SeekBar view;
    /**
     * Null passes every change, TRUE only the user's, FALSE only those made in code.
     */
    private final Boolean shouldBeFromUser;

    SeekBarChangeObservable(SeekBar view, Boolean shouldBeFromUser) {
        this.view = view;
        this.shouldBeFromUser = shouldBeFromUser;
    }

    @Override
    protected void subscribeListener(Observer<? super Integer> observer) {
        if (!RxPreconditions.checkMainThread(observer)) {
            return;
        }
        Listener listener = new Listener(view, shouldBeFromUser, observer);
        view.setOnSeekBarChangeListener(listener);
        observer.onSubscribe(listener);
    }

    @Override
    protected Integer getInitialValue() {
        // The current progress, not passed through the fromUser filter.
        return view.getProgress();
    }

    static final class Listener extends MainThreadDisposable implements SeekBar.OnSeekBarChangeListener {
        private final SeekBar view;
        private final Boolean shouldBeFromUser;
        private final Observer<? super Integer> observer;

        Listener(SeekBar view, Boolean shouldBeFromUser, Observer<? super Integer> observer) {
            this.view = view;
            this.shouldBeFromUser = shouldBeFromUser;
            this.observer = observer;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The null test comes first because comparing a null Boolean with fromUser would unbox
            // it and throw; with FALSE, setProgress(5) from code emits 5 while a drag is dropped.
            if (!isDisposed() && (shouldBeFromUser == null || shouldBeFromUser == fromUser)) {
                observer.onNext(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        protected void onDispose() {
            view.setOnSeekBarChangeListener(null);
        }
    }
}

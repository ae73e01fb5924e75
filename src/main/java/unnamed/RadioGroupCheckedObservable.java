/*
 * Emits the checked radio button id of a RadioGroup to an RxJava observer, using
 * CheckedChangeDisposable as both the group's listener and the subscription handle. Subscribing
 * replaces any listener already set on the group, and disposing resets that listener to null.
 * getCheckedId reads the group's current selection directly.
 */
package unnamed;

import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public final class RadioGroupCheckedObservable extends BaseObservable<Integer> {
  private final RadioGroup radioGroup;

  public RadioGroupCheckedObservable(RadioGroup radioGroup) {
    this.radioGroup = radioGroup;
  }

  @Override public void subscribeListener(Observer<? super Integer> observer) {
    // When checkMainThread returns false, no listener is attached and no subscription handle is
    // delivered here.
    if (!RxPreconditions.checkMainThread(observer)) {
      return;
    }

    CheckedChangeDisposable listener = new CheckedChangeDisposable(radioGroup, observer);
    radioGroup.setOnCheckedChangeListener(listener);
    observer.onSubscribe(listener);
  }

  @Override public Integer getCheckedId() {
    return radioGroup.getCheckedRadioButtonId();
  }

  public static final class CheckedChangeDisposable extends MainThreadDisposable implements RadioGroup.OnCheckedChangeListener {
    private final RadioGroup radioGroup;
    private final Observer<? super Integer> observer;

    public CheckedChangeDisposable(RadioGroup radioGroup, Observer<? super Integer> observer) {
      this.radioGroup = radioGroup;
      this.observer = observer;
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
      // Repeated callbacks for the same id are suppressed. lastCheckedId starts at -1, the value
      // RadioGroup reports for no selection, so clearing the group before any choice emits
      // nothing.
      if (!isDisposed() && checkedId != lastCheckedId) {
        lastCheckedId = checkedId;
        observer.onNext(checkedId);
      }
      // Tracking runs on every callback, including suppressed duplicates and callbacks after
      // disposal.
      SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, checkedId);

    }

    private int lastCheckedId = -1;


    @Override public void onDispose() {
      radioGroup.setOnCheckedChangeListener(null);
    }
  }
}

/*
 * AutoValue event type for a seek bar. create wraps the view in the generated
 * SeekBarChangeEventValue, and the class declares no properties of its own.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class SeekBarChangeEvent2 extends BaseViewEvent {
    @CheckResult
    @NonNull
    public static SeekBarChangeEvent2 create(@NonNull SeekBar view) {
        return new SeekBarChangeEventValue(view);
    }
}

/*
 * Starts an endless pulse on a view that scales it from 1 to 1.08 on both axes over 800 ms, then
 * reverses back each cycle. The animator isn't returned, so callers can't cancel it through this
 * method.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;

/** The breathing pulse of a call-to-action button. */
public class ButtonStyler {

    public static void apply(View button) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(button,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.08f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.08f));
        pulse.setDuration(800);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.start();
    }
}

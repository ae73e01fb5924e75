package unnamed;

import android.animation.ValueAnimator;

import java.lang.reflect.Method;

/**
 * Before a timed progress animation: where the phone's animator duration scale is 0 (animations off) an animator
 * ends at once, so the scale is set back to 1 for this process.
 */
public class ProgressHelper {

    public static void prepare() {
        if (ValueAnimator.getDurationScale() != 0f) {
            return;
        }
        try {
            Method setScale = ValueAnimator.class.getMethod("setDurationScale", float.class);
            setScale.invoke(null, 1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

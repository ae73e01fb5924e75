/*
 * Computes a float for an animation fraction from the keyframes held by the base class. With
 * exactly two keyframes, the first call caches the first value, the last value and their
 * difference, then interpolates across the whole range. Otherwise it finds the pair of keyframes
 * around the fraction, applies the later keyframe's interpolator and rescales the fraction into
 * that pair's interval. It then blends the two values. A set-level evaluator, when present,
 * replaces the linear blend. getAnimatedValue delegates here, and clone copies every keyframe.
 */
package unnamed;

import android.view.animation.Interpolator;

import java.util.ArrayList;

import unnamed.Keyframe.PropertyKeyframe;

public class FloatKeyframeSet extends BaseKeyframeSet {
    //第一个值
    private float firstValue;
    //最后一个值
    private float lastValue;
    //最后一个值与第一个值之差
    private float valueDelta;
    /**
     * Guards the one-time caching in the two-keyframe path; the cached fields are set nowhere
     * else, so later keyframe changes don't refresh them.
     */
    private boolean firstRun = true;

    public FloatKeyframeSet(PropertyKeyframe... keyframes) {
        super(keyframes);
    }

    public float calculateValue(float fraction) {
        //keyframes.size == 2
        if (keyframeCount == 2) {
            if (firstRun) {
                firstRun = false;
                firstValue = ((PropertyKeyframe) keyframes.get(0)).getFloatValue();
                lastValue = ((PropertyKeyframe) keyframes.get(1)).getFloatValue();
                valueDelta = lastValue - firstValue;
            }
            // In the two-keyframe case, the set-wide interpolator reshapes the fraction rather
            // than a keyframe's own one.
            Interpolator interpolator = this.interpolator;
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }

            ValueInterpolator evaluator = this.evaluator;
            if (evaluator == null) {
                // Example: first 10, last 30 and fraction 0.25 give 10 + 0.25 × 20 = 15.
                return firstValue + fraction * valueDelta;
            } else {
                return ((Number) evaluator.evaluate(fraction, firstValue, lastValue)).floatValue();
            }
        }

        //percentant <= 0
        if (fraction <= 0f) {
            // Fractions at or below 0 extrapolate from the first two keyframes instead of
            // clamping. For example, with fractions 0 and 0.5, values 0 and 100, and no
            // interpolator, a fraction of -0.1 gives an interval fraction of -0.2 and returns -20.
            final PropertyKeyframe prevKeyframe = (PropertyKeyframe) keyframes.get(0);
            final PropertyKeyframe nextKeyframe = (PropertyKeyframe) keyframes.get(1);

            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();

            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }

            //在prevFraction和nextFraction之间的百分比
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            final ValueInterpolator evaluator = this.evaluator;
            if (evaluator == null) {
                return prevValue + intervalFraction * (nextValue - prevValue);
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, (Float) prevValue,
                        (Float) nextValue)).floatValue();
            }
        } else if (fraction >= 1f) {
          // At or above 1, the last two keyframes are extended the same way, so the result keeps
          // the final segment's slope. These edge branches read two keyframes, so the set needs at
          // least two.
          final   PropertyKeyframe prevKeyframe = (PropertyKeyframe) keyframes.get(keyframeCount - 2);
            final PropertyKeyframe nextKeyframe = (PropertyKeyframe) keyframes.get(keyframeCount - 1);

            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();

            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }

            final float intervalFraction = ((fraction - prevFraction)
                    / (nextFraction - prevFraction));
            final  ValueInterpolator evaluator = this.evaluator;
            if (evaluator == null) {
                return prevValue + intervalFraction * (nextValue - prevValue);
            } else {
                return ((Number) evaluator.evaluate(intervalFraction,  prevValue,
                        (Float) nextValue)).floatValue();
            }
        } else {
            //在0和1之间
            PropertyKeyframe prevKeyframe = (PropertyKeyframe) keyframes.get(0);
            // Walks forward to the first keyframe whose fraction exceeds the input, so
            // prevKeyframe and nextKeyframe bracket it.
            int i = 1;
            while (i < keyframeCount) {
                PropertyKeyframe nextKeyframe = (PropertyKeyframe) keyframes.get(i);
                if (fraction < nextKeyframe.getFraction()) {
                    final   Interpolator interpolator = nextKeyframe.getInterpolator();
                   if (interpolator != null) {
                       fraction = interpolator.getInterpolation(fraction);
                   }
                    // Example: keyframes at 0.2 and 0.6 and a fraction of 0.5 give (0.5 - 0.2) /
                    // 0.4 = 0.75 of the way between their values.
                    float intervalFraction = (fraction - prevKeyframe.getFraction())
                            / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                    float prevValue = prevKeyframe.getFloatValue();
                   final  float nextValue = nextKeyframe.getFloatValue();
                   final ValueInterpolator evaluator = this.evaluator;
                   if (evaluator == null) {
                       return prevValue + intervalFraction * (nextValue - prevValue);
                    } else {
                        return ((Number) evaluator.evaluate(intervalFraction, (Float) prevValue, (Float) nextValue)).floatValue();
                    }
                }
                prevKeyframe = nextKeyframe;
               i++;
            }
        }
       // Reached only when no keyframe fraction exceeds an input inside (0, 1), such as when the
       // last keyframe sits below 1. It then returns the last keyframe's raw value.
       return((Number) keyframes.get(keyframeCount - 1).getValue()).floatValue();
    }

    @Override
    public FloatKeyframeSet clone()
    {
        ArrayList<Keyframe> keyframeArrayList = keyframes;
        int size = keyframeArrayList.size();
        PropertyKeyframe[] newKeyframes = new PropertyKeyframe[size];
        for (int i = 0; i < size; ++i)
        {
            // Each keyframe is cloned, so the copy doesn't share keyframe objects with this set.
            newKeyframes[i] = ( PropertyKeyframe) keyframeArrayList.get(i).clone();
        }
        // The new set starts with firstRun true and rebuilds its two-keyframe cache on first use.
        FloatKeyframeSet newSet = new FloatKeyframeSet(newKeyframes);
        return newSet;
    }

    @Override
    public Object getAnimatedValue(float v) {
        // Boxes the float result for the generic animated-value path.
        return calculateValue(v);
    }
}

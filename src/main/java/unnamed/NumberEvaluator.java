/*
 * Interpolates linearly between two Numbers as floats; fraction 0.25 from 10 to 20 gives 12.5.
 */
package unnamed;

public class NumberEvaluator implements ValueInterpolator<Number> {
    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        float start = startValue.floatValue();
        float end  = endValue.floatValue();
        return  start + fraction * (end - start);
    }
}

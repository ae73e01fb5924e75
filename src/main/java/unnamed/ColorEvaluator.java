/*
 * Blends two packed ARGB integers channel by channel for animations.
 */
package unnamed;

/**
 * 颜色评估器
 */

public class ColorEvaluator implements ValueInterpolator {

    // This function returns the calculated in-between value for a animation with integers
    // 此函数将为具有整数的动画返回计算出的中间值
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        // Each value is cast to Integer, so both must be boxed ints. Each byte is shifted out and
        // masked to 0–255. With fraction 0.5, from 0xFF000000 to 0xFFFFFFFF, red becomes 0 +
        // (int)(0.5 × 255) = 127, giving 0xFF7F7F7F. The (int) cast truncates toward zero.
        int startInt = (Integer) startValue;
        int startA = (startInt >> 24) & 0xff;
        int startR = (startInt >> 16) & 0xff;
        int startG = (startInt >> 8) & 0xff;
        int startB = startInt & 0xff;

        int endInt = (Integer) endValue;
        int endA = (endInt >> 24) & 0xff;
        int endR = (endInt >> 16) & 0xff;
        int endG = (endInt >> 8) & 0xff;
        int endB = endInt & 0xff;

        return (startA + (int) (fraction * (endA - startA))) << 24 |
                (startR + (int) (fraction * (endR - startR))) << 16 |
                (startG + (int) (fraction * (endG - startG))) << 8 |
                (startB + (int) (fraction * (endB - startB)));
    }
}

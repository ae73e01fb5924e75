/*
 * Supplies the calendar day background: one LabelDrawable tinted with a fixed color through
 * SRC_IN, with its alpha scaled by the day's count and its label set to the day of month.
 */
package unnamed;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import org.joda.time.LocalDate;

/**
 * @Description 日历的装饰/背景
 */
public class DayDrawableProvider implements CalendarBackground {

    private int alpha;

    private LabelDrawable dayDrawable;

    public DayDrawableProvider(float radius, int color, int alpha) {
        this.alpha = alpha;
        dayDrawable = new LabelDrawable(radius);
        dayDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
    }

    /**
     * 显示drawable
     */
    @Override
    public Drawable getDayDrawable(LocalDate day, int count, int maxCount) {
        // Integer math, e.g. alpha 255, count 3, maxCount 6 gives 127; maxCount 0 throws
        // ArithmeticException.
        int alpha = (int) (this.alpha * count / maxCount);
        dayDrawable.setAlpha(alpha);

        dayDrawable.setLabel(String.valueOf(day.getDayOfMonth()));
        // The same instance is returned for every day, so each call overwrites the previous day's
        // alpha and label.
        return dayDrawable;
    }
}

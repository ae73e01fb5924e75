/*
 * Defines the drawing hooks for a month calendar. Each call gets a canvas, a bounds rectangle and
 * the month being shown, and every hook except drawToday also gets the list of days to mark.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * Draws the states of calendar days onto a canvas.
 */
public interface CalendarDecorator {

    void drawSelection(Canvas canvas, RectF bounds, LocalDate currentMonth, List<LocalDate> days);

    void drawToday(Canvas canvas, RectF bounds, LocalDate currentMonth);

    void drawHoliday(Canvas canvas, RectF bounds, LocalDate currentMonth, List<LocalDate> days);

    void drawEvents(Canvas canvas, RectF bounds, LocalDate currentMonth, List<LocalDate> days);

}

/*
 * Shows a calendar widget and a label that always holds the currently chosen day, formatted with
 * weekday, date and year. onViewCreated fills the label once from the widget's starting date.
 * After that, a date-change listener rebuilds a timestamp from each picked year, month and day and
 * passes it to the same showDate formatter.
 */
package com.clean.calendar

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CalendarView
import android.widget.TextView
import com.lorvaria.cleaner.R
import com.lorvaria.cleaner.base.fragment.LazyAndroidXFragment
import java.util.Calendar

/**
 * 日历tab：月历与所选日期
 */
class CalendarFragment : LazyAndroidXFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dateView = view.findViewById<TextView>(R.id.calendar_date)
        val calendarView = view.findViewById<CalendarView>(R.id.calendar_view)
        // CalendarView.date already holds the widget's current selection, so the label is filled
        // before any tap.
        showDate(dateView, calendarView.date)
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val selected = Calendar.getInstance()
            // month arrives zero-based, as CalendarView reports it, so a day in March comes in as
            // month 2. The time of day stays at the current clock time, because set changes only
            // the date fields.
            selected.set(year, month, dayOfMonth)
            showDate(dateView, selected.timeInMillis)
        }
    }

    private fun showDate(dateView: TextView, millis: Long) {
        dateView.text = DateUtils.formatDateTime(context, millis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_SHOW_WEEKDAY)
    }

    /**
     * Left empty: the view needs no data beyond the calendar widget's own state.
     */
    override fun lazyInit() {
    }
}

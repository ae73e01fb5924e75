/*
 * Supplies one year-view item per Month to a RecyclerView, building each view from the
 * CalendarConfig and passing it the item's year and month and then the stored selection. setConfig
 * must run before the first view is created, because o reads config with no null check.
 * setYearMonth only stores the selection, so items already bound keep the old values until they
 * are bound again.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.BaseRecyclerAdapter;
import com.haibin.calendarview.DefaultYearView;
import com.haibin.calendarview.Month;
import com.haibin.calendarview.YearView;

public final class YearAdapter extends BaseRecyclerAdapter<Month> {
    private int selectedYear;
    private int selectedMonth;
    private CalendarConfig config;

    public YearAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder o(ViewGroup parent, int viewType) {
        View view = null;
        // An empty class path means DefaultYearView. Otherwise the configured class is built
        // through its Context constructor. Any failure, such as a missing constructor, a class
        // that is not a YearView, or a constructor that throws, is logged and falls back to the
        // default.
        if (TextUtils.isEmpty(config.getYearViewClassPath())) {
            view = new DefaultYearView(this.e);
        } else {
            try {
                view = (YearView) config.getYearViewClass().getConstructor(Context.class).newInstance(this.e);
            } catch (Exception e) {
                e.printStackTrace();
                view = new DefaultYearView(this.e);
            }
        }
        // -1 for both sides is MATCH_PARENT, so each year view fills its cell.
        view.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
        return new YearViewHolder(view, config);
    }

    @Override
    public void n(RecyclerView.ViewHolder holder, Month item, int currentPosition) {
        YearView yearView = ((YearViewHolder) holder).yearView;
        yearView.c(item.getYear(), item.getMonth());
        yearView.e(this.selectedYear, this.selectedMonth);
    }

    public final void setYearMonth(int selectedYear, int selectedMonth) {
        this.selectedYear = selectedYear;
        this.selectedMonth = selectedMonth;
    }

    public final void setConfig(CalendarConfig config) {
        this.config = config;
    }

    public static class YearViewHolder extends RecyclerView.ViewHolder {

        public YearView yearView;

        public YearViewHolder(View itemView, CalendarConfig config) {
            super(itemView);
            // The cast relies on o always creating a YearView. setup runs once per holder, not on
            // every bind.
            yearView = (YearView) itemView;
            yearView.setup(config);
        }
    }
}

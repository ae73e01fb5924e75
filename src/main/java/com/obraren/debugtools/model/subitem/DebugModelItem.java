/*
 * Base of a debug panel entry. Subclasses give the title, the value text and the click action,
 * while createView builds a bold title over a value line and refresh re-reads the value into it.
 */
package com.obraren.debugtools.model.subitem;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 调试面板中的一项：标题一行，当前值一行
 */
public abstract class DebugModelItem {

    protected TextView valueView;

    public abstract String showTitle();

    /** 当前显示的值 */
    protected abstract String showValue();

    /** 点击该项 */
    protected abstract void onItemClick(Context context);

    public View createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is 12 dp at the sides and 6 dp at top and bottom; at density 3 that is 36 and 18
        // px.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, pad / 2);
        TextView titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setText(showTitle());
        valueView = new TextView(context);
        layout.addView(titleView);
        layout.addView(valueView);
        refresh();
        layout.setOnClickListener(v -> onItemClick(v.getContext()));
        return layout;
    }

    /** 重新读取显示的值 */
    public void refresh() {
        // Before createView there is no value view, so refresh does nothing.
        if (valueView != null) {
            valueView.setText(showValue());
        }
    }
}

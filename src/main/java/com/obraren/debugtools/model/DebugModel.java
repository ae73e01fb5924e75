/*
 * Titled group of debug items shown as a scrolling dialog. appendItem chains additions in order.
 * createView builds a fresh vertical column from each item's own view, and show wraps that column
 * in a ScrollView and opens it as an AlertDialog titled with the group title.
 */
package com.obraren.debugtools.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obraren.debugtools.model.subitem.DebugModelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组调试项：标题加若干子项，显示为一个面板
 */
public class DebugModel {

    private final Context context;
    private final String title;
    private final List<DebugModelItem> items = new ArrayList<>();

    private DebugModel(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public static DebugModel newDebugModel(Context context, String title) {
        return new DebugModel(context, title);
    }

    public DebugModel appendItem(DebugModelItem item) {
        items.add(item);
        return this;
    }

    public String getTitle() {
        return title;
    }

    public List<DebugModelItem> getItems() {
        return items;
    }

    /** 各子项的视图，自上而下排列 */
    public LinearLayout createView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (DebugModelItem item : items) {
            // Each call builds new views, and each item keeps only its latest value view for
            // refresh.
            layout.addView(item.createView(context));
        }
        return layout;
    }

    public AlertDialog show(Activity activity) {
        ScrollView scrollView = new ScrollView(activity);
        // The ScrollView lets long groups scroll inside the dialog.
        scrollView.addView(createView(activity));
        return new AlertDialog.Builder(activity).setTitle(title).setView(scrollView).show();
    }
}

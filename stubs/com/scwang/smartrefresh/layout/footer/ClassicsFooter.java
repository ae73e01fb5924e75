// Stand-in for SmartRefreshLayout v1 (not served): the classic load-more footer view; setDrawableSize(dp) sets its
// icon size.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private float drawableSizeDp = 20f;

    public ClassicsFooter(Context context) {
        super(context);
    }

    public ClassicsFooter setDrawableSize(float sizeDp) {
        drawableSizeDp = sizeDp;
        return this;
    }
}

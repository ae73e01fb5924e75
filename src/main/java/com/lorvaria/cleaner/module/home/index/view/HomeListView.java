/*
 * Builds a vertical stack of home-screen rows, one HomeListItemView per HomeListItemBean, each
 * stretched to full width and sized to its content. setListData rebuilds the stack and binds each
 * bean to its new row. refresh asks each existing row to update itself without rebuilding
 * anything.
 */
package com.lorvaria.cleaner.module.home.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorvaria.cleaner.module.home.index.bean.HomeListItemBean;

import java.util.List;

/**
 * 首页底部功能列表(应用管理、CPU降温、电量优化 ...)
 */
public class HomeListView extends LinearLayout {

    public HomeListView(Context context) {
        this(context, null);
    }

    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListData(List<HomeListItemBean> list) {
        // Clearing first makes each call replace the rows instead of appending, and a null list
        // leaves the view empty.
        removeAllViews();
        if (list == null) {
            return;
        }
        for (HomeListItemBean bean : list) {
            HomeListItemView itemView = createItemView(bean.getType());
            addView(itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            itemView.bindData(bean);
        }
    }

    /**
     * 按类型(HomeStyle4ViewModel: 3 应用管理, 1 CPU降温, 2 电量优化)建行
     */
    protected HomeListItemView createItemView(int type) {
        return new HomeListItemView(getContext());
    }

    public void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof HomeListItemView) {
                ((HomeListItemView) child).refresh();
            }
        }
    }
}

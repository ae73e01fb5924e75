/*
 * Adds no behavior: its three constructors pass straight to SuperCommonActionbar, so it acts
 * exactly like its parent under this name.
 */
package com.lorvaria.base.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 通用标题栏
 */
public class CommonActionBar extends SuperCommonActionbar {

    public CommonActionBar(Context context) {
        super(context);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

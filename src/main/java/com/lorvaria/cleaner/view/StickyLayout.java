/*
 * A LinearLayout that only declares GiveUpListener, which decides from a MotionEvent whether touch
 * goes to the content, and otherwise supplies just the XML constructor.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 吸顶布局: 由 GiveUpListener 决定是否把触摸交给内容
 */
public class StickyLayout extends LinearLayout {

    public interface GiveUpListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

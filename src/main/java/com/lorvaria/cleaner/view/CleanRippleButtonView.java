/*
 * A RippleButtonView for the home clean button that forwards to the parent's ripple calls and sets
 * the centered button text.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页清理按钮
 */
public class CleanRippleButtonView extends RippleButtonView {

    public CleanRippleButtonView(Context context) {
        super(context);
    }

    public CleanRippleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CleanRippleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initRipple() {
        // Only creates the animator; startRipple must be called for a ripple to show.
        prepareRipple();
    }

    /** 回到初始状态: 停止水波纹 */
    public void resetRipple() {
        // stopRipple cancels the animator but keeps it, so startRipple can reuse it.
        stopRipple();
    }

    public void setTvBtnText(String text) {
        getTvBtn().setText(text);
    }
}

/*
 * Both touch handlers return false, so swipes never move pages and only setCurrentItem changes
 * them. The one-argument setCurrentItem animates unless setIsCloseScrollAnim(true) was called.
 */
package com.lorvaria.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 不能左右滑动的 ViewPager，只能通过代码切换页面
 */
public class NoSlideViewPager extends ViewPager {

    private boolean isCloseScrollAnim;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 切换页面时是否关闭滚动动画
     */
    public void setIsCloseScrollAnim(boolean closeScrollAnim) {
        isCloseScrollAnim = closeScrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, !isCloseScrollAnim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves touches to the child pages.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the event lets unhandled touches pass back to the parent view.
        return false;
    }
}

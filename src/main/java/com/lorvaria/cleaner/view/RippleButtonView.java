/*
 * A RippleFrameLayout holding one TextView that fills it, with centered white bold 16sp text taken
 * from android:text. The parent draws the ripple beneath this text.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 水波纹按钮: 居中的按钮文字 tvBtn, prepareRipple() 准备水波纹, startRipple() 开始水波纹
 */
public class RippleButtonView extends RippleFrameLayout {

    private TextView tvBtn;

    public RippleButtonView(Context context) {
        this(context, null);
    }

    public RippleButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tvBtn = new TextView(context);
        tvBtn.setGravity(Gravity.CENTER);
        tvBtn.setTextColor(Color.WHITE);
        tvBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvBtn.setTypeface(Typeface.DEFAULT_BOLD);
        // Only android:text is read; if it is absent, as with null attrs from the one-argument
        // constructor, the button text is empty.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvBtn.setText(a.getText(0));
        // Recycled right after reading because TypedArray instances are pooled.
        a.recycle();
        addView(tvBtn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTvBtn() {
        return tvBtn;
    }
}

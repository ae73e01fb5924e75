/*
 * An AppCompatTextView that applies TextStyler's number style at construction, whether built in
 * code or from XML.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TextStyler;

/**
 * 使用 DIN Alternate 数字字体的 TextView
 */
public class DINAlternateTextView extends AppCompatTextView {

    public DINAlternateTextView(Context context) {
        this(context, null);
    }

    public DINAlternateTextView(Context context, AttributeSet attrs) {
        // Uses the default textViewStyle so XML inflation keeps normal TextView styling; every
        // constructor ends in the three-argument one where the style is applied.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DINAlternateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextStyler.applyNumberStyle(this);
    }
}

/*
 * Builds styled text by appending to one SpannableStringBuilder, each call returning the same
 * SpanUtil for chaining.
 */
package com.lorvaria.cleaner.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接带颜色的文字
 */
public class SpanUtil {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public static SpanUtil create() {
        return new SpanUtil();
    }

    public SpanUtil append(CharSequence text) {
        builder.append(text);
        return this;
    }

    public SpanUtil append(CharSequence text, int color) {
        return appendColored(text, color);
    }

    public SpanUtil appendColored(CharSequence text, int color) {
        // The span covers only the newly appended range: after 5 chars, appending "abc" colors
        // 5..8, and exclusive ends keep later appends uncolored.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns the live builder itself, so later appends change text already handed out.
     */
    public SpannableStringBuilder build() {
        return builder;
    }
}

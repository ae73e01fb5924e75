/*
 * Styles TextViews with fake bold through the paint, or with the DIN font from assets for numbers,
 * loaded once and kept.
 */
package unnamed;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 文字样式
 */
public class TextStyler {

    /** 数字字体（assets） */
    public static final String NUMBER_FONT = "fonts/din_alternate_bold.ttf";

    /**
     * Loaded on first use and then shared by every TextView.
     */
    private static Typeface numberTypeface;

    public static void applyBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
        textView.invalidate();
    }

    /**
     * 数字使用 DIN 字体
     */
    public static void applyNumberStyle(TextView textView) {
        textView.setTypeface(getNumberTypeface(textView));
    }

    public static Typeface getNumberTypeface(TextView textView) {
        if (numberTypeface == null) {
            try {
                numberTypeface = Typeface.createFromAsset(textView.getContext().getAssets(), NUMBER_FONT);
            } catch (RuntimeException e) {
                // On a load failure the bold default is returned but not stored, so the next call
                // tries the asset again.
                return Typeface.DEFAULT_BOLD;
            }
        }
        return numberTypeface;
    }
}
